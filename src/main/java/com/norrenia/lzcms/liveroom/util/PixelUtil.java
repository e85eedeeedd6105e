/*
 * Turns dp into whole pixels: 16dp at density 2.75 is 44.
 */
package com.norrenia.lzcms.liveroom.util;

import android.content.Context;

public class PixelUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
