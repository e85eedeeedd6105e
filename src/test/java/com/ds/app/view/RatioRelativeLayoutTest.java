/*
 * Measures RatioRelativeLayout at an exact 1080 by 300. With no factor, or a factor of 0, the
 * height stays at 300. With 0.5625 the height becomes 1080 × 0.5625 = 607.5, which is cut to 607.
 */
package com.ds.app.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatioRelativeLayoutTest {

    private static int measuredHeight(RatioRelativeLayout layout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        return layout.getMeasuredHeight();
    }

    @Test
    public void heightFollowsWidthOnlyWithPositiveFactor() {
        RatioRelativeLayout layout = new RatioRelativeLayout(RuntimeEnvironment.getApplication());
        assertEquals(300, measuredHeight(layout));
        layout.setSizeFactor(0.5625f);
        assertEquals(607, measuredHeight(layout));
        layout.setSizeFactor(0f);
        assertEquals(300, measuredHeight(layout));
    }
}
