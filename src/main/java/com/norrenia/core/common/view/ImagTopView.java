/*
 * Vertical LinearLayout that builds its image and text children in code, centred horizontally, and
 * exposes them through getters for callers to fill.
 */
package com.norrenia.core.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An image over a text, centred.
 */
public class ImagTopView extends LinearLayout {
    private final ImageView firstView;
    private final TextView secondView;

    public ImagTopView(Context context) {
        this(context, null);
    }

    /**
     * No custom attributes are read, so the image and text can only be set through the getters.
     */
    public ImagTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        firstView = new ImageView(context);
        addView(firstView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        secondView = new TextView(context);
        // Centre gravity aligns the lines inside the label; the layout's own gravity only centres
        // the label as a whole.
        secondView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 5dp gap is converted to pixels by truncation; at density 2.75 it is 13px, since
        // 13.75 is cut down.
        params.topMargin = (int) (5 * context.getResources().getDisplayMetrics().density);
        addView(secondView, params);
    }

    public ImageView getFirstView() {
        return firstView;
    }

    public TextView getSecondView() {
        return secondView;
    }
}
