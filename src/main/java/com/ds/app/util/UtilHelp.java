package com.ds.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilHelp {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Formats a time given in milliseconds. */
    public static String getTimeFormatText(String format, long millis) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /** Formats a time given in seconds. */
    public static String getTimeString(String format, long seconds) {
        // Converts seconds to milliseconds: 60 becomes 60000.
        return getTimeFormatText(format, seconds * 1000L);
    }

    /** Loads the url into the view, errorRes when it fails; context null means the view's own. */
    public static void LoadImageErrorUrl(ImageView imageView, String url, Context context, int errorRes) {
        // Glide ties the load to the lifecycle of whichever context is used.
        Glide.with(context != null ? context : imageView.getContext()).load(url).error(errorRes).into(imageView);
    }

    /** A count as text, in 万 from ten thousand on (12345 gives "1.2万"). */
    public static String formatReplayCount(long count) {
        // 9999 stays "9999", while 10000 gives "1.0万".
        return count >= 10000 ? String.format(Locale.CHINA, "%.1f万", count / 10000f) : String.valueOf(count);
    }
}
