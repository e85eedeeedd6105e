/*
 * Tests the me tab logged out, signed in and with a refused token, and holds helpers that other me
 * tab tests import statically. meTab starts the main screen into the shared controller and opens
 * bottom item 4, the menu helpers work on the page's pull-to-zoom ListView by label, and opened
 * launches what the application started last as a real activity. Both tests rely on the portal's
 * test user; the sign-in test stores an openid in preferences so that the third-party login finds
 * that user.
 */
package com.ds.app.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.ds.app.*;
import com.ds.app.act.MainTabActivity;
import com.ds.app.model.ITabUserView;
import com.ds.app.view.home.MainTabNavigationView;
import com.google.gson.Gson;
import com.norrenia.core.common.model.Account;
import com.norrenia.logonproject.act.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import java.util.*;

/** The me tab's login states; the shared steps of the me tab tests. */
public class LoginJobsTest extends PortalTestBase {

    /**
     * Set by each meTab call, so tests can pause, resume or destroy the screen started last.
     */
    static ActivityController<MainTabActivity> main;

    static View meTab() {
        main = startMain();
        return me(main.get());
    }

    static View me(MainTabActivity a) {
        ((MainTabNavigationView) a.findViewById(R.id.app_main_bot_nav)).getItemView(4).performClick();
        settle();
        // A null from findFragmentByTag, if the tap added no me fragment, throws here.
        return a.getSupportFragmentManager().findFragmentByTag("com.ds.app.act.MainTabActivity_me").getView();
    }

    static boolean shown(View me, int id) {
        // A missing view counts as not shown.
        return me.findViewById(id) != null && me.findViewById(id).isShown();
    }

    static List<String> menu(View me) {
        List<String> labels = new ArrayList<>();
        ListView lv = me.findViewById(R.id.pull_to_zoom_view);
        // Menu rows start after the header views; each item is an ITabUserView whose text is its
        // label.
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount(); i++) labels.add(((ITabUserView) lv.getItemAtPosition(i)).getTabViewText());
        return labels;
    }

    static void tap(View me, String label) {
        ListView lv = me.findViewById(R.id.pull_to_zoom_view);
        // label must be on the menu; its index is offset by the header count to give the list
        // position.
        lv.performItemClick(null, lv.getHeaderViewsCount() + menu(me).indexOf(label), 0);
    }

    static Activity opened() throws Exception {
        Intent i = shadowOf(App.getInstance()).getNextStartedActivity();
        // Rebuilds the consumed intent as a real activity of the class it names so its screen can
        // be driven.
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    @Test
    public void qqSignInShowsTheUserWithCountsFromThePortal() {
        View me = meTab();
        me.findViewById(R.id.no_account_logon_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.no_telephone_logon_btn).performClick();
        assertTrue(shadowOf(App.getInstance()).getNextStartedActivity().getBooleanExtra(LoginActivity.EXTRA_REGISTER, false));
        // this device's QQ openid is the one the portal's test user is bound to
        App.getInstance().getSharedPreferences("third_login_openid", 0).edit().putString("openid_2", "qq-openid-1").commit();
        me.findViewById(R.id.no_login_qq).performClick();
        // The condition waits for the user name and for 12 in the black list count, both coming
        // from the portal's user data.
        assertTrue(settle(() -> shown(me, R.id.user_name_text) && texts(me, R.id.user_black_list_num_text).contains("12")));
        settle();
        assertTrue(requested("POST api.portal.example/general/public/login/third") && requested("PUT api.portal.example/general/public/users/current/device"));
        SharedPreferences saved = App.getInstance().getSharedPreferences("Account_Info", 0);
        // The stored login type and app id must match the app id resource.
        assertEquals("qq " + App.getInstance().getString(R.string.third_qq_app_id), saved.getString("type", "") + " " + saved.getString("appid", ""));
        assertEquals("test-token", App.getInstance().getCurrentToken());
        assertEquals("[小李][1][2][3]", "" + texts(me, R.id.user_name_text) + texts(me, R.id.user_concern_num_text)
                + texts(me, R.id.user_fans_num_text) + texts(me, R.id.user_store_num_text));
        assertFalse(((CheckedTextView) me.findViewById(R.id.user_qiandao_text)).isChecked());
        assertTrue(shown(me, R.id.image_message_point));
        // the news tab's red tip follows the unread messages: refreshed by the login, then by the me page
        View redTip = ReflectionHelpers.getField(main.get().getSupportFragmentManager().findFragmentByTag("com.ds.app.act.MainTabActivity_news"), "redTip");
        assertEquals(View.VISIBLE, redTip.getVisibility());
        // Every message of the first portal user is marked read in place; the pause and resume
        // then trigger the refresh.
        for (com.google.gson.JsonElement m : portal.getData().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("messages"))
            m.getAsJsonObject().addProperty("read", true);
        main.pause().resume();
        assertTrue(settle(() -> redTip.getVisibility() == View.GONE));
    }

    @Test
    public void aRefusedTokenShowsLoggedOutAndFollowsNeverGoBelowZero() {
        // A stale token for user 1 is stored before the start, so the portal refuses it.
        App.getInstance().setAccount(new Gson().fromJson("{\"token\":\"stale\",\"user\":{\"id\":1}}", Account.class));
        View stale = meTab();
        assertTrue(settle(() -> shown(stale, R.id.no_login_weixin)));
        // The first main screen is closed before login, and meTab then replaces the shared
        // controller.
        main.pause().stop().destroy();
        login();
        View me = meTab();
        assertTrue(settle(() -> texts(me, R.id.user_concern_num_text).contains("1")));
        // the follow button of a post in the tips tab: a second tap before the list reloads unfollows again
        ((MainTabNavigationView) main.get().findViewById(R.id.app_main_bot_nav)).getItemView(2).performClick();
        assertTrue(settle(() -> BrokenNewsJobsTest.list(main.get(), 4) != null));
        RecyclerView tips = BrokenNewsJobsTest.list(main.get(), 4);
        View follow = BrokenNewsJobsTest.row(tips, 1).findViewById(R.id.common_guanzhu_tx);
        // Worked numbers: from 1, the first tap unfollows to 0 and the second, sent before the row
        // shows that, unfollows again; the count must stay 0, not -1.
        follow.performClick();
        follow.performClick();
        assertTrue(settle(() -> texts(me, R.id.user_concern_num_text).contains("0")));
        settle();
        // After the reload the row shows the unfollowed state, so one tap follows again and the
        // count goes back to 1.
        BrokenNewsJobsTest.row(tips, 1).findViewById(R.id.common_guanzhu_tx).performClick();
        assertTrue(settle(() -> texts(me, R.id.user_concern_num_text).contains("1")));
    }
}
