/*
 * Relative layout whose height can be forced to a ratio of its width, set by the size_factor
 * attribute or setSizeFactor. A factor of zero or less keeps normal measurement.
 */
package com.ds.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ds.app.R;

/**
 * 按照比例适配
 *
 */
public class RatioRelativeLayout extends RelativeLayout {

    private static float DEFAULT_FACTOR = -1.0f;

    private float mSizeFactor = DEFAULT_FACTOR;

    public RatioRelativeLayout(Context context) {
        this(context, null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Overwritten below whenever the styled attributes are obtained; an unset attribute gives
        // -1, which turns the ratio off.
        mSizeFactor = -DEFAULT_FACTOR;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
        if (a != null) {
            mSizeFactor = a.getFloat(R.styleable.RatioRelativeLayout_size_factor, DEFAULT_FACTOR);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mSizeFactor <= 0){

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            // Height is the width times the factor, truncated: a width of 1080 with a factor of
            // 0.5625 gives exactly 607 px.
            int factoredHeight = (int)(MeasureSpec.getSize(widthMeasureSpec)*mSizeFactor);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(factoredHeight,
                    MeasureSpec.EXACTLY));
        }
    }

    /**
     * Only stores the value and requests no relayout, so a new factor takes effect at the next
     * measure pass.
     */
    public void setSizeFactor(float factor){
        if(factor != mSizeFactor){
            mSizeFactor = factor;
        }
    }
}
