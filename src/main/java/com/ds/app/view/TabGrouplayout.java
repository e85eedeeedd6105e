/*
 * Places visible children in rows and starts a new row when the next child would pass the content
 * width. The same density-scaled gap goes between children and between rows. onMeasure and
 * onLayout run the same wrapping walk and must stay in step: measure finds the used width and
 * total height, and layout places the children from their measured sizes. Children that are gone
 * take no space.
 */
package com.ds.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Lays out the topic tags of a post left to right, starting a new row when a tag no longer fits.
 */
public class TabGrouplayout extends ViewGroup {
    private final int spacing;

    public TabGrouplayout(Context context) {
        this(context, null);
    }

    public TabGrouplayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 6 dp converted to pixels; for example, a density of 3 gives 18 px.
        spacing = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // When the width is unspecified there is no limit, so measure keeps every child on one
        // row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children are measured against the parent's specs, so one wider than the content
            // keeps its full width and gets a row to itself.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 test keeps the first child of a row on that row even when it is too wide.
            // For example, with maxWidth 100, spacing 6 and two children of 50, x is 56 after the
            // first, and 56 + 50 = 106 > 100, so the second child starts a new row.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // x carries a gap after each child, which is subtracted to get the row's real width.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, h);
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The height is every finished row plus its gap, plus the current row. With no children it
        // is just the padding.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping here uses the width the parent assigned in layout.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            child.layout(left, top, left + w, top + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
