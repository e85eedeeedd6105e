package com.norrenia.procamera.busniness;

import android.content.Context;

import com.google.gson.Gson;
import com.norrenia.core.CoreApp;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.datarequest.DataFileCacheManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.procamera.fragment.ActivityGridFragment;
import com.norrenia.procamera.model.ContentModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import io.reactivex.schedulers.Schedulers;

/**
 * Pages of videos for a grid, keyed by an id: id -1 all activities' videos, type
 * PERSON_HOME_TYPE one user's videos, else one activity's (type 0 ranked by likes, else newest
 * first). The callback's flag is isAppend; with the cache, the first page kept from the last run
 * comes first (flag true), then the fresh one.
 */
public class ActivityGridManager extends DataFileCacheManager<ArrayList<ContentModel>> {
    /**
     * Items per request, sent as size.
     */
    public static final int PAGE_SIZE = 20;
    private final long id;
    private final int type;

    public ActivityGridManager(Context context, String key, int type) {
        // The cache key joins id and type, so each sort of one activity is cached apart. Key "7"
        // with type 0 becomes "7_0" in paike_grid.txt.
        super(context, key + "_" + type, "paike_grid.txt");
        // The key must be a decimal number. Otherwise parseLong throws at construction.
        this.id = Long.parseLong(key);
        this.type = type;
    }

    @Override
    public ArrayList<ContentModel> jsonToBean(JSONObject json) {
        ArrayList<ContentModel> list = new ArrayList<>();
        JSONArray data = json.optJSONArray("data");
        Gson gson = new Gson();
        // A missing data array yields an empty list, not null.
        for (int i = 0; data != null && i < data.length(); i++) {
            list.add(gson.fromJson(data.optJSONObject(i).toString(), ContentModel.class));
        }
        return list;
    }

    public void start(boolean isAppend, boolean useCache, int page) {
        String base = CoreApp.getInstance().getActivityCameraUrl();
        String url;
        // Checked before id == -1, so with PERSON_HOME_TYPE the id is a user's id and -1 has no
        // special meaning.
        if (type == ActivityGridFragment.PERSON_HOME_TYPE) {
            url = base + "/public/users/" + id + "/contents";
        } else if (id == -1) {
            url = base + "/public/contents";
        } else {
            url = base + "/public/activities/" + id + "/contents";
        }
        HttpParameters params = new HttpParameters().put("page", page).put("size", PAGE_SIZE);
        // Only activity lists, including the all-activities one, are sorted. Type 0 asks for rank,
        // every other type for latest.
        if (type != ActivityGridFragment.PERSON_HOME_TYPE) {
            params.put("sort", type == 0 ? "rank" : "latest");
        }
        DataRequest.HttpParams httpParams = new DataRequest.HttpParamsBuilder().setUrl(url).setParams(params)
                .setToken(CoreApp.getInstance().getCurrentToken()).build();
        // With the cache, getData delivers the stored first page and then the fresh one.
        if (useCache) {
            getData(httpParams, isAppend);
            return;
        }
        // Without the cache, the request runs on an io thread, and deliver or fail is called on
        // that thread.
        Schedulers.io().scheduleDirect(() -> {
            try {
                deliver(isAppend, request(httpParams));
            } catch (ApiException e) {
                fail(e);
            }
        });
    }
}
