package com.norrenia.youzhanshop;

import android.content.Context;

/**
 * The shop module's set-up: the shop's client id from the portal settings and the app's login
 * controller the shop asks before it opens.
 */
public class YZApp {
    /**
     * Built when the class loads; one set-up serves the whole process.
     */
    private static final YZApp instance = new YZApp();
    private String clientId;
    private YZLoginController controller;

    /** The app's side of the shop: answers whether a user is logged in, asking them to if not. */
    public interface YZLoginController {
        boolean checkLogin(Context context);
    }

    public static YZApp getInstance() {
        return instance;
    }

    /**
     * A null clientId keeps the shop closed, and goYZShop then only shows a toast.
     */
    public void init(Context context, String clientId, YZLoginController controller) {
        this.clientId = clientId;
        // With no controller, goYZShop opens the shop without asking about login.
        this.controller = controller;
    }

    public String getClientId() {
        return clientId;
    }

    public YZLoginController getController() {
        return controller;
    }
}
