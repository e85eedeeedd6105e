/*
 * Tests MoveHeaderLayout with a header view of height 100 above content of height 900. Without a
 * child carrying the header id, onFinishInflate throws. When measured at exactly 1000, the layout
 * reports 1000 plus the 100 of the header. Drags are fed only through onInterceptTouchEvent: a
 * small move does nothing, a move up scrolls the header away and fades it out, and a move down
 * brings it back.
 */
package com.ds.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ds.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class MoveHeaderLayoutTest {

    @Test
    public void layoutWithoutHeaderFailsToInflate() {
        MoveHeaderLayout layout = new MoveHeaderLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(RuntimeEnvironment.getApplication()));
        // The only child is a plain View without the header id.
        assertThrows(NullPointerException.class, layout::onFinishInflate);
    }

    @Test
    public void verticalDragPastSlopHidesAndShowsHeader() {
        MoveHeaderLayout layout = new MoveHeaderLayout(RuntimeEnvironment.getApplication());
        View header = new View(RuntimeEnvironment.getApplication());
        header.setId(R.id.id_move_header_top_view);
        layout.addView(header, new LinearLayout.LayoutParams(400, 100));
        layout.addView(new View(RuntimeEnvironment.getApplication()), new LinearLayout.LayoutParams(400, 900));
        layout.onFinishInflate();
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // 1000 from the spec plus the 100 header gives 1100, so the header can scroll out while
        // the content still fills the height.
        assertEquals(1100, layout.getMeasuredHeight());

        drag(layout, 300, 295);          // within the 10 px slop: nothing happens
        assertEquals(0, layout.getScrollY());
        drag(layout, 300, 200);          // upward: header hidden
        // The 100 px move up scrolls by exactly the header height, 100.
        assertEquals(100, layout.getScrollY());
        assertEquals(0f, header.getAlpha(), 0.01f);
        drag(layout, 200, 300);          // downward: header shown
        assertEquals(0, layout.getScrollY());
        assertEquals(1f, header.getAlpha(), 0.01f);
    }

    private static void drag(MoveHeaderLayout layout, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // A down event and then a move 10 ms later, with x changed by only 2 px, so the drag is
        // vertical.
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 52, toY, 0));
        // Runs the main looper tasks due within the next 300 ms, so any scroll or fade that was
        // posted ends before the asserts.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
