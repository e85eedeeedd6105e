package com.norrenia.lzcms.liveroom.util;

import android.content.Context;
import android.content.Intent;

import com.norrenia.core.CoreApp;
import com.norrenia.logonproject.act.LoginActivity;

public class IsLoginCheck {
    /**
     * The login screen is started from this context.
     */
    private final Context context;

    public IsLoginCheck(Context context) {
        this.context = context;
    }

    /** True with a logged-in user; otherwise opens the login screen and answers false. */
    public boolean checkLogin() {
        if (CoreApp.getInstance().isLogin()) {
            return true;
        }
        // Does not wait for the login. The caller gets false at once, and the user repeats the
        // action after logging in.
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }
}
