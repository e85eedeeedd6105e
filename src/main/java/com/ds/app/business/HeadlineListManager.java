package com.ds.app.business;

import android.content.Context;

import com.ds.app.App;
import com.ds.app.model.ContentCmsEntry;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.datarequest.DataFileCacheManager;
import com.norrenia.core.network.datarequest.DataRequest;

import org.json.JSONObject;

import java.util.ArrayList;

import io.reactivex.schedulers.Schedulers;

/**
 * Pages of one column's contents. The callback's flag is isAppend: false replaces the list,
 * true appends the page. With useCache a first page kept from the last run is reported first
 * (flag true, as DataFileCacheManager reports a cached answer), then the fresh one.
 */
public class HeadlineListManager extends DataFileCacheManager<ArrayList<ContentCmsEntry>> {
    public static final int PAGE_SIZE = 20;
    private long columnId;

    public HeadlineListManager(Context context, String key, long columnId, String code) {
        // The cache file name holds column and code, so each column and code pair keeps its own
        // cached page.
        super(context, key, "headline_" + columnId + "_" + code + ".txt");
        this.columnId = columnId;
    }

    @Override
    public ArrayList<ContentCmsEntry> jsonToBean(JSONObject json) {
        return ContentCmsApi.toList(json, ContentCmsEntry.class);
    }

    public void start(boolean isAppend, int page) {
        start(isAppend, false, page);
    }

    public void start(boolean isAppend, boolean useCache, int page) {
        DataRequest.HttpParams params = new DataRequest.HttpParamsBuilder()
                .setUrl(ContentCmsApi.session().getContentcmsServerUrl() + "/public/columns/" + columnId + "/contents")
                .setParams(new HttpParameters().put("page", page).put("size", PAGE_SIZE))
                .setToken(App.getInstance().getCurrentToken())
                .build();
        // The cached path lets DataFileCacheManager report the stored page first; without useCache
        // the request runs on an io thread and skips the cache.
        if (useCache) {
            getData(params, isAppend);
            return;
        }
        Schedulers.io().scheduleDirect(() -> {
            try {
                // deliver and fail are called from the io thread.
                deliver(isAppend, request(params));
            } catch (ApiException e) {
                fail(e);
            }
        });
    }
}
