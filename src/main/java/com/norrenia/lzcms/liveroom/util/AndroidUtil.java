package com.norrenia.lzcms.liveroom.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtil {

    /** The app's version name from its package, "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for the basic package info only. The catch is there because the
            // exception is checked; callers then get "" rather than null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
