package com.ds.app.business;

import android.content.Context;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.IHttpResponseListener;

/**
 * The user's daily tasks on the portal.
 */
public class TaskManager {
    /** Reports that the logged-in user opened the app today (the "open app" task). */
    public static void uploadOpenAppTask(Context context) {
        // Success is ignored and errors are only printed, so a failed report is not retried here.
        TopicalApi.send("POST", ContentCmsApi.session().getPortalServerUrl() + "/public/users/current/tasks/open_app",
                new HttpParameters(), new IHttpResponseListener() {
                    @Override
                    public void onComplete(Object o, String s) {
                    }

                    @Override
                    public void onError(Object o, ApiException e) {
                        e.printStackTrace();
                    }
                });
    }
}
