package com.norrenia.youzhanshop;

import android.content.Context;
import android.widget.Toast;

import com.norrenia.core.common.act.DefaultFragmentActivity;

public class YZShopUtil {

    /**
     * Opens the shop set up by YZApp.init, once the app's controller has a logged-in user; without
     * a client id the shop is not open for this app.
     */
    public static void goYZShop(Context context) {
        YZApp app = YZApp.getInstance();
        if (app.getClientId() == null) {
            Toast.makeText(context, "商城暂未开通", Toast.LENGTH_SHORT).show();
            return;
        }
        // A false answer leaves the user where they are; the controller is the one that asks them
        // to log in.
        if (app.getController() != null && !app.getController().checkLogin(context)) {
            return;
        }
        // Opened by class name inside the shared fragment host activity.
        DefaultFragmentActivity.start(context, YZShopFragment.class.getName());
    }
}
