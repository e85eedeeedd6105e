/*
 * Fetches one activity's details with a blocking GET to the activity camera base url plus
 * /public/activities/{id}, sending the current token. Gson then maps the response's data object
 * onto an ActivityInfoEntry. The constructor keeps nothing from its context.
 */
package com.norrenia.procamera.busniness;

import android.content.Context;

import com.google.gson.Gson;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common.Util.JsonCreater;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.procamera.model.ActivityInfoEntry;

/**
 * The activity camera's requests to the portal (blocking: call them off the main thread).
 */
public class ActivityCameApi {
    public ActivityCameApi(Context context) {
    }

    public ActivityInfoEntry getActivityInfo(long id) throws ApiException {
        String body = HttpUtil.executeGet(CoreApp.getInstance().getActivityCameraUrl() + "/public/activities/" + id,
                new HttpParameters(), CoreApp.getInstance().getCurrentToken());
        // Only the data object is mapped; the rest of the body is dropped.
        return new Gson().fromJson(JsonCreater.jsonParseString(body).optJSONObject("data").toString(), ActivityInfoEntry.class);
    }
}
