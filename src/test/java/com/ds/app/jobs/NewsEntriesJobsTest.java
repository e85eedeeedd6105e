/*
 * Exercises the news tab's quick entry row, the double grid of entries, the department grid and
 * the video grid against the fake portal data. find walks a view tree depth first and returns the
 * first view of a class, for grids reached without an id. Tabs, lists and opened screens are read
 * through NewsListJobsTest's static helpers, so each click is followed by one read of the next
 * started intent. One test edits the portal data before it starts the main activity, so the
 * screens load a different shape.
 */
package com.ds.app.jobs;

import static com.ds.app.jobs.NewsListJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.*;
import com.ds.app.*;
import com.ds.app.act.*;
import com.ds.app.business.*;
import com.ds.app.fragment.GridVideoFragment;
import com.ds.app.model.ColumnCmsEntry;
import com.ds.app.navigation.INavigationData;
import com.ds.app.util.UtilHelp;
import com.norrenia.core.common.Util.Util;
import com.norrenia.core.common.act.DefaultFragmentActivity;
import java.util.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Quick entries and their navigation, the department grid, the video grid. */
public class NewsEntriesJobsTest extends PortalTestBase {
    static <T extends View> T find(View v, Class<T> type) {
        // Checks the view itself before its children, so the outermost match wins; the method
        // returns null when nothing matches.
        if (type.isInstance(v)) return type.cast(v);
        // The loop condition also rules out non-groups, which simply get no iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void quickEntriesOpenByType() throws Exception {
        login();                                               // the shop opens for a logged-in user
        MainTabActivity a = startMain().get();
        LinearLayout row = list(tab(a, 0)).findViewById(R.id.dynamic_container);
        List<String> opened = new ArrayList<>();
        // Each click is read back at once through opened, so the list follows the row's order.
        for (int i = 0; i < 9; i++) {
            assertEquals(Util.dp2px(a, 60), row.getChildAt(i).getLayoutParams().width);   // > 5: fixed 60dp
            row.getChildAt(i).performClick();
            opened.add(opened(a));
        }
        assertEquals("[/user/about, /live/501, /live/503/replay, QianDaoFragment, /signup/1, /content/1206, index 1207, "
                + "/vote/1, YZShopFragment]", opened.toString());
        // Copies the first three entries of column 102 into a new list and rebuilds the same row
        // with them.
        List<INavigationData> three = new ArrayList<>(new ContentCmsApi(a).getSyniColumnList(102).subList(0, 3));
        DynamicManager.createDynamic(a, three, row);           // <= 5: equal cells
        assertEquals(3, row.getChildCount());
        // With three cells, each one is the screen width less 40dp, divided by three.
        assertEquals((UtilHelp.getScreenWidth(a) - Util.dp2px(a, 40)) / 3, row.getChildAt(2).getLayoutParams().width);
    }

    @Test
    public void doubleGridShowsSevenAndMore() throws Exception {
        com.google.gson.JsonArray columns = portal.getData().getAsJsonArray("columns");
        columns.remove(columns.get(6));                        // 本地轮播: the quick entries show without a slider
        MainTabActivity a = startMain().get();
        // The grid is the first child of the second tab's dynamic container.
        RecyclerView grid = (RecyclerView) ((ViewGroup) list(tab(a, 1)).findViewById(R.id.dynamic_container)).getChildAt(0);
        // The layout pass creates the child views that are read and clicked below.
        grid.layout(0, 0, 1080, 1000);
        // Four per row, so the eight entries fill two rows.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("[天气, 公交, 签到, 投票, 直播间, 视频, 商城, 更多]", texts(grid, R.id.text_title).toString());
        grid.getChildAt(4).performClick();                     // a show with neither show id
        assertNull(opened(a));
        grid.getChildAt(7).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        // The last cell starts an activity carrying column id 111, which is then built from that
        // intent to show the full entry list.
        assertEquals(111, more.getLongExtra("column_id", 0));
        View page = Robolectric.buildActivity(DefaultFragmentActivity.class, more).setup().get().findViewById(android.R.id.content);
        settle(() -> texts(page, R.id.text_title).size() == 8);
        page.layout(0, 0, 1080, 1920);
        // Laying the page out gives it children, so the eighth title can be read.
        assertEquals("专题", texts(page, R.id.text_title).get(7));
    }

    @Test
    public void departmentGrid() throws Exception {
        MainTabActivity a = startMain().get();
        // Bottom item 3 switches the main activity to the department page.
        a.onBotItemClicked(null, 3);
        settle();
        GridView grid = find(a.findViewById(R.id.container), GridView.class);
        grid.layout(0, 0, 1080, 1920);
        assertEquals("[公安局, 人社局, 医保中心]", texts(grid, R.id.department_name).toString());
        // The third department has no icon, so its image view is hidden and a text badge shows
        // instead.
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.department_logo).getVisibility());
        assertEquals("[医]", texts(grid.getChildAt(2), R.id.department_logo_tv).toString());   // no icon
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Clicking the first department starts a top bar activity, which is built from that intent
        // so its list and title can be checked.
        DzTopBarActivity dz = Robolectric.buildActivity(DzTopBarActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View page = dz.findViewById(android.R.id.content);
        assertTrue(settle(() -> texts(page, R.id.news_list_item_title).contains("户籍业务办理指南")));
        ListView rows = list(dz.getSupportFragmentManager().getFragments().get(0));   // its column's list ads too
        assertTrue(settle(() -> titles(rows).contains("广告｜反诈宣传进社区")));
        assertTrue(texts(page, R.id.dz_top_bar_title).contains("公安局"));
    }

    @Test
    public void videoGrid() throws Exception {
        MainTabActivity a = startMain().get();
        GridVideoFragment tab = (GridVideoFragment) tab(a, 2);     // the 视频 column asks for a video grid
        RecyclerView rv = find(tab.getView(), RecyclerView.class);
        rv.layout(0, 0, 1080, 1920);
        // Two videos per row.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals("[视频｜沙湾城市宣传片]", texts(rv, R.id.text_title).toString());
        tab.onLoadMoreBegin(null);
        assertTrue(settle(() -> requested("GET api.portal.example/cms/public/columns/12/contents?page=2")));
        int before = portal.getRequests().size();
        a.onBotItemClicked(null, 0);                           // re-tapping the news tab refreshes it
        // Only requests made after the tap are searched, so the page 1 reload must be a new one.
        assertTrue(settle(() -> portal.getRequests().subList(before, portal.getRequests().size()).toString().contains("12/contents?page=1")));
        rv.layout(0, 0, 1080, 1920);
        // After the refresh, only the first page's single item remains.
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        assertEquals("index 1501", opened(a));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findEntryById(12);
        // A second instance, built directly from column 12 and hosted in a plain FragmentActivity,
        // shows the column's name in its top title.
        GridVideoFragment grid = GridVideoFragment.newInstance(column, true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        assertEquals("[视频]", texts(host.findViewById(android.R.id.content), R.id.top_dz_title).toString());
        settle();
        grid.onLoadMoreBegin(null);
        settle();
        // Detaching and attaching destroys the view and creates it again, so the loaded count
        // restarts even after a load-more.
        host.getSupportFragmentManager().beginTransaction().detach(grid).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(grid).commitNow();   // a new view loads from page 1
        assertTrue(settle(() -> find(grid.getView(), RecyclerView.class).getAdapter().getItemCount() == 1));
        // A column parsed from JSON with only id 99, which the portal data does not contain.
        column = new com.google.gson.Gson().fromJson("{\"id\":99}", ColumnCmsEntry.class);   // not on the portal
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, GridVideoFragment.newInstance(column, false)).commitNow();
        assertTrue(settle(() -> "栏目不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
