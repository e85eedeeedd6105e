/*
 * Circle-clipped image that turns on clickability in its constructor, so it reacts to presses
 * without any XML setting.
 */
package com.norrenia.core.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round, clickable image (the user's avatar).
 */
public class CircleButton extends CircleImageView {
    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
