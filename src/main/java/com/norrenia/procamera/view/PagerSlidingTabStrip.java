/*
 * Builds one TextView tab per page title of the ViewPager given to setViewPager, inside a
 * horizontal LinearLayout that this scroll view wraps. Swipes reach select through the pager's
 * onPageSelected, and tab taps reach it the same way by calling setCurrentItem. select recolours
 * the texts, scrolls the chosen tab toward the centre and asks for a redraw, and onDraw paints the
 * underline under the tab at the stored index. Until setViewPager runs there are no tabs, so
 * select and onDraw find no child and draw nothing extra.
 */
package com.norrenia.procamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of tabs, one per page title of a ViewPager: a tap shows that page, the selected
 * tab is coloured and underlined and scrolled into view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int NORMAL_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFFE53935;
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager pager;
    /**
     * Index of the highlighted tab, written by select and read by onDraw; if it points past the
     * last tab, getChildAt gives null and no underline is drawn.
     */
    private int selected;
    private OnTabReselectedListener reselectedListener;

    /** Told when the tab of the page already shown is tapped again. */
    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        reselectedListener = listener;
    }

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Keeps onDraw running for this view, which is where the underline is painted.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes follow the screen density: at a density of 3 the underline is 6 px tall and each
        // tab has 30 px of side padding, by which onDraw also insets the underline.
        indicatorHeight = Math.round(2 * density);
        tabPadding = Math.round(10 * density);
        indicatorPaint.setColor(SELECTED_COLOR);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The scroll view's only child; its WRAP_CONTENT width lets the row grow wider than the
        // screen so that it can scroll.
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Keeps the highlight in step with swipes, not only with taps.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Drops tabs left from an earlier call so the row holds exactly adapter.getCount() tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have its adapter, because getAdapter() is used without a null
        // check.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int index = i;
            tab.setOnClickListener(v -> {
                // The reselect callback fires only when the tapped tab is already current;
                // setCurrentItem still runs after it.
                if (index == this.pager.getCurrentItem() && reselectedListener != null) {
                    reselectedListener.onTabReselected(index);
                }
                this.pager.setCurrentItem(index);
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Highlights the current page right away, since onPageSelected only reports later changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with a 300 px wide strip and a 100 px tab at left 500 the target is
            // 500 - (300 - 100) / 2 = 400; targets beyond the scroll range are clamped by
            // smoothScrollTo.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Forces a redraw so that onDraw moves the underline to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            // Tab coordinates can be used as they are, because the canvas is already shifted by
            // the scroll offset; the bar spans the tab minus its padding along the bottom
            // indicatorHeight pixels.
            canvas.drawRect(tab.getLeft() + tabPadding, getHeight() - indicatorHeight, tab.getRight() - tabPadding, getHeight(), indicatorPaint);
        }
    }
}
