package com.norrenia.lzcms.liveroom.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

    /** Counts from 1000 on in thousands with one decimal: 999 "999", 1000 "1k", 12345 "12.3k". */
    public static String getNumKString(long num) {
        if (num < 1000) {
            return String.valueOf(num);
        }
        // Locale.CHINA keeps the dot as the decimal mark on any device. Rounding to one decimal
        // gives 1950 → "2.0" → "2k", and 999999 → "1000k".
        String k = String.format(Locale.CHINA, "%.1f", num / 1000.0);
        if (k.endsWith(".0")) {
            k = k.substring(0, k.length() - 2);
        }
        return k + "k";
    }

    /**
     * How long ago a time (seconds) was: 刚刚 under a minute, then minutes, hours and days (under
     * 30); older or future times as the date.
     */
    public static String getTimeAgoText(long timeSeconds) {
        long diff = (System.currentTimeMillis() - timeSeconds * 1000L) / 1000L;
        // A negative diff (a future time) or 30 days or more, that is 2592000 seconds, shows the
        // date in the device's time zone.
        if (diff < 0 || diff >= 30L * 24 * 3600) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeSeconds * 1000L));
        }
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return diff / 60 + "分钟前";
        }
        if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        }
        // Integer division floors: 47 hours ago shows 1天前.
        return diff / (24 * 3600) + "天前";
    }
}
