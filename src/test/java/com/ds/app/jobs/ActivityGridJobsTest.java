/*
 * Robolectric tests of the activity grid against the portal replacement, driven by taps, with
 * results read from the portal's request log, the started intents and the views. Tests that add
 * rows to the portal's paike data remove them again, so later steps see the original list. tap
 * joins a click, settle and started to report which screen a click opened.
 */
package com.ds.app.jobs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.*;
import com.ds.app.R;
import com.ds.app.act.MainTabActivity;
import com.google.gson.*;
import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lzcms.liveroom.view.PullToRefreshRecyclerView;
import com.norrenia.procamera.fragment.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import java.util.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ActivityGridJobsTest extends VideoTabJobsBase {

    @Test
    public void allVideosGridReloadsPagesOpensAndPublishesOncePerTwoSeconds() throws Exception {
        MainTabActivity a = openTab(1, true);
        ActivityGridFragment grid = find(a.getSupportFragmentManager().getFragments(), ActivityGridFragment.class);
        View v = grid.getView();
        RecyclerView list = recycler(grid);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount()); // two columns
        assertEquals(Arrays.asList("#美食随手拍#豆腐脑", "#美食随手拍#钵钵鸡"), texts(v, R.id.item_grid_describt).subList(0, 2));
        assertEquals("150播放 8赞", texts(v, R.id.text_play_number).get(0) + " " + texts(v, R.id.item_grid_count).get(0));
        String pager = tap(a, v.findViewById(R.id.grid_container_layout));
        // The intent must carry the tapped position, here the first cell.
        assertTrue(pager, pager.startsWith("com.norrenia.procamera.act.PagerActivity") && pager.contains("activity_click_posititon=0"));

        JsonArray paike = portal.getData().getAsJsonArray("paike");
        int n = paike.size();
        // Twenty added videos of activity 2 fill the first page of 20, so a load-more has a second
        // page to ask for.
        for (int i = 0; i < 20; i++) paike.add(video(100 + i, 2, 0));
        // The bus message makes the grid reload from page 1, so it shows exactly 20 rows.
        RxBus.getInstance().post(new Intent("com.ds.app.util.Rx_PAIKE_UPDATE_MSG"));
        settle();
        assertEquals(20, list.getAdapter().getItemCount());
        List<String> inserted = new ArrayList<>();
        // Registered after the reload, so only the load-more insertion is recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        grid.onPullUpToRefresh(null);
        settle();
        assertTrue(requested("GET api.portal.example/paike/public/contents?page=2&size=20&sort=latest"));
        assertEquals(24, list.getAdapter().getItemCount());
        // Load-more appends: the 4 rows of page 2 go in after the 20 already shown, instead of
        // replacing the list.
        assertEquals("[20+4]", inserted.toString());
        grid.onPullDownToRefresh(null);
        settle();
        // Pulling down reloads only page 1, so the count falls back to 20.
        assertEquals(20, list.getAdapter().getItemCount());
        while (paike.size() > n) paike.remove(n);

        View publish = v.findViewById(R.id.act_pub_btn);
        // Without a logged-in user, publishing leads to the login screen.
        assertTrue(tap(a, publish).startsWith("com.norrenia.logonproject.act.LoginActivity"));
        login();
        // Waits out the button's two-second guard so that the next tap is not ignored.
        Thread.sleep(2100);
        assertTrue(tap(a, publish).startsWith("com.norrenia.core.PermissionsActivity"));
        // With the permissions granted, the next tap reaches the camera page with a duration of
        // 300 in its intent.
        shadowOf(a.getApplication()).grantPermissions(ActivityFragment.PERMISSIONS);
        Thread.sleep(2100);
        String camera = tap(a, publish);
        assertTrue(camera, camera.contains("AcvityCameraTabFragment") && camera.contains("duration=300"));
        assertEquals("", tap(a, publish)); // a second tap within 2 s
    }

    @Test
    public void rankingGivesMedalsToTheFirstThree() {
        JsonArray paike = portal.getData().getAsJsonArray("paike");
        int n = paike.size();
        // Two activity-1 videos with 2 and 1 likes, expected after the portal's own rows as v201,
        // then v202.
        paike.add(video(201, 1, 2));
        paike.add(video(202, 1, 1));
        MainTabActivity a = openTab(1, true);
        tabRow(a).getChildAt(1).performClick();
        settle();
        ActivityFragment page = find(a.getSupportFragmentManager().getFragments(), ActivityFragment.class);
        ((ViewGroup) ((ViewGroup) page.getView()).getChildAt(4)).getChildAt(1).performClick(); // 排行
        settle();
        // Removes the higher index first, so that index n still points at the first added video.
        paike.remove(n + 1);
        paike.remove(n);
        assertTrue(requested("GET api.portal.example/paike/public/activities/1/contents?page=1&size=20&sort=rank"));
        RecyclerView list = recycler((ActivityGridFragment) page.getChildFragmentManager().findFragmentById(R.id.act_fragment_grid_container));
        // Measuring and laying out by hand gives the list 2000 px of height, so all four cells are
        // bound as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        assertEquals(Arrays.asList("河边的早晨", "老街新貌", "v201", "v202"), texts(list, R.id.item_grid_describt));
        // Only the first three cells show the medal; the fourth shows its rank number, "4".
        for (int i = 0; i < 4; i++) assertEquals(i < 3, list.getChildAt(i).findViewById(R.id.item_grid_rank).isShown());
        assertEquals("4", texts(list.getChildAt(3), R.id.item_grid_rank_number).get(0));
    }

    @Test
    public void ownPersonHomeDeletesAfterAskingRejectedOnlyToasts() {
        login();
        MainTabActivity a = openTab(4, true);
        a.findViewById(R.id.text_my_product).performClick();
        // Builds the next activity from the recorded intent, because Robolectric does not start it
        // by itself.
        WhiteTopBarActivity home = Robolectric.buildActivity(WhiteTopBarActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView list = recycler(find(home.getSupportFragmentManager().getFragments(), ActivityGridFragment.class));
        assertEquals(Arrays.asList("豆腐脑", "未通过的视频", "老街新貌"), texts(list, R.id.item_grid_describt));
        list.getChildAt(1).findViewById(R.id.grid_container_layout).performClick();
        // Tapping the rejected video only shows its state in a toast and starts nothing.
        assertEquals("未通过", ShadowToast.getTextOfLatestToast());
        assertEquals("", started(home));
        // Delete asks first; after the positive button, a DELETE for content 2 reaches the portal
        // and the row leaves the list.
        list.getChildAt(1).findViewById(R.id.image_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(requested("DELETE api.portal.example/paike/public/users/current/contents/2"));
        assertEquals(Arrays.asList("豆腐脑", "老街新貌"), texts(list, R.id.item_grid_describt));
    }

    /**
     * Gson's lenient parsing accepts the unquoted keys and values, so video(201, 1, 2) gives a row
     * titled v201 in activity 1 with 2 likes.
     */
    private static JsonObject video(int id, int activity, int likes) {
        return new Gson().fromJson("{id:" + id + ",activity_id:" + activity + ",user_id:3,title:v" + id + ",like_count:" + likes + "}", JsonObject.class);
    }

    private static RecyclerView recycler(ActivityGridFragment grid) {
        // The grid's RecyclerView sits inside the pull-to-refresh wrapper with the id
        // pull_recyclerView.
        return ((PullToRefreshRecyclerView) grid.getView().findViewById(R.id.pull_recyclerView)).getRefreshableView();
    }

    /**
     * Clicks, lets pending requests settle and returns what started reports for the activity.
     */
    private static String tap(MainTabActivity a, View view) {
        view.performClick();
        settle();
        return started(a);
    }
}
