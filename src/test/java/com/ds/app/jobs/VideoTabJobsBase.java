/*
 * Helpers for the video tab tests. openTab starts the main screen, throws away the activities it
 * started, and clicks one item of the bottom navigation. find searches the fragment tree for a
 * resumed fragment of a given class. tabs reads the titles of the tab strip, and started describes
 * the next activity started from a screen.
 */
package com.ds.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ds.app.*;
import com.ds.app.act.MainTabActivity;
import com.ds.app.view.home.MainTabNavigationView;
import java.util.*;
import static org.robolectric.Shadows.shadowOf;

/** A tab of the main screen opened from the start; shared by the video tab tests. */
public abstract class VideoTabJobsBase extends PortalTestBase {

    /**
     * The empty loop drains the started activities, so a later started() call sees only what the
     * click opens. Passing settle as false lets a caller look at the tab before settle runs.
     */
    static MainTabActivity openTab(int index, boolean settle) {
        MainTabActivity a = startMain().get();
        while (shadowOf(a).getNextStartedActivity() != null) ;
        ((MainTabNavigationView) a.findViewById(R.id.app_main_bot_nav)).getItemView(index).performClick();
        if (settle) settle();
        return a;
    }

    /** The resumed fragment of that class in the tree. */
    static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // A depth-first search: a fragment of the right type that is not resumed is searched
            // through like any other. Null comes back when there is no match.
            T found = type.isInstance(f) && f.isResumed() ? type.cast(f) : find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) return found;
        }
        return null;
    }

    static ViewGroup tabRow(Activity a) {
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_tab_strip)).getChildAt(0);
    }

    static List<String> tabs(Activity a) {
        List<String> titles = new ArrayList<>();
        // The strip is checked again on each pass, so a screen without it gives an empty list.
        // Every child of the row is cast to TextView.
        for (int i = 0; a.findViewById(R.id.id_tab_strip) != null && i < tabRow(a).getChildCount(); i++)
            titles.add(((TextView) tabRow(a).getChildAt(i)).getText().toString());
        return titles;
    }

    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Gives "" when nothing was started; otherwise the short class name and then the extras
        // bundle as text.
        return i == null ? "" : i.getComponent().getShortClassName() + " " + i.getExtras();
    }
}
