package com.ds.app.business;

import android.content.Context;

import com.ds.app.App;
import com.ds.app.R;
import com.ds.app.fragment.MyInfo2Fragment;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.datarequest.DataRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The numbers and states of the "my" page: favourites, black list, today's check-in and the
 * labels the user's permissions add.
 */
public class MyDataManager {
    /** The permission that shows each dynamic label, in the order of the labels passed in. */
    private static final String[] LABEL_PERMISSIONS = {"shop", "live", "contribute"};
    /**
     * Same order and length as LABEL_PERMISSIONS; index i of both belongs to the label at index i.
     */
    private static final int[] LABEL_ICONS = {R.drawable.business_label_shop, R.drawable.business_label_live, R.drawable.business_label_contribute};
    private Context context;

    public MyDataManager(Context context) {
        this.context = context;
    }

    /**
     * Shared by the count and check-in requests; results are always reported as fresh, with append
     * false.
     */
    private <T> void request(String url, HttpParameters params, DataRequest.DataCallback<T> callback, Parser<T> parser) {
        new DataRequest<T>() {
            @Override
            public T jsonToBean(JSONObject json) {
                return parser.parse(json);
            }
        }.setCallback(callback).getData(new DataRequest.HttpParamsBuilder().setUrl(url).setParams(params)
                .setToken(App.getInstance().getCurrentToken()).build(), false);
    }

    private interface Parser<T> {
        T parse(JSONObject json);
    }

    /** How many contents the user keeps as favourites. */
    public void getMyStoreNum(DataRequest.DataCallback<Integer> callback) {
        // Asks for one row only: the count comes from the total field, 0 when the field is
        // missing.
        request(ContentCmsApi.session().getContentcmsServerUrl() + "/public/users/current/favorites",
                new HttpParameters().put("page", 1).put("size", 1), callback, json -> json.optInt("total"));
    }

    /** How many users the user has blocked. */
    public void getBlackNum(DataRequest.DataCallback<Integer> callback) {
        request(BlackListManager.blackListUrl(), new HttpParameters().put("page", 1).put("size", 1), callback, json -> json.optInt("total"));
    }

    /** Whether the user has checked in today. */
    public void isQianDao(DataRequest.DataCallback<Boolean> callback) {
        // False when data is missing as well as when not checked in.
        request(ContentCmsApi.session().getPortalServerUrl() + "/public/users/current/checkin", new HttpParameters(), callback,
                json -> json.optJSONObject("data") != null && json.optJSONObject("data").optBoolean("checked"));
    }

    /** The labels (of those given, in order) that the user's permissions allow. */
    public void getDynamicalLableList(String[] labels, Consumer<ArrayList<MyInfo2Fragment.TabLabel>> consumer) {
        Observable.fromCallable(() -> {
            JSONArray array = ContentCmsApi.get(ContentCmsApi.session().getPortalServerUrl() + "/public/users/current/permissions",
                    new HttpParameters()).optJSONArray("data");
            ArrayList<MyInfo2Fragment.TabLabel> list = new ArrayList<>();
            // Stops at the shorter of labels and LABEL_PERMISSIONS, so extra labels are dropped. A
            // permission listed twice adds its label twice.
            for (int i = 0; i < labels.length && i < LABEL_PERMISSIONS.length; i++) {
                // A missing permission array gives no labels rather than an error.
                for (int j = 0; array != null && j < array.length(); j++) {
                    if (LABEL_PERMISSIONS[i].equals(array.optString(j))) {
                        list.add(new MyInfo2Fragment.TabLabel(labels[i], LABEL_ICONS[i]));
                    }
                }
            }
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, Throwable::printStackTrace);
    }
}
