/*
 * Puts a guide overlay over the activity's window using a GuideBuilder's settings. show finds the
 * target by tag in the decor view, builds a MaskView, adds each component's view and the skip view
 * to it, then adds the overlay to the decor at full size. The MaskView finds the hole in its own
 * coordinates during layout, places the component views around that hole, and then paints dim
 * everywhere except inside the hole. One Guide holds at most one overlay; dismiss removes it and
 * clears the field so show can run again.
 */
package com.ds.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dimmed overlay over the whole window with the tagged view cut out, the components' views
 * beside it and the skip view. Nothing shows when the window holds no view with the tag.
 */
public class Guide {
    private final GuideBuilder builder;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View target = decor.findViewWithTag(builder.targetViewTag);
        // While an overlay is up, a second call is ignored. After dismiss the field is null again,
        // so a later show builds a fresh overlay.
        if (target == null || maskView != null) {
            return;
        }
        maskView = new MaskView(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Views and components are added in builder order at the same index in both lists, and
        // onLayout relies on this to pair each view with its anchor.
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            maskView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            maskView.componentViews.add(view);
            maskView.componentList.add(component);
        }
        if (builder.skipView != null) {
            // A view can have only one parent, so detaching it from its old parent (for example an
            // earlier overlay) lets the same skip view be reused on a later show.
            if (builder.skipView.getParent() != null) {
                ((ViewGroup) builder.skipView.getParent()).removeView(builder.skipView);
            }
            int p = dp(activity, builder.skipViewPadding);
            builder.skipView.setPadding(p, p, p, p);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, builder.skipViewGravity);
            int[] m = builder.skipViewMargins;
            // Margins are stored in left, top, right, bottom order, and each one is converted from
            // dp.
            lp.setMargins(dp(activity, m[0]), dp(activity, m[1]), dp(activity, m[2]), dp(activity, m[3]));
            maskView.addView(builder.skipView, lp);
        }
        // A clickable overlay consumes taps, so views beneath it get none even when autoDismiss is
        // false and nothing closes it.
        maskView.setClickable(true);
        if (builder.autoDismiss) {
            maskView.setOnClickListener(v -> dismiss());
        }
        // Adding the overlay last to the decor view makes it draw above the window's content.
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // If dismiss runs before show, or runs twice, it only clears the field.
        if (maskView != null && maskView.getParent() != null) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        maskView = null;
    }

    private static int dp(Context context, int dp) {
        // For example, 3 dp at density 2.75 is 8.25 px, which rounds to 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private class MaskView extends FrameLayout {
        private final View target;
        private final RectF hole = new RectF();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        final List<View> componentViews = new ArrayList<>();
        final List<Component> componentList = new ArrayList<>();

        MaskView(Context context, View target) {
            super(context);
            this.target = target;
            // A ViewGroup skips onDraw by default, so without this line no dimming or hole would
            // be painted.
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // super lays out every child first, which places the skip view by its gravity. The
            // loop below then moves each component view to its own spot.
            super.onLayout(changed, left, top, right, bottom);
            int[] targetLoc = new int[2];
            int[] selfLoc = new int[2];
            target.getLocationInWindow(targetLoc);
            getLocationInWindow(selfLoc);
            float pad = dp(getContext(), builder.highTargetPadding);
            // Subtracting the overlay's window position from the target's gives the hole in
            // overlay coordinates. For example, a 200x80 target at (100, 300) with the overlay at
            // (0, 0) and 8 px padding gives a hole from (92, 292) to (308, 388).
            float l = targetLoc[0] - selfLoc[0];
            float t = targetLoc[1] - selfLoc[1];
            hole.set(l - pad, t - pad, l + target.getWidth() + pad, t + target.getHeight() + pad);
            for (int i = 0; i < componentViews.size(); i++) {
                View v = componentViews.get(i);
                Component c = componentList.get(i);
                int w = v.getMeasuredWidth();
                int h = v.getMeasuredHeight();
                float x = hole.left;
                float y = hole.top;
                // Each view starts at the hole's top-left corner. LEFT puts its right edge on the
                // hole's left edge, RIGHT starts at the hole's right edge, BOTTOM starts below the
                // hole and TOP ends above it. OVER and any unknown anchor keep the top-left
                // corner.
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = hole.left - w;
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = hole.right;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        y = hole.bottom;
                        break;
                    case Component.ANCHOR_TOP:
                        y = hole.top - h;
                        break;
                    default:
                        break;
                }
                // Offsets are added after rounding; for example, x 92.0 with a 10 dp offset at
                // density 2 gives 112.
                int cx = Math.round(x) + dp(getContext(), c.getXOffset());
                int cy = Math.round(y) + dp(getContext(), c.getYOffset());
                // Uses the size measured before layout, so each view keeps its wrap-content size.
                v.layout(cx, cy, cx + w, cy + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // Under even-odd filling the area covered by both the full rectangle and the hole is
            // left unfilled, so the target shows through undimmed.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (builder.highTargetGraphStyle == 1) {
                // The diameter equals the hole's longer side; a 216x96 hole gives radius 108,
                // which reaches above and below the padded rectangle.
                path.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, Path.Direction.CW);
            } else {
                // Any style other than 1 gets a rounded rectangle; a corner of 0 gives sharp
                // corners.
                float r = dp(getContext(), builder.highTargetCorner);
                path.addRoundRect(hole, r, r, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
