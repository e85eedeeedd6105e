package com.ds.app.business;

import android.content.Context;

/**
 * Tells which columns the logged-in user may post words to.
 */
public class UserEditWordPermissionHelper {
    private Context context;

    /**
     * This only stores the context; nothing is requested here.
     */
    public UserEditWordPermissionHelper(Context context) {
        this.context = context;
    }
}
