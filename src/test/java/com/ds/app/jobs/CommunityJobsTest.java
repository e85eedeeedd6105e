/*
 * Tests the community columns page opened from the home quick entry and a column's activity list,
 * and holds small static view helpers used by other job tests. The columns test launches the same
 * intent four times: a fresh load, a load from cache that must keep its pager adapter when the
 * portal returns the same list, a renamed column that must replace the tabs, and a failed load
 * that a tap retries. Portal data and the server URL changed on the way are restored before the
 * next step.
 */
package com.ds.app.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.ds.app.App;
import com.ds.app.PortalTestBase;
import com.ds.app.R;
import com.ds.app.act.DzTopBarActivity;
import com.ds.app.act.MainTabActivity;
import com.ds.app.model.ColumnEntry;
import com.ds.app.navigation.INavigationData;
import com.google.gson.JsonObject;
import com.norrenia.core.common.act.DefaultFragmentActivity;
import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.lzcms.liveroom.view.EmptyView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The community columns page and a column's activity list. */
public class CommunityJobsTest extends PortalTestBase {

    /**
     * Depth first in child order: returns root when it matches, else the first match among its
     * descendants, or null; a view that is no ViewGroup is only tested itself.
     */
    static View find(View root, java.util.function.Predicate<View> test) {
        if (test.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    static List<String> tabs(Activity activity) {
        return texts(activity.findViewById(R.id.id_tab_strip), View.NO_ID);
    }

    static Activity open(Class<? extends Activity> type, Intent intent) {
        // The intent is copied and its class replaced, so an intent captured from another activity
        // can be launched in whatever activity type the test picks without changing the original.
        return Robolectric.buildActivity(type, new Intent(intent).setClass(App.getInstance(), type)).setup().get();
    }

    static boolean shown(Activity activity, String text) {
        // Requires the exact full text and isShown, so hidden views and partial matches do not
        // count.
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) != null;
    }

    @Test
    public void communityColumnsFromTheHomeQuickEntry() {
        MainTabActivity main = startMain().get();
        // The quick-entry cell is recognised by its INavigationData tag title rather than by id;
        // the supplier searches again on each call, so views rebuilt after loading are found.
        java.util.function.Supplier<View> cell = () -> find(main.findViewById(R.id.container), v -> v.getTag() instanceof INavigationData
                && "社区".equals(((INavigationData) v.getTag()).getTitle()));
        settle(() -> cell.get() != null);
        cell.get().performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ds.app.fragment.CommunitMulityFragment 社区",
                intent.getStringExtra(DefaultFragmentActivity.FRAGMENT_NAME) + " " + intent.getStringExtra(WhiteTopBarActivity.TITLE));
        Activity first = open(WhiteTopBarActivity.class, intent);
        List<String> expected = Arrays.asList("爆料", "随手拍", "达人榜");
        assertTrue(settle(() -> tabs(first).equals(expected)));
        first.findViewById(R.id.search_btn).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.search_wnd_input));

        // the cached columns show at once; the same list from the portal keeps them, one 达人榜 only
        int asked = portal.getRequests().size();
        Activity cached = open(WhiteTopBarActivity.class, intent);
        // The adapter is kept so assertSame can prove that the unchanged portal answer did not
        // rebuild the pages.
        Object kept = ((ViewPager) cached.findViewById(R.id.pager)).getAdapter();
        assertEquals(expected, tabs(cached));
        settle(() -> portal.getRequests().size() > asked);
        // The extra settle lets the portal's answer be applied before the adapters are compared.
        settle();
        assertSame(kept, ((ViewPager) cached.findViewById(R.id.pager)).getAdapter());
        // a renamed last column replaces them
        JsonObject last = portal.getData().getAsJsonArray("community_columns").get(1).getAsJsonObject();
        last.addProperty("name", "随手拍拍");
        Activity renamed = open(WhiteTopBarActivity.class, intent);
        assertTrue(settle(() -> tabs(renamed).equals(Arrays.asList("爆料", "随手拍拍", "达人榜"))));
        // The old name is restored so later launches see the original columns.
        last.addProperty("name", "随手拍");

        // mistake: a failed load shows the error view (no cache here), a tap retries
        App.getInstance().getFileStreamPath("community_cache_4345.json").delete();
        // Together with the deleted cache file, pointing the community server at a path the portal
        // does not serve makes this load fail.
        App.getInstance().getAppSession().setCommunityServerUrl("http://api.portal.example/nowhere");
        Activity failed = open(WhiteTopBarActivity.class, intent);
        // The EmptyView is captured now so the same view can be tapped and checked for GONE after
        // the retry.
        View error = find(failed.getWindow().getDecorView(), v -> v instanceof EmptyView);
        assertTrue(settle(() -> requested("GET api.portal.example/nowhere/public/columns") && shown(failed, "暂无内容，点击重试")));
        // The working URL is restored before the tap, so the retry succeeds.
        App.getInstance().getAppSession().setCommunityServerUrl("http://api.portal.example/community");
        error.performClick();
        assertTrue(settle(() -> tabs(failed).equals(expected) && error.getVisibility() == View.GONE));
    }

    @Test
    public void columnActivities() {
        MainTabActivity main = BrokenNewsJobsTest.tab2();
        // Position 0 of the tips list is the column activity header; tapping it starts the
        // column's activity list.
        BrokenNewsJobsTest.row(BrokenNewsJobsTest.list(main, 1), 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.ds.app.fragment.ComnunityActivityListFragment", intent.getStringExtra(DzTopBarActivity.KEY_FRAGMENT));
        Activity list = open(DzTopBarActivity.class, intent);
        assertTrue(shown(list, "随手拍美丽沙湾") && shown(list, "2024-05-29至2030-01-01"));
        ((View) list.findViewById(R.id.text_name).getParent()).performClick();
        Intent pager = shadowOf(list).getNextStartedActivity();
        // The pager must receive a column holding exactly one activity, the one tapped.
        List<ColumnEntry.ActivityBean> one = ((ColumnEntry) pager.getSerializableExtra("columnEntry")).getActivityBeans();
        assertEquals("com.ds.app.fragment.CommunityActivityPagerFragment 1 随手拍美丽沙湾", pager.getStringExtra(DzTopBarActivity.KEY_FRAGMENT)
                + " " + one.size() + " " + one.get(0).getTitle());

        // a column without activities shows the empty view
        ColumnEntry column = (ColumnEntry) intent.getSerializableExtra("columnEntry");
        // The list is launched again with the same column emptied of activities.
        column.setActivityBeans(new ArrayList<>());
        Activity empty = open(DzTopBarActivity.class, new Intent(intent).putExtra("columnEntry", column));
        assertTrue(settle(() -> shown(empty, "暂无数据")));
    }
}
