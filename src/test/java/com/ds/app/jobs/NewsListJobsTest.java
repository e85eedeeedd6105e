/*
 * Tests the headline list of the news tab: its rows, ads and recommended videos, paging and
 * refresh, row taps, the banner and the notice bar. The static helpers reach private state by
 * reflection. tab selects a page of the news pager, list lays out a page's ListView at 1080 by
 * 1920, rows and titles read the adapter's entries, byId finds a portal JSON object to edit, and
 * opened reduces the next started intent to a short label. Tests that change the portal data
 * mid-test put it back afterwards, so later requests see the original data.
 */
package com.ds.app.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.ds.app.*;
import com.ds.app.act.MainTabActivity;
import com.ds.app.adapter.ListViewAdapter;
import com.ds.app.database.CmsBrowseManager;
import com.ds.app.fragment.*;
import com.ds.app.model.ContentCmsEntry;
import com.norrenia.core.common.act.DefaultFragmentActivity;
import com.norrenia.core.common.view.banner.BaseBanner;
import com.norrenia.core.rx.RxBus;
import java.util.*;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The headline list, its banner and its notice bar. */
public class NewsListJobsTest extends PortalTestBase {
    static Object field(Object o, Class<?> c, String name) throws Exception {
        // c must be the class that declares the field, not a subclass; setAccessible opens private
        // fields.
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Page i of the news tab (0 头条, 1 本地, 2 视频). */
    static Fragment tab(MainTabActivity a, int i) throws Exception {
        Fragment news = a.getSupportFragmentManager().findFragmentByTag("com.ds.app.act.MainTabActivity_news");
        // Waits until the news fragment has its view and all three tabs before its pager is
        // touched.
        settle(() -> news.getView() != null && ((ImportNewsFragment) news).getTab().getTabCount() == 3);
        ((ViewPager) field(news, AbsPagerFragment.class, "pagerFragment")).setCurrentItem(i);
        // The page fragment comes from the same index of the private fragments list, through an
        // unchecked cast.
        Fragment page = ((List<Fragment>) field(news, AbsPagerFragment.class, "fragments")).get(i);
        settle(() -> page.getView() != null);
        settle();
        return page;
    }

    static ListView list(Fragment h) throws Exception {
        ListView l = (ListView) field(h, HeadLinePtrFragment.class, "list");
        // The layout pass gives the list child views, so findViewById and getChildAt reach the
        // header and the rows.
        l.layout(0, 0, 1080, 1920);
        return l;
    }

    static List<ContentCmsEntry> rows(ListView l) {
        // Header views make the list's adapter a HeaderViewListAdapter; the entries live in the
        // ListViewAdapter it wraps.
        return ((ListViewAdapter) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter()).getData();
    }

    static List<String> titles(ListView l) {
        List<String> t = new ArrayList<>();
        // Rows of show type 10 get one fixed label instead of their title, so the recommended
        // video block can be found by position.
        for (ContentCmsEntry e : rows(l)) t.add(e.getShowType() == 10 ? "推荐视频" : e.getTitle());
        return t;
    }

    static com.google.gson.JsonObject byId(String array, long id) {
        for (com.google.gson.JsonElement e : portal.getData().getAsJsonArray(array)) {
            // Returns the object inside the portal data, so editing it changes later responses;
            // returns null when no entry has the id.
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** What the activity opened last: a web path, "index N" of the video screen or the fragment's name. */
    static String opened(Activity a) {
        settle();
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) return null;
        String url = i.getStringExtra("BaseAndroidWebFragment_web_url");
        // A web URL comes back as its path with the host removed, for example "/content/1001".
        // Otherwise an index extra gives "index N", and otherwise the fragment name after its last
        // dot is used.
        return url != null ? url.replace("http://m.portal.example", "") : i.hasExtra("index") ? "index " + i.getLongExtra("index", 0)
                : i.getStringExtra(DefaultFragmentActivity.FRAGMENT_NAME).replaceAll(".*\\.", "");
    }

    @Test
    public void rowsAdsAndRecommendedVideos() throws Exception {
        MainTabActivity a = startMain().get();
        ListView home = list(tab(a, 0));
        List<String> t = titles(home);
        // The first page holds 22 entries, ads and the video block included.
        assertEquals(22, t.size());
        assertEquals("推荐视频", t.get(3));                    // place_in_list of the rmsp column
        assertEquals("广告｜沙湾文旅年卡", t.get(5));            // ad position 4, one lower on home
        String types = "";
        // Positions start at 1 because the header view takes position 0.
        for (int i = 0; i < 8; i++) types += home.getAdapter().getItemViewType(i + 1);
        assertEquals("12674503", types);   // single multiple video recommend live banner none big
        List<ContentCmsEntry> rows = rows(home);
        assertEquals("01:35 1:02:05", rows.get(2).getVideoStr() + " " + rows.get(8).getVideoStr());
        assertEquals("1 2", rows.get(4).getShow_id() + " " + rows.get(4).getLiveInfo().getState());   // live id, state
        // Row 1 is the first data row; its source label is read from a freshly inflated view.
        assertEquals("[沙湾融媒]", texts(home.getAdapter().getView(1, null, home), R.id.text_source).toString());
        assertEquals("[铜街子镇修通最后一段村道, 广告｜本地商户招募, 福禄镇桑蚕产业提质增效]", titles(list(tab(a, 1))).toString());
    }

    @Test
    public void loadMoreRefreshAndPreload() throws Exception {
        HeadLinePtrFragment h = (HeadLinePtrFragment) tab(startMain().get(), 0);
        ListView l = list(h);
        h.onLoadMoreBegin(null);
        // Load-more adds four entries, 22 to 26; a refresh goes back to the first page's 22, with
        // the video block there once, not repeated.
        settle(() -> titles(l).size() == 26);
        assertEquals("[广告｜家电以旧换新, 葫芦镇举办农民丰收节]", titles(l).subList(24, 26).toString());
        h.onRefreshBegin(null);
        settle(() -> titles(l).size() == 22);
        assertEquals(1, Collections.frequency(titles(l), "推荐视频"));
        // Selecting row 22 and sending an idle scroll state near the end loads the next page
        // without any load-more call.
        l.setSelection(22);
        l.layout(0, 0, 1080, 1920);
        ((AbsListView.OnScrollListener) field(l, AbsListView.class, "mOnScrollListener")).onScrollStateChanged(l, 0);
        assertTrue(settle(() -> titles(l).size() == 26));     // idle near the end: next page
        com.google.gson.JsonElement ads = portal.getData().get("ads");
        portal.getData().add("ads", new com.google.gson.JsonArray());
        h.onRefreshBegin(null);                                // no ads now: none of the old ones come back
        // With no ads, the refreshed first page holds 21 entries, one fewer than before.
        assertTrue(settle(() -> titles(l).size() == 21));
        portal.getData().add("ads", ads);
        assertFalse(titles(l).toString().contains("广告｜沙湾文旅年卡"));
        // a video row whose detail has no video, and a quick-entry column gone from the portal
        com.google.gson.JsonElement groups = byId("contents", 1007).remove("videoGroups");
        // Content 1007 now has an empty video group list, and column 102 takes id 90102, so a
        // lookup of 102 finds nothing.
        byId("contents", 1007).add("videoGroups", new com.google.gson.JsonArray());
        com.google.gson.JsonObject quick = byId("columns", 102);
        quick.addProperty("id", 90102);
        ViewGroup entries = l.findViewById(R.id.dynamic_container);
        int entryCount = entries.getChildCount();
        // Collects Rx errors from this point, so the refresh must finish without raising any.
        List<Throwable> errors = rxErrors();
        h.onRefreshBegin(null);
        boolean shown = settle(() -> titles(l).size() == 22);
        // The data is restored before the asserts, so a failing assert still leaves it as it was.
        byId("contents", 1007).add("videoGroups", groups);
        quick.addProperty("id", 102);
        assertTrue(shown);
        assertTrue(requested("GET api.portal.example/cms/public/columns/102/contents"));
        assertEquals("[]", errors.toString());
        assertEquals(entryCount, entries.getChildCount());   // kept as it was
    }

    @Test
    public void tapRowsAndAds() throws Exception {
        MainTabActivity a = startMain().get();
        ListView l = list(tab(a, 0));
        View row = l.getAdapter().getView(1, null, l);
        l.performItemClick(row, 1, 1);
        assertEquals(a.getResources().getColor(R.color.news_item_title_forget_color),
                ((TextView) row.findViewById(R.id.news_list_item_title)).getCurrentTextColor());
        assertEquals("/content/1001", opened(a));
        settle(() -> !CmsBrowseManager.getAll().isEmpty());
        // The tapped content is recorded in the browse history.
        assertEquals(1001, CmsBrowseManager.getAll().get(0).getId());
        l.performItemClick(null, 5, 5);                        // a live row opens its room by the show
        assertEquals("/live/501", opened(a));
        com.google.gson.JsonObject show = byId("shows", 1);
        // Changing show 1's id leaves the live row without its show; the collected Rx errors must
        // stay empty.
        show.addProperty("id", 90001);
        List<Throwable> errors = rxErrors();
        l.performItemClick(null, 5, 5);                        // mistake: the show is gone, nothing opens
        assertNull(opened(a));
        show.addProperty("id", 1);
        assertEquals("[]", errors.toString());
        l.performItemClick(null, 0, 0);                        // the header row opens nothing
        assertNull(opened(a));
        l.performItemClick(null, 6, 6);
        assertEquals("/ad/card", opened(a));
        // Tapping an ad also posts a click for ad 7 to the portal.
        assertTrue(requested("POST api.portal.example/ad/public/ads/7/clicks"));
        list(tab(a, 1)).performItemClick(null, 2, 2);         // an ad without a link: nothing
        assertNull(opened(a));
        // An ad without a link records no click either.
        assertFalse(requested("POST api.portal.example/ad/public/ads/10/clicks"));
    }

    @Test
    public void bannerShowsFiveSlides() throws Exception {
        MainTabActivity a = startMain().get();
        ListView home = list(tab(a, 0));
        BaseBanner banner = home.findViewById(R.id.simple_img_banner);
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_container).getVisibility());
        // The banner's pager holds five pages.
        assertEquals(5, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        BaseBanner.OnItemClickL click = (BaseBanner.OnItemClickL) field(banner, BaseBanner.class, "onItemClickL");
        click.onItemClick(1);
        assertEquals("/content/1102", opened(a));
        click.onItemClick(5);                                  // trimmed away: ignored
        assertNull(opened(a));
        // The second tab's list has no banner.
        assertEquals(View.GONE, list(tab(a, 1)).findViewById(R.id.banner_container).getVisibility());
    }

    @Test
    public void noticeBarAndNoticeList() throws Exception {
        MainTabActivity a = startMain().get();
        ListView home = list(tab(a, 0));
        ViewFlipper flipper = home.findViewById(R.id.flipper_text);
        assertEquals("[关于端午节放假安排的通知, 6月5日城区部分路段停水公告]", texts(flipper, R.id.text_title).toString());
        // The notice bar flips every 2000 ms.
        assertTrue(flipper.isFlipping() && flipper.getFlipInterval() == 2000);
        home.findViewById(R.id.emergency_container).performClick();
        // Tapping the notice bar starts a notice list activity, built here from that intent.
        DefaultFragmentActivity act = Robolectric.buildActivity(DefaultFragmentActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View root = act.findViewById(android.R.id.content);
        settle(() -> texts(root, R.id.emerg_item_title).size() == 2);
        // The list page is the first child fragment of the activity's first fragment.
        Fragment page = act.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        ((EmergMessagePtrFragment) page).onLoadMoreBegin(null);   // past the last page: the list stays
        assertTrue(settle(() -> requested("GET api.portal.example/cms/public/columns/13/contents?page=2")));
        assertEquals(2, texts(root, R.id.emerg_item_title).size());
        int before = portal.getRequests().size();
        // Posting this intent on the RxBus reloads page 1 of column 13.
        RxBus.getInstance().post(new Intent("com.ds.app.util.Rx_PAIKE_UPDATE_MSG"));
        assertTrue(settle(() -> portal.getRequests().subList(before, portal.getRequests().size()).toString().contains("13/contents?page=1")));
        // after the reload a failed load-more is asked again: page 2 both times
        com.google.gson.JsonElement contents = portal.getData().remove("contents");
        // Contents are set to JSON null so the next load-more fails, then put back before the
        // retry.
        portal.getData().add("contents", com.google.gson.JsonNull.INSTANCE);
        int failed = portal.getRequests().size();
        ((EmergMessagePtrFragment) page).onLoadMoreBegin(null);
        settle();
        portal.getData().add("contents", contents);
        ((EmergMessagePtrFragment) page).onLoadMoreBegin(null);
        settle();
        // The failed load-more and the retry both ask for page 2, so a failure does not move the
        // page on.
        assertEquals(2, portal.getRequests().stream().skip(failed)
                .filter(r -> r.contains("13/contents?page=2")).count());
        assertEquals(2, texts(root, R.id.emerg_item_title).size());
        RecyclerView rv = (RecyclerView) field(page, EmergMessagePtrFragment.class, "recyclerView");
        // The layout pass creates the second row so it can be clicked.
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(1).performClick();
        assertEquals("/content/1602", opened(act));
    }
}
