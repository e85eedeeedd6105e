import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ds.app.PortalTestBase;
import com.ds.app.R;
import com.ds.app.act.MainTabActivity;
import com.ds.app.view.NoticeDialog;

import org.junit.Assert;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app against the portal replacement (stubs/portal) under Robolectric, as
 * Android would start it, confirms the notice dialog and prints what the screen shows.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false (not part of the plain test run).
 */
public class StartApp extends PortalTestBase {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, as a launch would.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The notice appears once the start-up requests come back. settle gives up after about 10
        // s without failing.
        settle(() -> notice(activity) != null);
        NoticeDialog notice = notice(activity);
        Assert.assertNotNull("notice dialog", notice);
        // The tabs load their content only after the notice is confirmed.
        notice.getView().findViewById(R.id.notice_dialog_yes).performClick();
        View root = activity.getWindow().getDecorView();
        // If this times out, the assertions at the end fail rather than settle.
        settle(() -> !newsTitles(activity).isEmpty());

        List<String> tabs = texts(root, R.id.main_tab_nav_title);
        List<String> news = newsTitles(activity);
        System.out.println("Tabs: " + String.join(" | ", tabs));
        System.out.println("News on screen: " + String.join(" | ", news));
        System.out.println("News list, first rows:");
        for (String title : firstRows(newsList(activity), 8)) {
            System.out.println("  " + title);
        }
        System.out.println("Portal requests:");
        for (String request : portal.getRequests()) {
            System.out.println("  " + request);
        }
        // The bottom bar is expected to hold five tabs.
        Assert.assertEquals(5, tabs.size());
        Assert.assertFalse("news titles", news.isEmpty());
    }

    /** The shown list of the news tab (its selected column), null before it is built. */
    private static ListView newsList(MainTabActivity activity) {
        Fragment news = activity.getSupportFragmentManager().findFragmentByTag("com.ds.app.act.MainTabActivity_news");
        // Null until the news page and its view exist.
        return news == null || news.getView() == null ? null : shownList(news.getView());
    }

    /** The titles of the news rows on screen. */
    private static List<String> newsTitles(MainTabActivity activity) {
        ListView list = newsList(activity);
        return list == null ? new ArrayList<>() : texts(list, R.id.news_list_item_title);
    }

    /** The titles of the list's first rows as its adapter builds them, also those below the fold. */
    private static List<String> firstRows(ListView list, int count) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount() && titles.size() < count; i++) {
            // A null convertView makes the adapter build each row afresh, so rows off screen count
            // too. One row may hold several titles.
            titles.addAll(texts(adapter.getView(i, null, list), R.id.news_list_item_title));
        }
        return titles;
    }

    private static ListView shownList(View view) {
        // isShown skips lists of hidden columns; the first shown list found depth-first wins.
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = shownList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

}
