package com.ds.app.push;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the screen of a tapped push notification. While the main tab screen is not running the
 * screen is kept and opened once the main tab screen calls startMessageAct. The push SDK that
 * hands tapped notifications to setMessageIntent is a stand-in (CoreApp's device id): here none
 * arrive unless a caller hands one in.
 */
public class NotificationMessageStartManager {
    private static final NotificationMessageStartManager instance = new NotificationMessageStartManager();
    /**
     * Only this setter changes it, so the main tab screen must set it to true while it runs and to
     * false once it is gone.
     */
    private boolean mainTabActivityIsLive;
    private Intent messageIntent;

    public static NotificationMessageStartManager getInstance() {
        return instance;
    }

    public void setMainTabActivityIsLive(boolean live) {
        mainTabActivityIsLive = live;
    }

    /** The intent of a tapped notification: started at once when the main tab screen runs. */
    public void setMessageIntent(Context context, Intent intent) {
        // A newer intent replaces one that is still waiting; only the last one is kept.
        messageIntent = intent;
        if (mainTabActivityIsLive) {
            startMessageAct(context);
        }
    }

    /** Starts the kept notification screen, if any, once. */
    public void startMessageAct(Context context) {
        if (messageIntent != null) {
            Intent intent = messageIntent;
            // Cleared before starting, so the same intent cannot be started twice.
            messageIntent = null;
            context.startActivity(intent);
        }
    }
}
