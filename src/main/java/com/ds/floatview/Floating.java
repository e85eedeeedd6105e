package com.ds.floatview;

/**
 * Where a FloatingView floats: INNER inside the app's current screen, OUT in a window of its own
 * over other apps while this app is in the background.
 */
public enum Floating {
    /**
     * The builder floats INNER unless told otherwise.
     */
    OUT, INNER
}
