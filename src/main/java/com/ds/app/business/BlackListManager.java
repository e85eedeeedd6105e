/*
 * Reads pages of the logged-in user's black list from the portal and deletes entries from it. Both
 * requests carry the current token from App. blackListUrl is package-visible, so MyDataManager
 * counts the same list at the same address.
 */
package com.ds.app.business;

import android.content.Context;

import com.ds.app.App;
import com.ds.app.model.BlackNumEntry;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.network.datarequest.DataRequest;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The logged-in user's black list on the portal.
 */
public class BlackListManager {
    private Context context;

    public BlackListManager(Context context) {
        this.context = context;
    }

    static String blackListUrl() {
        // Built on every call from the session's portal URL, so it follows any change of server.
        return ContentCmsApi.session().getPortalServerUrl() + "/public/users/current/blacklist";
    }

    /** One page of the black list; the callback's flag is true for pages after the first. */
    public void getBlackList(int page, int size, DataRequest.DataCallback<ArrayList<BlackNumEntry>> callback) {
        new DataRequest<ArrayList<BlackNumEntry>>() {
            @Override
            public ArrayList<BlackNumEntry> jsonToBean(JSONObject json) {
                // Reads the response's "data" array. A missing array gives an empty list rather
                // than null.
                return ContentCmsApi.toList(json, BlackNumEntry.class);
            }
        }.setCallback(callback).getData(new DataRequest.HttpParamsBuilder()
                .setUrl(blackListUrl())
                .setParams(new HttpParameters().put("page", page).put("size", size))
                .setToken(App.getInstance().getCurrentToken())
                .build(), page > 1);
    }

    public void removeFromList(long id, IHttpResponseListener listener) {
        // The entry id is appended as the last path segment, and the listener receives the result.
        HttpUtil.doDel(blackListUrl() + "/" + id, new HttpParameters(), App.getInstance().getCurrentToken(), listener);
    }
}
