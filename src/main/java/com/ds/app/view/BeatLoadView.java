/*
 * Draws a four-bar level meter that moves while a repeating animator runs and sits at a fixed low
 * height otherwise. startAnim creates a ValueAnimator that sweeps phase over one full sine period
 * every 900 ms and redraws on each frame. onDraw turns phase into each bar's height, with a
 * per-bar offset so the bars move out of step. stopAnim cancels and drops the animator, so onDraw
 * falls back to the resting height; it also runs when the view leaves its window.
 */
package com.ds.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * The playing indicator of the radio float view: four bars that beat while audio plays and rest
 * at a low height when stopped.
 */
public class BeatLoadView extends View {
    private static final int BAR_COUNT = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public BeatLoadView(Context context) {
        this(context, null);
    }

    public BeatLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E8403A"));
    }

    public void startAnim() {
        // Calling this again while the animator runs keeps the current one, so a second update
        // listener is never added.
        if (animator != null && animator.isRunning()) return;
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            // Clearing the reference makes isAnimating false, which onDraw reads to choose the
            // resting height.
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here cancels the infinite animator so it does not keep invalidating a view that
        // is out of its window.
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        // Each bar gets an equal slot of the content width and fills 60% of it, centred. For
        // example, a width of 100 gives slots of 25 and bars 15 wide, with 5 on each side.
        float slot = w / (float) BAR_COUNT;
        float barWidth = slot * 0.6f;
        int bottom = getPaddingTop() + h;
        for (int i = 0; i < BAR_COUNT; i++) {
            // While animating, level runs from 0.1 to 1.0 (0.55 ± 0.45), and the 1.3 rad step per
            // bar offsets each bar's sine wave. When stopped, every bar stands at 0.3 of the
            // height.
            float level = isAnimating() ? 0.55f + 0.45f * (float) Math.sin(phase + i * 1.3f) : 0.3f;
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            // The floor of 0.15 lifts the lowest part of the wave (level 0.1), so a bar never
            // disappears. Bars grow upward from the bottom padding edge.
            canvas.drawRect(left, bottom - h * Math.max(0.15f, level), left + barWidth, bottom, paint);
        }
    }
}
