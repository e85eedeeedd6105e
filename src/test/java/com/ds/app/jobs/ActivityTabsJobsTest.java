/*
 * Checks the video tab's per-activity tab strip. The first test opens the tab and checks the
 * titles built from the activities request. It then shows that re-tapping the selected tab reloads
 * its content grid, and walks the join button through login, a no-permission toast and finally the
 * camera screen. The second test edits the portal's activities array in place and reopens the tab,
 * recording each distinct title list seen after each main-looper task so both the cached list and
 * the rebuilt one can be asserted. It puts the removed entries back before its last assertions.
 */
package com.ds.app.jobs;

import android.os.Looper;
import android.view.*;
import com.ds.app.R;
import com.ds.app.act.MainTabActivity;
import com.google.gson.*;
import com.norrenia.procamera.fragment.ActivityFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import java.util.*;
import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ActivityTabsJobsTest extends VideoTabJobsBase {

    @Test
    public void tabsPerActivityRetapRefreshesAndRecordingNeedsSixPermissions() {
        MainTabActivity a = openTab(1, true);
        assertTrue(requested("GET api.portal.example/paike/public/activities?page=1&size=99999"));
        assertEquals(Arrays.asList("全部视频", "我的家乡", "美食随手拍"), tabs(a));
        retapRefreshesGrid(a);
        // The join button is taken as the fourth child of the ActivityFragment's root view, so
        // reordering that layout's children breaks this lookup.
        View join = ((ViewGroup) find(a.getSupportFragmentManager().getFragments(), ActivityFragment.class).getView()).getChildAt(3);
        join.performClick(); // 参与拍摄, logged out: login first
        assertTrue(started(a).startsWith("com.norrenia.logonproject.act.LoginActivity"));
        login();
        join.performClick(); // no permission: the mistake
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        // An empty result from started means the refused tap must launch nothing.
        assertEquals("", started(a));
        // Granting these on the application shadow lets the same button, tapped a third time, pass
        // the permission check.
        shadowOf(a.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA,
                RECORD_AUDIO, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        join.performClick();
        String camera = started(a);
        // The camera intent's text must name the camera fragment, activity id 1 and a 15 second
        // duration; the whole text is the failure message.
        assertTrue(camera, camera.contains("AcvityCameraTabFragment") && camera.contains("id=1") && camera.contains("duration=15"));
    }

    @Test
    public void cachedTabsFirstStripFillsWhenTitlesOverflowShortVideoWhenNone() throws Exception {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT: with the three default titles the strip wraps
        // its content.
        assertEquals(-2, openTab(1, true).findViewById(R.id.id_tab_strip).getLayoutParams().width);
        // getData is changed in place, so the next load of the tab sees the added activity.
        JsonArray activities = portal.getData().getAsJsonArray("activities");
        JsonElement first = activities.get(0), second = activities.get(1);
        JsonObject extra = new JsonObject();
        extra.addProperty("id", 3);
        extra.addProperty("name", "沙湾非遗传承人");
        activities.add(extra);
        List<List<String>> seen = new ArrayList<>();
        // Waits for four tabs, the three shown before plus the added one.
        MainTabActivity b = shownTabs(4, seen);
        assertEquals(Arrays.asList("全部视频", "我的家乡", "美食随手拍"), seen.get(0)); // the last run's cache
        assertEquals("沙湾非遗传承人", seen.get(seen.size() - 1).get(3));
        // -1 is MATCH_PARENT: with four titles the strip fills its parent.
        assertEquals(-1, b.findViewById(R.id.id_tab_strip).getLayoutParams().width);
        retapRefreshesGrid(b); // the pages shown are those of the last rebuild
        // Removing all three leaves the portal with no activities.
        activities.remove(extra);
        activities.remove(first);
        activities.remove(second);
        seen.clear();
        shownTabs(1, seen);
        // The two entries are put back before the assertions, so a failure below still leaves the
        // shared data for other tests; the extra entry stays removed.
        activities.add(first);
        activities.add(second);
        // The first list seen is the cache written by the four-tab run.
        assertEquals(4, seen.get(0).size());
        assertEquals(Arrays.asList("短视频"), seen.get(seen.size() - 1));
    }

    /**
     * Taps tab 1 to select it, then again; only requests logged after the first tap are searched,
     * so the contents request must come from the re-tap.
     */
    private static void retapRefreshesGrid(MainTabActivity a) {
        tabRow(a).getChildAt(1).performClick();
        settle();
        int grids = portal.getRequests().size();
        tabRow(a).getChildAt(1).performClick();
        settle();
        assertTrue(portal.getRequests().subList(grids, portal.getRequests().size())
                .contains("GET api.portal.example/paike/public/activities/1/contents?page=1&size=20&sort=latest"));
    }

    /** Starts again, noting the tab titles after each main-thread task, until there are size tabs. */
    private static MainTabActivity shownTabs(int size, List<List<String>> seen) throws InterruptedException {
        MainTabActivity a = openTab(1, false);
        // Bounded by ten seconds of wall time; it stops early once the newest recorded list has
        // size entries, and otherwise ends so the caller's assertions fail instead of hanging.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && (seen.isEmpty() || seen.get(seen.size() - 1).size() != size); ) {
            // Running one task at a time exposes each intermediate tab list; sleeping while idle
            // gives background work time to post new tasks.
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            List<String> t = tabs(a);
            // Only non-empty lists that differ from the last one recorded are kept, so seen holds
            // each distinct state in order.
            if (!t.isEmpty() && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(t))) seen.add(t);
        }
        settle();
        return a;
    }
}
