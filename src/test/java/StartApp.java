import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ds.app.R;
import com.ds.app.act.MainTabActivity;
import com.ds.app.view.NoticeDialog;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

/**
 * The start: runs the app against the portal replacement (stubs/portal) under Robolectric, as
 * Android would start it, confirms the notice dialog and prints what the screen shows.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false (not part of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static PortalServer portal;

    /** Before Robolectric creates App, whose AppSession asks the portal for /public/settings. */
    @BeforeClass
    public static void startPortal() {
        portal = PortalServer.start();
        portal.useAsProxy();
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
    }

    @Test
    public void start() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        settle(() -> notice(activity) != null);
        NoticeDialog notice = notice(activity);
        Assert.assertNotNull("notice dialog", notice);
        notice.getView().findViewById(R.id.notice_dialog_yes).performClick();
        View root = activity.getWindow().getDecorView();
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
        Assert.assertEquals(5, tabs.size());
        Assert.assertFalse("news titles", news.isEmpty());
    }

    private interface Condition {
        boolean met();
    }

    /** Runs the main looper while background requests come back, until the condition holds and
     * the screen stays the same a little while (at most about 10 s). */
    private static void settle(Condition condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        int calm = 0;
        while (System.nanoTime() < end && calm < 10) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            calm = condition.met() ? calm + 1 : 0;
        }
    }

    private static NoticeDialog notice(MainTabActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NoticeDialog && fragment.getView() != null) {
                return (NoticeDialog) fragment;
            }
        }
        return null;
    }

    /** The shown list of the news tab (its selected column), null before it is built. */
    private static ListView newsList(MainTabActivity activity) {
        Fragment news = activity.getSupportFragmentManager().findFragmentByTag("com.ds.app.act.MainTabActivity_news");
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
            titles.addAll(texts(adapter.getView(i, null, list), R.id.news_list_item_title));
        }
        return titles;
    }

    private static ListView shownList(View view) {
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

    /** The texts of the TextViews with this id under the view, in order. */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }
}
