/*
 * Checks the me tab's menu and header rows: which labels appear for a logged-in and a logged-out
 * user, and which screen or popup each one opens. next() reduces the latest started intent to a
 * short name and returns null when nothing was started. popup() reads the latest popup window from
 * the application's shadow. Each tap is followed by one next() call, so intents are consumed in
 * click order.
 */
package com.ds.app.jobs;

import static com.ds.app.jobs.LoginJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import com.ds.app.*;
import com.ds.app.act.DzTopBarActivity;
import com.ds.app.view.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The me tab's menu and header rows. */
public class MenuJobsTest extends PortalTestBase {

    static String next() {
        Intent i = shadowOf(App.getInstance()).getNextStartedActivity();
        if (i == null) return null;
        // Prefers the core_fragment_name extra, then the top bar activity's fragment key, and
        // falls back to the component's class name.
        String name = i.hasExtra("core_fragment_name") ? i.getStringExtra("core_fragment_name")
                : i.hasExtra(DzTopBarActivity.KEY_FRAGMENT) ? i.getStringExtra(DzTopBarActivity.KEY_FRAGMENT) : i.getComponent().getClassName();
        // Keeps the simple name after the last dot and appends any key extra; for example, a key
        // of yinsizhengce gives "NoticeDetailFragment yinsizhengce".
        return name.substring(name.lastIndexOf('.') + 1) + (i.hasExtra("key") ? " " + i.getStringExtra("key") : "");
    }

    static PopupWindow popup() {
        return shadowOf(App.getInstance()).getLatestPopupWindow();
    }

    @Test
    public void grantedLabelsGoBeforeTheLastEntryOnceAndEveryEntryOpensItsScreen() {
        login();
        View me = meTab();
        // Logged in, the menu has nine entries; the logged-out test sees six.
        assertTrue(settle(() -> menu(me).size() == 9));
        main.pause().resume(); // the check on resume grants the labels again: no repeats
        settle();
        assertEquals("[积分商城, 我的足迹, 关于我们, 意见反馈, 隐私政策, 商家管理, 开始直播, 记者投稿, 服务协议]", menu(me).toString());
        StringBuilder opened = new StringBuilder();
        for (String label : menu(me)) {
            // The live entry shows a popup instead of starting an activity, so it is checked
            // separately below.
            if (!label.equals("开始直播")) {
                tap(me, label);
                opened.append(next()).append(',');
            }
        }
        // Header rows and icons in order; each click has to start one activity for the names in
        // the expected string to line up.
        int[] rows = {R.id.user_store_view, R.id.user_concern_view, R.id.user_fans_view, R.id.user_black_list_view, R.id.text_my_card,
                R.id.text_my_product, R.id.text_my_level, R.id.relative_message, R.id.user_settings_image, R.id.image_invite, R.id.image_scanner};
        for (int row : rows) {
            me.findViewById(row).performClick();
            opened.append(next()).append(',');
        }
        assertEquals("IntegralActivity,CmsBrowseFragment,AboutInfoFragment,SuggestWebFragment,NoticeDetailFragment yinsizhengce,"
                + "CouponActivity,MyReportBackFragment,NoticeDetailFragment fuwuxieyi,MyCollectsFragment,MyAttentionFragment,MyFansFragment,"
                + "BlackNumFragment,ShareCard,ActivityGridFragment,LevelWebFragment,MyMessageTypeFragment,PersonInforFragment2,"
                + "InvitationWebFragment,CaptureActivity,", opened.toString());
        tap(me, "开始直播"); // the agreement first, once; then straight to the live popup
        // Agreeing in the agreement popup replaces it with the live popup.
        popup().getContentView().findViewById(R.id.core_agreement_agree).performClick();
        assertTrue(popup() instanceof LiveVideoPopupWindow && popup().isShowing());
        popup().dismiss();
        tap(me, "开始直播");
        assertTrue(popup() instanceof LiveVideoPopupWindow && popup().isShowing());
        me.findViewById(R.id.user_qiandao_text).performClick();
        assertTrue(popup() instanceof QianDaoPopwindow && popup().isShowing());
    }

    @Test
    public void loggedOutOnlyThePublicEntriesOpen() {
        View me = meTab();
        tap(me, "积分商城");
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        // The gated entry only shows a toast and starts nothing, so next() finds no intent.
        assertNull(next());
        tap(me, "关于我们");
        assertEquals("AboutInfoFragment", next());
        assertEquals(6, menu(me).size());
    }
}
