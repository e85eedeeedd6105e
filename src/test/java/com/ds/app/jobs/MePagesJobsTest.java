/*
 * Drives the me tab's blacklist screen, about screen and web page screen under Robolectric,
 * checking what each shows, which portal requests it makes, and how back and close behave. The
 * static helpers treat the first fragment of an opened activity as its page. layout gives a view a
 * fixed 1000 by 3000 pixel size so RecyclerView children exist to click. Only the blacklist test
 * calls login() first.
 */
package com.ds.app.jobs;

import static com.ds.app.jobs.LoginJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;
import com.ds.app.*;
import com.ds.app.adapter.BlackNumAdapter;
import com.ds.app.fragment.BlackNumFragment;
import com.norrenia.lzcms.liveroom.view.PullToRefreshRecyclerView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The black list, about, and the web page with back. */
public class MePagesJobsTest extends PortalTestBase {

    /**
     * Assumes the page fragment's root view is itself the WebView; the cast fails for any other
     * page.
     */
    static WebView web(Activity a) {
        return (WebView) page(a).getView();
    }

    /**
     * Takes index 0 of the support fragment manager's list, so the opened activity must be a
     * FragmentActivity that holds its page as its first fragment.
     */
    static Fragment page(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0);
    }

    static void layout(View v) {
        // EXACTLY specs fix the size at 1000 by 3000 whatever the content, so the list lays out
        // children that getChildAt can reach.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 3000);
    }

    @Test
    public void blackListPagesByTenAndCancelUpdatesTheMePage() throws Exception {
        login();
        View me = meTab();
        // The me page shows 12 before the list opens, matching the 10 plus 2 rows that paging
        // finds below.
        assertTrue(settle(() -> texts(me, R.id.user_black_list_num_text).contains("12")));
        me.findViewById(R.id.user_black_list_view).performClick();
        Activity a = opened();
        BlackNumFragment f = (BlackNumFragment) page(a);
        RecyclerView list = ((PullToRefreshRecyclerView) a.findViewById(R.id.recycler_black)).getRefreshableView();
        BlackNumAdapter adapter = (BlackNumAdapter) list.getAdapter();
        // The first page holds ten rows; pulling up fetches the other two for 12, and pulling down
        // reloads from the first page, back to ten.
        assertTrue(settle(() -> adapter.getItemCount() == 10));
        f.onPullUpToRefresh(null);
        assertTrue(settle(() -> adapter.getItemCount() == 12));
        f.onPullDownToRefresh(null);
        assertTrue(settle(() -> adapter.getItemCount() == 10));
        // Without a layout pass the RecyclerView has no children, and getChildAt(0) returns null.
        layout(list);
        View cancel = list.getChildAt(0).findViewById(R.id.black_item_cancel);
        cancel.performClick();
        cancel.performClick(); // tapped twice: the portal no longer has him the second time
        assertTrue(settle(() -> "黑名单中没有此用户".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(requested("DELETE api.portal.example/general/public/users/current/blacklist/11"));
        // Only one row is gone after two taps: 10 becomes 9, and the next user moves to the top.
        assertEquals("9 路人乙", adapter.getItemCount() + " " + adapter.getData().get(0).getNickname());
        // The count drops from 12 to 11, so the refused second cancel does not lower it again.
        assertTrue(settle(() -> texts(me, R.id.user_black_list_num_text).contains("11")));
    }

    @Test
    public void aboutShowsTheVersionFindsNoUpdateAndOpensTheIntro() throws Exception {
        View me = meTab();
        tap(me, "关于我们");
        Activity a = opened();
        TextView check = a.findViewById(R.id.check_version_text);
        assertEquals("V 1.0.0.335 DS V1.0.0", ((TextView) a.findViewById(R.id.app_version)).getText() + " " + ((TextView) a.findViewById(R.id.app_name_info)).getText());
        // Records the request count so that only requests made after the click are searched, and
        // an earlier identical GET cannot pass the check.
        int before = portal.getRequests().size();
        a.findViewById(R.id.check_version_ll).performClick(); // the portal's newest is this version
        assertTrue(settle(() -> "暂无更新".equals(check.getText().toString())));
        assertTrue(portal.getRequests().subList(before, portal.getRequests().size()).contains("GET api.portal.example/general/public/apps"));
        a.findViewById(R.id.version_intro).performClick();
        // The intro opens a new activity, and the URL its web view last loaded is read through the
        // Robolectric shadow.
        assertEquals("http://m.portal.example/user/about", shadowOf(web(opened())).getLastLoadedUrl());
    }

    @Test
    public void webBackStepsThroughThePageHistoryThenCloses() throws Exception {
        View me = meTab();
        tap(me, "隐私政策");
        Activity a = opened();
        WebView web = web(a);
        assertEquals("http://m.portal.example/notice/yinsizhengce", shadowOf(web).getLastLoadedUrl());
        // Three pushed entries leave the shadow web view two earlier pages to step back through.
        for (String link : new String[]{"yinsizhengce", "a", "b"}) shadowOf(web).pushEntryToHistory(link); // links followed
        a.findViewById(R.id.core_top_bar_left).performClick();
        a.onBackPressed();
        // The top bar's left button and the first system back each call goBack once, two in all,
        // and the activity stays open.
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onBackPressed(); // no earlier page
        assertTrue(a.isFinishing());
        tap(me, "服务协议");
        Activity b = opened();
        WebView web2 = web(b);
        for (String link : new String[]{"fuwuxieyi", "a"}) shadowOf(web2).pushEntryToHistory(link);
        // Close finishes the activity directly, without stepping back through the history, so
        // goBack is never called.
        b.findViewById(R.id.core_top_bar_close).performClick();
        assertTrue(b.isFinishing());
        assertEquals(0, shadowOf(web2).getGoBackInvocations());
    }
}
