package com.norrenia.core.common.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AndroidUtil {
    /**
     * One handler on the main looper, created when the class loads and shared by every post.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread after delay milliseconds. */
    public static void runOnUIThread(Runnable runnable, long delay) {
        // The delay is in milliseconds. 0 still posts the task rather than running it inline.
        HANDLER.postDelayed(runnable, delay);
    }

    public static int dp2px(Context context, float dp) {
        return Util.dp2px(context, dp);
    }
}
