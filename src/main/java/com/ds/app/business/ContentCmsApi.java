package com.ds.app.business;

import android.content.Context;

import com.ds.app.App;
import com.ds.app.model.AdsEntry;
import com.ds.app.model.ColumnCmsEntry;
import com.ds.app.model.ContentCmsEntry;
import com.ds.app.model.ContentCmsInfoEntry;
import com.ds.app.model.LiveInfo;
import com.google.gson.Gson;
import com.norrenia.core.common.Util.JsonCreater;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * The content (cms) portal: column trees and contents, content details, live status, videos and
 * the list ads. The synchronous methods block, so callers run them off the main thread.
 */
public class ContentCmsApi {
    private static final Gson GSON = new Gson();
    private Context context;

    public ContentCmsApi(Context context) {
        this.context = context;
    }

    /**
     * Read on every call, so server urls follow the current session.
     */
    static AppSession session() {
        return App.getInstance().getAppSession();
    }

    /**
     * Read per request, so a login or logout takes effect at the next call.
     */
    static String token() {
        return App.getInstance().getCurrentToken();
    }

    static JSONObject get(String url, HttpParameters params) throws ApiException {
        // Blocks on the network; the response text is parsed into an object.
        return JsonCreater.jsonParseString(HttpUtil.executeGet(url, params, token()));
    }

    /**
     * Expects the items under data; a missing or non-array data gives an empty list, never null.
     */
    static <T> ArrayList<T> toList(JSONObject json, Type type) {
        ArrayList<T> list = new ArrayList<>();
        JSONArray array = json.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(GSON.fromJson(array.optJSONObject(i).toString(), type));
            }
        }
        return list;
    }

    static <T> T toBean(JSONObject json, Class<T> type) {
        JSONObject data = json.optJSONObject("data");
        // Null when data is absent, so callers must expect null even on a successful request.
        return data == null ? null : GSON.fromJson(data.toString(), type);
    }

    /** The whole column tree, each column with its children in dlist. */
    public ArrayList<ColumnCmsEntry> getColumnTree() throws ApiException {
        return toList(get(session().getContentcmsServerUrl() + "/public/columns", new HttpParameters()), ColumnCmsEntry.class);
    }

    public ArrayList<ContentCmsEntry> getColumnContents(long columnId, int page, int size) throws ApiException {
        HttpParameters params = new HttpParameters().put("page", page).put("size", size);
        return toList(get(session().getContentcmsServerUrl() + "/public/columns/" + columnId + "/contents", params), ContentCmsEntry.class);
    }

    /** First page of a column's contents, read synchronously; null when the request fails. */
    public List<ContentCmsEntry> getSyniColumnList(long columnId) {
        try {
            // Page 1 with 100 rows: contents beyond the first hundred are not read.
            return getColumnContents(columnId, 1, 100);
        } catch (ApiException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<ContentCmsEntry> searchContents(String keyword, int page, int size) throws ApiException {
        HttpParameters params = new HttpParameters().put("keyword", keyword).put("page", page).put("size", size);
        return toList(get(session().getContentcmsServerUrl() + "/public/contents", params), ContentCmsEntry.class);
    }

    /** The content's details; null when the request fails. */
    public ContentCmsInfoEntry getEnteyFromJson(long id) {
        try {
            return toBean(get(session().getContentcmsServerUrl() + "/public/contents/" + id, new HttpParameters()), ContentCmsInfoEntry.class);
        } catch (ApiException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The live show's room, type and state; null when the request fails. */
    public LiveInfo getLiveInfoStatus(long showId) {
        try {
            return toBean(get(session().getLiveServerUrl() + "/public/shows/" + showId, new HttpParameters()), LiveInfo.class);
        } catch (ApiException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The video's details (duration); an empty bean when the request fails. */
    public ContentCmsInfoEntry.VideosBean getWebVideoBeanById(long videoId) {
        try {
            ContentCmsInfoEntry.VideosBean bean = toBean(get(session().getContentcmsServerUrl() + "/public/videos/" + videoId, new HttpParameters()), ContentCmsInfoEntry.VideosBean.class);
            // Both a failure and a missing data object give an empty bean, so callers never get
            // null here.
            if (bean != null) {
                return bean;
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return new ContentCmsInfoEntry.VideosBean();
    }

    /**
     * The column's list ads for content rows start (inclusive) to end (exclusive), keyed by the
     * row position each ad is shown at.
     */
    public Map<Integer, AdsEntry> getListAdsEntry(long columnId, int start, int end) {
        // An empty map on failure, so a failed ad request just shows no ads.
        Map<Integer, AdsEntry> map = new HashMap<>();
        try {
            HttpParameters params = new HttpParameters().put("start", start).put("end", end);
            JSONArray array = get(session().getAdServerUrl() + "/public/columns/" + columnId + "/ads", params).optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Rows go by each ad's position field; a missing position counts as 0, and of
                    // two ads with one position the last is kept.
                    map.put(item.optInt("position"), GSON.fromJson(item.toString(), AdsEntry.class));
                }
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return map;
    }

    /** Reports a click on ad adId (shown as item id) from source type, in the background. */
    public void onADClickNetRequest(long id, long adId, int type) {
        // Fire and forget: failures are only logged and the caller is not told.
        Schedulers.io().scheduleDirect(() -> {
            try {
                HttpUtil.executePost(session().getAdServerUrl() + "/public/ads/" + adId + "/clicks",
                        new HttpParameters().put("item_id", id).put("type", type), token());
            } catch (ApiException e) {
                e.printStackTrace();
            }
        });
    }
}
