package com.ds.app.business;

import android.content.Context;
import android.content.Intent;

import com.ds.app.App;
import com.norrenia.logonproject.act.LoginActivity;
import com.norrenia.youzhanshop.YZApp;

/**
 * The app's login side for the shop: a logged-in user may enter, anyone else is sent to login.
 */
public class YZController implements YZApp.YZLoginController {
    @Override
    public boolean checkLogin(Context context) {
        // The account and its user must both be present. An account without a user counts as
        // logged out.
        if (App.getInstance().getAccount() != null && App.getInstance().getAccount().getUser() != null) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets the login page start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }
}
