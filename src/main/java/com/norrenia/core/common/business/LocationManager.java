package com.norrenia.core.common.business;

import android.content.Context;

import com.norrenia.core.log.LogUtils;

/**
 * Stand-in: the device location service. Opening and locating only record that they were asked
 * for; no position is ever known.
 */
public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();
    private boolean open;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only records the request; the context is not kept.
     */
    public void openLocal(Context context) {
        open = true;
    }

    /**
     * Gives no position. It only logs whether openLocal was called before.
     */
    public void locate(Context context) {
        LogUtils.e("LocationManager", open ? "locate: no location device (stand-in)" : "locate: location not opened");
    }
}
