/*
 * Exercises the tips tab, bottom item 2, against the portal: the buttons of the post rows, the
 * fragment receiving its columns after a stop and being destroyed before they arrive, and the
 * publish popup with the list of one's own tips. The static helpers here are reused by other job
 * tests: one opens the tab and waits for its list, one returns the list only once it is long
 * enough, one scrolls a position into view and returns its row, and one turns the next started
 * intent into a comparable string. Tests that change the account or the portal's shared data put
 * the data back afterwards.
 */
package com.ds.app.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.ds.app.App;
import com.ds.app.PortalTestBase;
import com.ds.app.R;
import com.ds.app.act.MainTabActivity;
import com.ds.app.view.home.MainTabNavigationView;
import com.google.gson.JsonArray;
import com.norrenia.core.common.act.DefaultFragmentActivity;
import com.norrenia.core.common.act.WhiteTopBarActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import java.util.Arrays;

/** The broken-news tab's posts and row buttons, publishing and my tips. */
public class BrokenNewsJobsTest extends PortalTestBase {
    /**
     * Starts the main screen, taps bottom item 2 and waits for the tips list with at least two
     * items; the wait's result is not checked, so a missing list shows up later as a null from
     * list.
     */
    static MainTabActivity tab2() {
        MainTabActivity activity = startMain().get();
        ((MainTabNavigationView) activity.findViewById(R.id.app_main_bot_nav)).getItemView(2).performClick();
        settle(() -> list(activity, 2) != null);
        return activity;
    }

    /**
     * Null both while no RecyclerView is inside the tips container and while its adapter has fewer
     * than min items, which lets it serve as a settle condition.
     */
    static RecyclerView list(MainTabActivity activity, int min) {
        View rv = CommunityJobsTest.find(activity.findViewById(R.id.baoliao_fragment), v -> v instanceof RecyclerView);
        return rv != null && ((RecyclerView) rv).getAdapter().getItemCount() >= min ? (RecyclerView) rv : null;
    }

    /**
     * Scrolling and then idling the main looper lets the RecyclerView lay out and bind the row; an
     * unbound position gives a null view holder and this line throws.
     */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each call consumes one started intent. One with no component, such as a chooser, is reported
     * by its action; any other is reported as short class name, fragment name and web URL extra
     * joined by spaces, with null for a missing extra.
     */
    static String opened(MainTabActivity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName() + " "
                + i.getStringExtra(DefaultFragmentActivity.FRAGMENT_NAME) + " " + i.getStringExtra("BaseAndroidWebFragment_web_url");
    }

    /**
     * True when every given line is in the portal's request log, in any order and however often
     * logged.
     */
    static boolean sent(String... requests) {
        return portal.getRequests().containsAll(Arrays.asList(requests));
    }

    @Test
    public void postListAndRowButtons() {
        login();
        MainTabActivity activity = tab2();
        RecyclerView rv = list(activity, 4);  // the 栏目活动 header and column 1's three posts
        View first = row(rv, 1);
        // Row 1 is column 1's first post: its author name, praise count and first reply line.
        assertEquals(Arrays.asList("小王", "2", "老张：已转交相关部门"), Arrays.asList(texts(first, R.id.replay_user_name).get(0),
                texts(first, R.id.comnity_item_praise).get(0), texts(first, R.id.user_replay).get(0)));
        // The delete button stays hidden on someone else's post.
        assertEquals(View.GONE, first.findViewById(R.id.comnity_del_btn).getVisibility());
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.common_guanzhu_tx).getVisibility());  // one's own post
        // the test user has praised post 1 and follows its author: the taps take them back
        row(rv, 1).findViewById(R.id.cmy_praise_view).performClick();
        // The row is looked up again inside the condition, because rebinding after the portal
        // answers can give position 1 a new view.
        assertTrue(settle(() -> texts(row(rv, 1), R.id.comnity_item_praise).get(0).equals("1")));
        row(rv, 1).findViewById(R.id.common_guanzhu_tx).performClick();
        row(rv, 1).findViewById(R.id.comnity_item_favority).performClick();
        row(rv, 1).findViewById(R.id.dianzan_in_replay).performClick();
        // The three requests are checked together and unordered: the unfollow of user 2, the topic
        // favorite and the reply praise.
        assertTrue(settle(() -> sent("DELETE api.portal.example/general/public/users/2/follow",
                "POST api.portal.example/community/public/topics/1/favorite", "POST api.portal.example/community/public/replies/1/praise")));
        // Taps the row, its comment button and its share button in turn; each starts one activity,
        // and the three intents are read back below.
        for (int id : new int[]{R.id.communtiy_item_hor, R.id.comnity_item_commend, R.id.comnity_item_share}) row(rv, 1).findViewById(id).performClick();
        assertEquals(Intent.ACTION_CHOOSER, opened(activity));  // the last started comes first
        assertTrue(opened(activity).endsWith("/community/topics/1#comments"));
        assertTrue(opened(activity).endsWith("NewsWebVoteFragment http://m.portal.example/community/topics/1"));
        // Only requests logged after this index count, so the topics request must come from
        // re-tapping tab 2.
        int before = portal.getRequests().size();
        ((MainTabNavigationView) activity.findViewById(R.id.app_main_bot_nav)).getItemView(2).performClick();
        assertTrue(settle(() -> portal.getRequests().lastIndexOf("GET api.portal.example/community/public/columns/1/topics?page=1&size=20") >= before));
        // mistake: a logged-out praise goes to login
        App.getInstance().setAccount(null);
        // With the account cleared, the same praise button leads to login.
        row(rv, 1).findViewById(R.id.cmy_praise_view).performClick();
        assertTrue(opened(activity).contains("LoginActivity"));
    }

    @Test
    public void columnsComingBackAfterTheStateWasSavedOrTheScreenClosed() {
        // A bare FragmentActivity hosts the fragment, so its lifecycle can be driven without the
        // main screen.
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> c =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        com.ds.app.fragment.BrokenNewsFragment f = new com.ds.app.fragment.BrokenNewsFragment();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        c.pause().stop();                                      // left before the columns came
        settle();
        // Once started again, the columns that arrived during the stop must still put a child
        // fragment into baoliao_fragment.
        c.start().resume();
        assertTrue(settle(() -> f.getChildFragmentManager().findFragmentById(R.id.baoliao_fragment) != null));
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> closed =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        closed.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.ds.app.fragment.BrokenNewsFragment()).commitNow();
        // errors is taken before the destroy; after the settle its printout must be an empty list,
        // so responses arriving after the destroy must raise nothing.
        java.util.List<Throwable> errors = rxErrors();
        closed.pause().stop().destroy();
        settle();
        assertEquals("[]", errors.toString());
    }

    @Test
    public void publishAndMyTips() {
        MainTabActivity activity = tab2();
        activity.findViewById(R.id.my_baoliao).performClick();
        assertTrue(opened(activity).contains("LoginActivity"));
        login();
        activity.findViewById(R.id.publish_baoliao).performClick();
        // The image entry of the publish popup is tapped before any permission is granted.
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_post_image).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        // Expected: column id 1, type 0 and the column's three tags as the serializable extra; -9
        // is only the fallback shown if type were missing.
        assertEquals("com.ds.app.fragment.CommunityPubFileFragment 1 0 [交通, 民生, 环境]", image.getStringExtra(DefaultFragmentActivity.FRAGMENT_NAME)
                + " " + image.getLongExtra("id", 0) + " " + image.getIntExtra("type", -9) + " " + image.getSerializableExtra("tags"));
        // Only the video entry is tried after these four permissions are granted.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.publish_baoliao).performClick();
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_post_video).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norrenia.procamera.fragment.AcvityCameraTabFragment 1",
                video.getStringExtra(DefaultFragmentActivity.FRAGMENT_NAME) + " " + video.getIntExtra("type", -9));
        activity.findViewById(R.id.my_baoliao).performClick();
        Intent mine = shadowOf(activity).getNextStartedActivity();
        // Both extras are read as longs: type -1 and user id 1.
        assertEquals("-1 1", mine.getLongExtra("type", 0) + " " + mine.getLongExtra("uId", 0));
        // one's own posts show the delete button there
        View mineRoot = Robolectric.buildActivity(WhiteTopBarActivity.class, mine).setup().get().findViewById(android.R.id.content);
        assertTrue(settle(() -> CommunityJobsTest.find(mineRoot, v -> v instanceof RecyclerView) != null));
        RecyclerView mineList = (RecyclerView) CommunityJobsTest.find(mineRoot, v -> v instanceof RecyclerView);
        assertTrue(settle(() -> mineList.getAdapter().getItemCount() == 2));
        View del = row(mineList, 0).findViewById(R.id.comnity_del_btn);
        assertEquals(View.VISIBLE, del.getVisibility());
        // A deep copy of topics is kept so the data can be put back after the delete for later
        // tests.
        com.google.gson.JsonElement topics = portal.getData().get("topics").deepCopy();
        del.performClick();
        // Both the DELETE request and the list shrinking from two rows to one are required.
        assertTrue(settle(() -> sent("DELETE api.portal.example/community/public/topics/2") && mineList.getAdapter().getItemCount() == 1));
        portal.getData().add("topics", topics);
        // mistake: with no tip column, publishing only toasts
        JsonArray columns = portal.getData().remove("community_columns").getAsJsonArray();
        // The empty array stands only while tab2 loads; the columns are restored at once, yet the
        // screen already built keeps no tip column for the publish tap.
        portal.getData().add("community_columns", new JsonArray());
        MainTabActivity empty = tab2();
        portal.getData().add("community_columns", columns);
        empty.findViewById(R.id.publish_baoliao).performClick();
        assertEquals("报料栏目无法获取，无法进行报料", ShadowToast.getTextOfLatestToast());
    }
}
