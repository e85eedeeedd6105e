/*
 * Drives the main screen against the portal: startup behind the notice dialog, registering and
 * releasing receivers, the open-app task after login, tab switching and reloads, search, back
 * handling, upload progress broadcasts, the pop-up ad, the radio float views and the live popup.
 * Requests are checked by counting lines of the portal's request log before and after an action,
 * and app events by collecting everything posted on the RxBus. Broadcasts go through send, which
 * runs a single main-looper task so endless animators still run when checked. Changed portal data
 * and the replaced security manager are put back in finally blocks.
 */
package com.ds.app.jobs;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import com.ds.app.*;
import com.ds.app.act.*;
import com.ds.app.business.*;
import com.ds.app.fragment.*;
import com.ds.app.model.*;
import com.ds.app.view.BeatLoadView;
import com.ds.app.view.home.MainTabNavigationView;
import com.ds.floatview.FloatingView;
import com.google.gson.*;
import com.norrenia.core.common.Util.MessageData;
import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.core.rx.RxBus;
import com.norrenia.procamera.fragment.PaikeActNewPageHomeFragment;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.security.Permission;
import java.util.*;
import java.util.stream.Collectors;

import static java.util.concurrent.TimeUnit.*;

/** The jobs of the main screen, from the start against the portal replacement. */
public class MainTabJobsTest extends PortalTestBase {
    /**
     * The open-app task request; tests compare its count before and after a start.
     */
    static final String OPEN_APP = "POST api.portal.example/general/public/users/current/tasks/open_app";
    /**
     * Action of the upload-complete intent posted on the bus; the trailing space belongs to the
     * action compared.
     */
    static final String DONE = "com.ds.app.util.IntentConstants_UPLOAD_COMPLATE_OK ";

    static long count(String prefix) {
        // Counts every logged request starting with prefix, repeats included.
        return portal.getRequests().stream().filter(r -> r.startsWith(prefix)).count();
    }

    static Intent next(MainTabActivity a) {
        // Consumes one started intent, or returns null when none is left; the while loops below
        // call it until null to drain the queue.
        return shadowOf(a).getNextStartedActivity();
    }

    static List<Object> bus() {
        List<Object> posts = new ArrayList<>();
        // Every object the bus delivers to this subscriber is added to the returned list.
        RxBus.getInstance().toObserverable(Object.class).subscribe(posts::add);
        return posts;
    }

    static long posted(List<Object> bus, String action, int pos) {
        // Counts intents with the action whose pos extra equals pos; one without the extra falls
        // back to pos and so counts too.
        return bus.stream().filter(o -> o instanceof Intent && action.equals(((Intent) o).getAction())
                && ((Intent) o).getIntExtra("pos", pos) == pos).count();
    }

    /** Delivers the broadcast only: Robolectric ends endless animators once their frames run. */
    static void send(Intent intent) {
        // Idling first runs the pending tasks, so after sendBroadcast only the broadcast's own
        // task runs.
        idleMainLooper();
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    static void retapReloads(MainTabNavigationView nav, int tab, String request) {
        // Settling first keeps earlier reloads out of the before count.
        settle();
        long before = count(request);
        nav.getItemView(tab).performClick();
        assertTrue(settle(() -> count(request) > before));
    }

    @Test
    public void startShowsTabsAfterNoticeWithoutOpenAppTaskLoggedOut() {
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Until the notice is confirmed the bottom navigation holds no items.
        settle(() -> notice(a) != null);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.app_main_bot_nav)).getChildCount());
        long openApp = count(OPEN_APP);
        notice(a).getView().findViewById(R.id.notice_dialog_yes).performClick();
        settle(() -> requested("GET api.portal.example/general/public/apps"));
        settle();
        assertEquals(Arrays.asList("首页", "视频", "爆料", "便民", "我的"), texts(a.getWindow().getDecorView(), R.id.main_tab_nav_title));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ImportNewsFragment);
        // Logged out, confirming the notice must not post the open-app task.
        assertEquals(openApp, count(OPEN_APP));
    }

    static long mainReceivers() {
        // Counts the application's receivers whose filters handle the radio message or the upload
        // progress action.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.getIntentFilter().hasAction("com.norrenia.core.common.radio.msg")
                        || w.getIntentFilter().hasAction("com.ds.app.util.IntentConstants_UPFILE_PROGRESS_MSG")).count();
    }

    @Test
    public void closingBeforeOrAfterTheNoticeReleasesTheReceivers() {
        ActivityController<MainTabActivity> unconfirmed = Robolectric.buildActivity(MainTabActivity.class).setup();
        settle(() -> notice(unconfirmed.get()) != null);
        unconfirmed.pause().stop().destroy();                  // closed before the notice was confirmed
        ActivityController<MainTabActivity> c = startMain();
        // Only the second screen's receivers are counted, so the unconfirmed one left none behind.
        assertEquals(2, mainReceivers());
        c.pause().stop().destroy();
        assertEquals(0, mainReceivers());
    }

    @Test
    public void startWithLoginPostsOpenAppTask() {
        login();
        long openApp = count(OPEN_APP);
        startMain();
        // A logged-in start posts the open-app task exactly once.
        assertTrue(settle(() -> count(OPEN_APP) == openApp + 1));
    }

    @Test
    public void tabsShowOneFragmentEachAndRetapsReload() {
        MainTabActivity a = startMain().get();
        List<Object> bus = bus();
        MainTabNavigationView nav = a.findViewById(R.id.app_main_bot_nav);
        List<Class<?>> kinds = Arrays.asList(ImportNewsFragment.class, PaikeActNewPageHomeFragment.class,
                BrokenNewsFragment.class, ThirdLifeServiceFragment.class, MyInfo2Fragment.class);
        // The screen starts on tab 0, so it is visited last to check switching back to it.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            nav.getItemView(i).performClick();
            settle();
            // After each tap exactly one of the five tab fragment classes may be visible, and it
            // must be the tapped tab's.
            assertEquals(Collections.singletonList(kinds.get(i)), a.getSupportFragmentManager().getFragments().stream()
                    .filter(Fragment::isVisible).map(Object::getClass).filter(kinds::contains).collect(Collectors.toList()));
        }
        // The fragment tagged with the _TV suffix must carry the argument key fuwu.
        assertEquals("fuwu", a.getSupportFragmentManager().findFragmentByTag("com.ds.app.act.MainTabActivity_TV").getArguments().getString("key"));
        // The five switches post five LiveVideoTabFragment intents with pos -1 or none.
        assertEquals(5, posted(bus, "LiveVideoTabFragment", -1));
        assertEquals(1, posted(bus, "com.ds.app.util.IntentConstants_UPDTA_SCORLLITEM", 8));
        retapReloads(nav, 0, "GET api.portal.example/cms/public/columns/10/contents?page=1");
        // Selecting tab 2 first makes the next tap a re-tap.
        nav.getItemView(2).performClick();
        retapReloads(nav, 2, "GET api.portal.example/community/public/columns/1/topics");
        nav.getItemView(4).performClick();
        int before = bus.size();
        nav.getItemView(4).performClick(); // re-tapping tab 4 switches nothing
        assertEquals(before, bus.size());
    }

    @Test
    public void searchListsMatchesAndOpensOneButNotAnEmptyWord() {
        MainTabActivity a = startMain().get();
        a.findViewById(R.id.top_rigth_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.search_wnd_list);
        String search = "GET api.portal.example/cms/public/contents?";
        long searches = count(search);
        // With an empty word the button must send no search request.
        d.findViewById(R.id.search_wnd_btn).performClick();
        settle();
        assertEquals(searches, count(search));
        ((EditText) d.findViewById(R.id.search_wnd_input)).setText("沙湾区");
        d.findViewById(R.id.search_wnd_btn).performClick();
        assertTrue(settle(() -> list.getAdapter().getCount() > 0));
        // The result count must equal the number of portal contents whose title contains the word.
        assertEquals(portal.getData().getAsJsonArray("contents").asList().stream()
                .filter(c -> c.getAsJsonObject().get("title").getAsString().contains("沙湾区")).count(), list.getAdapter().getCount());
        ContentCmsEntry first = (ContentCmsEntry) list.getAdapter().getItem(0);
        while (next(a) != null) ;
        shadowOf(list).performItemClick(0);
        // The detail screen gets the item's title as its top bar title.
        assertEquals(first.getTitle(), next(a).getStringExtra(WhiteTopBarActivity.TITLE));
    }

    @Test
    public void backTurnsPortraitThenExitsOnASecondPressWithin5s() {
        ActivityController<MainTabActivity> c = startMain();
        MainTabActivity a = c.get();
        Configuration config = new Configuration(a.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // In landscape, the first back press only asks for portrait.
        c.configurationChange(config);
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        c.configurationChange(config);
        a.onBackPressed();
        assertEquals("再按一次退出", getTextOfLatestToast());
        idleMainLooper(5, SECONDS);
        // Clearing the toast after moving the clock by 5 s means the next assertion sees only the
        // toast of the next press.
        ShadowToast.reset();
        a.onBackPressed(); // after 5 s: a first press again
        assertEquals("再按一次退出", getTextOfLatestToast());
        int[] exit = {-1};
        // Allows every permission but turns System.exit into a SecurityException, so the exit
        // status is recorded instead of the test JVM ending; finally removes it.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException();
            }
        });
        try {
            a.onBackPressed();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        // A second press within 5 s must call System.exit(0).
        assertEquals(0, exit[0]);
    }

    @Test
    public void uploadProgressReachesBusAndBarAndFailureToasts() {
        MainTabActivity a = startMain().get();
        List<Object> bus = bus();
        ViewGroup root = a.findViewById(R.id.act_main_root_layout);
        // The progress bar is taken as the root layout's last child.
        View bar = root.getChildAt(root.getChildCount() - 1);
        Intent msg = new Intent("com.ds.app.util.IntentConstants_UPFILE_PROGRESS_MSG");
        send(msg.putExtra("progress", 40));
        // The progress is not on the bus right after the broadcast; it arrives after 100 ms of
        // looper time.
        assertTrue(bus.isEmpty());
        idleMainLooper(100, MILLISECONDS);
        assertEquals(40, ((MessageData.upFileDate) ((MessageData) bus.get(0)).getData()).getProgress());
        assertEquals(VISIBLE, bar.getVisibility());
        // 100 means done: the bar hides and a success toast shows, while the completion intent
        // follows only after one second.
        send(msg.putExtra("progress", 100));
        idleMainLooper();
        assertEquals(GONE, bar.getVisibility());
        assertEquals("发布成功", getTextOfLatestToast());
        assertEquals(0, posted(bus, DONE, 0));
        idleMainLooper(1, SECONDS);
        assertEquals(1, posted(bus, DONE, 0));
        send(msg.putExtra("progress", 55));
        idleMainLooper(100, MILLISECONDS);
        assertEquals(VISIBLE, bar.getVisibility());
        // Progress 0 with errmsg is a failure: the bar hides and the toast carries the message.
        send(msg.putExtra("progress", 0).putExtra("errmsg", "网络错误"));
        idleMainLooper();
        assertEquals(GONE, bar.getVisibility());                 // the completion intent ends the progress
        assertEquals("发送失败: 网络错误", getTextOfLatestToast());
        ShadowToast.reset();
        // -2 shows no toast.
        send(msg.putExtra("progress", -2));
        assertNull(getTextOfLatestToast());
        assertEquals(3, posted(bus, DONE, 0));
    }

    @Test
    public void popAdShowsCountsDownAndReportsATap() {
        // The pop ad is loaded before the screen starts, so the popup shows at once.
        settle(() -> PictureManager.getInstance().getPopAdsware() != null);
        PopupWindow pop = getField(startMain().get(), "adwarePopwindow");
        assertTrue(pop.isShowing());
        // After 5 s of looper time the countdown has closed the popup.
        idleMainLooper(5, SECONDS);
        assertFalse(pop.isShowing());
        MainTabActivity a = startMain().get();
        pop = getField(a, "adwarePopwindow");
        while (next(a) != null) ;
        // Tapping the ad image closes the popup, opens its web URL and reports a click, which the
        // portal stores under ad_clicks.
        pop.getContentView().findViewById(R.id.adware_image).performClick();
        assertFalse(pop.isShowing());
        assertEquals("http://m.portal.example/ad/festival", next(a).getStringExtra("BaseAndroidWebFragment_web_url"));
        assertTrue(settle(() -> portal.getData().has("ad_clicks")));
        JsonArray clicks = portal.getData().getAsJsonArray("ad_clicks");
        // The last click is compared as JSON text, so the field order matters.
        assertEquals("{\"item_id\":81,\"type\":2,\"ad_id\":9}", clicks.get(clicks.size() - 1).toString());
    }

    @Test
    public void noPopAdShowsNothing() {
        settle();
        JsonElement ad = portal.getData().get("pop_ad");
        // The ad is replaced by JsonNull in place; finally puts the original back even if an
        // assertion fails.
        portal.getData().add("pop_ad", JsonNull.INSTANCE);
        try {
            PictureManager.getInstance().loadPopAdsware();
            assertTrue(settle(() -> PictureManager.getInstance().getPopAdsware() == null));
            assertFalse(((PopupWindow) getField(startMain().get(), "adwarePopwindow")).isShowing());
        } finally {
            portal.getData().add("pop_ad", ad);
        }
    }

    @Test
    public void radioFloatViewsFollowPlayingAndOpenTheRadio() {
        ActivityController<MainTabActivity> c = startMain();
        MainTabActivity a = c.get();
        // Plays an item that has only a title through the audio manager singleton.
        AudioPlayMgrIjk.getInstance().play(a, new Gson().fromJson("{\"title\":\"沙湾之声\"}", ContentCmsInfoEntry.class));
        idleMainLooper();
        FloatingView out = getField(a, "radioFloatView");
        c.pause();
        // After the pause, 600 ms of looper time lets the outer float view appear showing the
        // playing title.
        idleMainLooper(600, MILLISECONDS);
        assertEquals("沙湾之声", ((TextView) out.findViewById(R.id.text_radio_name)).getText().toString());
        out.findViewById(R.id.radio_container).performClick();
        c.resume();
        FloatingView inner = getField(a, "radioInnerFloatView");
        BeatLoadView beat = getField(a, "beatLoadView");
        String[] actions = {"lscms.radio.RESTART_ACTION", "lscms.radio.PAUSE_ACTION", "core.common.radio.msg", "lscms.radio.STOP_ACTION"};
        // Restart, pause, message and stop in turn: the beat animation must run after the
        // even-indexed ones, restart and message, and be stopped after the odd ones.
        for (int i = 0; i < 4; i++) {
            send(new Intent("com.norrenia." + actions[i]));
            assertEquals(i % 2 == 0, beat.isAnimating());
        }
        a.showInnerRadioView();
        // Showing the inner view again keeps the existing view.
        assertSame(inner, getField(a, "radioInnerFloatView"));
        // radioId is static, so the id set here is the one the radio screen receives.
        MainTabActivity.radioId = 7L;
        while (next(a) != null) ;
        inner.findViewById(R.id.radio_container).performClick();
        Intent radio = next(a);
        assertEquals(NewRadioActivity.class.getName(), radio.getComponent().getClassName());
        assertEquals(7L, radio.getLongExtra("id", 0));
        AudioPlayMgrIjk.getInstance().stop(a); // not playing: no outer view in the background
        c.pause();
        idleMainLooper(600, MILLISECONDS);
        // A detached view means the outer view was not shown.
        assertFalse(out.findViewById(R.id.radio_container).isAttachedToWindow());
    }

    @Test
    public void livePopupChoicesAndServiceRooms() {
        login();
        MainTabActivity a = startMain().get();
        a.findViewById(R.id.bottom_add_news).performClick();
        PopupWindow popup = getField(a, "popupWindow");
        assertTrue(popup.isShowing());
        View pop = popup.getContentView();
        pop.findViewById(R.id.pop_live_start).performClick();
        // Without storage and camera permissions the live start only toasts.
        assertEquals("没有权限", getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        while (next(a) != null) ;
        // ids and opened are paired by index: each popup entry must start the matching activity
        // class.
        int[] ids = {R.id.pop_live_start, R.id.pop_live_upload_video, R.id.pop_live_yugao, R.id.pop_live_service};
        Class<?>[] opened = {PrepareLiveActivity.class, VideoRecordAct.class, WhiteTopBarSwitchActivity.class, WhiteTopBarActivity.class};
        Intent intent = null;
        for (int i = 0; i < 4; i++) {
            pop.findViewById(ids[i]).performClick();
            assertEquals(opened[i].getName(), (intent = next(a)).getComponent().getClassName());
            // The announcement entry opens a switch screen with two titles.
            if (i == 2) assertEquals(Arrays.asList("预告直播", "预告列表"), intent.getStringArrayListExtra("WhiteTopBarSwitchActivity_titles"));
        }
        // intent holds the last one, from the service entry, whose fragment is the live service
        // list.
        assertEquals(MyLiveServiceListFragment.class.getName(), intent.getStringExtra("core_fragment_name"));
        // listView is read by reflection from the list fragment inside a real WhiteTopBarActivity.
        ListView list = getField(Robolectric.buildActivity(WhiteTopBarActivity.class, intent).setup().get().getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof MyLiveServiceListFragment).findFirst().get(), "listView");
        assertTrue(settle(() -> list.getAdapter().getCount() == 3));
        // Views are built straight from the adapter, one per room from the portal: live, planned
        // and ended.
        View live = list.getAdapter().getView(0, null, list), plan = list.getAdapter().getView(1, null, list),
                ended = list.getAdapter().getView(2, null, list);
        // The live room shows its top user count of 88 and the pay marker; the ended room hides
        // that marker.
        assertEquals("88", ((TextView) live.findViewById(R.id.item_user_num_text_top)).getText().toString());
        assertEquals(VISIBLE, live.findViewById(R.id.item_live_type_pay).getVisibility());
        assertEquals(VISIBLE, plan.findViewById(R.id.item_yugao_layout).getVisibility());
        assertEquals(VISIBLE, ended.findViewById(R.id.bottom_item_container).getVisibility());
        assertEquals(GONE, ended.findViewById(R.id.item_live_type_pay).getVisibility());
    }
}
