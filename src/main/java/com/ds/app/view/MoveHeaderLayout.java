/*
 * Vertical layout with a header child that collapses when the user drags up and expands when the
 * user drags down. It measures itself taller by the header's height. Once scrolled up by that
 * height, the other children still fill the original space. Interception only watches the gesture
 * and passes it on. A vertical drag past the slop starts a 200 ms scroll-and-fade animation, and
 * no new one starts while either runs. The expand flag holds the target state and is set as each
 * animation starts.
 */
package com.ds.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ds.app.R;

/**
 * 可折叠的头部
 */
public class MoveHeaderLayout extends LinearLayout {
    private static final String TAG = "MoveHeaderLayout";
    private View headerView;

    private int headerViewHeight;
    private int touchSlop;
    private float downX;
    private float downY;

    private ValueAnimator closeAnimator;
    private ValueAnimator expandAnimator;
    private boolean expand = true;

    public MoveHeaderLayout(Context context) {
        this(context, null);
    }

    public MoveHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Fixed slop of 10 px: the vertical distance from the down point must exceed it before the
        // header reacts.
        touchSlop = 10;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header is measured first so its height can enlarge this layout's spec; for a 1000 px
        // spec and a 200 px header, the layout is measured at exactly 1200 px.
        measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
        headerViewHeight = headerView.getMeasuredHeight();
        int expandedHeight = MeasureSpec.getSize(heightMeasureSpec) + headerViewHeight;
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(expandedHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = Math.abs(ev.getX() - downX);
                float diffY = Math.abs(ev.getY() - downY);
                // Only mostly vertical moves past the slop count, with downward movement showing
                // the header and upward hiding it. This check runs on every such move event, so
                // onHeaderVisible's guards keep an animation from being restarted.
                if (diffX < diffY && diffY > touchSlop) {
                    onHeaderVisible(ev.getY() - downY > 0);
                }
                break;
            default:
                downX = 0;
                downY = 0;
                break;
        }
        // Returns the superclass result, so the gesture is never taken from the children by this
        // observation.
        return super.onInterceptTouchEvent(ev);
    }

    private void onHeaderVisible(boolean headerVisible) {
        if (isAnimatorRunning()) {
            return;
        }
        if (headerVisible) {
            if (!expand) {
                startExpandAnimator();
            }
        } else {
            if (expand) {
                startCloseAnimator();
            }
        }
    }

    private boolean isAnimatorRunning() {
        return checkAnimator(expandAnimator) || checkAnimator(closeAnimator);
    }

    private boolean checkAnimator(ValueAnimator animator) {
        return animator != null && animator.isRunning();
    }

    private void startExpandAnimator() {
        if (expandAnimator == null) {
            // Runs from -height to 0 and scrolls to -value, so the scroll offset falls from height
            // to 0. With height 200 and value -100, the scroll is 100 and the alpha is (-100 +
            // 200) / 200 = 0.5.
            expandAnimator = ValueAnimator.ofInt(-headerViewHeight, 0).setDuration(200);
            expandAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                scrollTo(0, -value);
                headerView.setAlpha((value * 1.0f + headerViewHeight) / headerViewHeight);
            });
        }
        expand = true;
        expandAnimator.start();
    }

    private void startCloseAnimator() {
        if (closeAnimator == null) {
            // Scroll rises from 0 to height while alpha falls from 1 to 0; with height 200 and
            // value 50, the alpha is 150 / 200 = 0.75.
            closeAnimator = ValueAnimator.ofInt(0, headerViewHeight).setDuration(200);
            closeAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                scrollTo(0, value);
                headerView.setAlpha((headerViewHeight * 1.0f - value) / headerViewHeight);
            });
        }
        expand = false;
        closeAnimator.start();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                // Clickable children consume the down event, so later move events keep passing
                // through onInterceptTouchEvent instead of going straight to this layout.
                getChildAt(i).setClickable(true);
            }
        }
        headerView = findViewById(R.id.id_move_header_top_view);
        // A missing header id fails at inflation, before onMeasure would dereference the null
        // header.
        if (headerView == null) {
            throw new NullPointerException("headerView is null,you should set id \"id_move_header_top_view\" in your xml!!!");
        }
    }

}
