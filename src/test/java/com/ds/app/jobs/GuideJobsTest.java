/*
 * Tests the first-run guide over the main screen: each step shows alone and its next button moves
 * on, asking again for the current step adds no second overlay, and the skip control ends the
 * guide so that a later start shows none. GuideViewManager keeps its instance in a static field,
 * which is reset by reflection before each test to stand for a new process; the finished state is
 * read from the GuideViewManager_isFirst preference.
 */
package com.ds.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ds.app.PortalTestBase;
import com.ds.app.R;
import com.ds.app.act.MainTabActivity;
import com.ds.app.business.GuideViewManager;
import com.google.android.material.tabs.TabLayout;
import com.norrenia.core.common.Util.SPUtils;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** The first-run guide over the main screen. */
public class GuideJobsTest extends PortalTestBase {
    /**
     * Expected step texts, in the order the guide shows them.
     */
    private static final String[] STEPS = {"新闻资讯都在这里，左右滑动切换频道", "身边的新鲜事，点这里随手报料",
            "生活服务一站办理", "常用功能快捷入口"};

    /** A new start of the app: the manager singleton starts empty again. */
    @Before
    public void newProcess() throws Exception {
        // The field name must match the singleton field in GuideViewManager, or getDeclaredField
        // throws NoSuchFieldException.
        Field field = GuideViewManager.class.getDeclaredField("guideViewManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    private static List<String> steps(Activity activity) {
        // Every guide text under the decor view; the tests expect at most one at a time.
        return texts(activity.getWindow().getDecorView(), R.id.guide_component_text);
    }

    /** The overlay of the step shown. */
    private static ViewGroup overlay(Activity activity) {
        View view = activity.getWindow().getDecorView().findViewById(R.id.guide_component_text);
        // Climbs from the step text to its ancestor that is a direct child of the decor view; with
        // no step shown, findViewById gives null and this throws.
        while (view.getParent() != activity.getWindow().getDecorView()) {
            view = (View) view.getParent();
        }
        return (ViewGroup) view;
    }

    @Test
    public void stepsShowInOrderEachClosingTheOneBefore() {
        MainTabActivity main = startMain().get();
        // The home guide tag must sit on a TabLayout.
        assertTrue(main.getWindow().getDecorView().findViewWithTag(GuideViewManager.GUIDE_TAG_HOME) instanceof TabLayout);
        for (String step : STEPS) {
            assertTrue(step, settle(() -> steps(main).equals(Collections.singletonList(step))));
            // asking again for the step on show (the news tabs built a second time) adds nothing
            GuideViewManager.getInstance().showHomeGuide();
            assertEquals(1, steps(main).size());
            overlay(main).findViewById(R.id.guide_component_next).performClick();
        }
        assertTrue(steps(main).isEmpty());
        // true is only the default for a missing key, so false means the finished guide was
        // stored.
        assertFalse(SPUtils.get("GuideViewManager_isFirst", true));
    }

    @Test
    public void skipEndsTheGuideAndNoLaterStartShowsIt() throws Exception {
        MainTabActivity main = startMain().get();
        assertTrue(settle(() -> steps(main).size() == 1));
        overlay(main).findViewById(R.id.guide_component_next).performClick();
        assertEquals(Collections.singletonList(STEPS[1]), steps(main));
        ViewGroup overlay = overlay(main);
        // The skip control is taken as the overlay's last child.
        overlay.getChildAt(overlay.getChildCount() - 1).performClick();
        assertTrue(steps(main).isEmpty());
        // After skipping, asking directly for the service step must show nothing.
        GuideViewManager.getInstance().showServiceGuide();
        assertTrue(steps(main).isEmpty());
        // Reset as at a new process; only the stored preference can now keep the guide hidden.
        newProcess();
        MainTabActivity later = startMain().get();
        settle();
        // The tagged view exists again, yet no step is shown.
        assertTrue(later.getWindow().getDecorView().findViewWithTag(GuideViewManager.GUIDE_TAG_HOME) != null);
        assertTrue(steps(later).isEmpty());
    }
}
