package com.norrenia.logonproject.busniness;

import android.content.Context;
import android.text.TextUtils;

import com.ds.app.App;
import com.google.gson.Gson;
import com.norrenia.core.common.model.Account;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.datarequest.DataRequest;

import org.json.JSONObject;

/**
 * The account's requests to the portal.
 */
public class AccountApi {

    public AccountApi(Context context) {
    }

    /**
     * Asks the portal whether the stored token still belongs to a user (blocking: off the main
     * thread). False without a token or when the portal refuses it or can't be reached.
     */
    public boolean isLoginCheck() {
        String token = App.getInstance().getCurrentToken();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        try {
            // Any 2xx answer means the token is accepted and the body is ignored. Network failures
            // also return false.
            HttpUtil.executeGet(App.getInstance().getPotrtServerUrl() + "/public/users/current", new HttpParameters(), token);
            return true;
        } catch (ApiException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Logs in with a platform's sign-in (type qq / weibo / weixin, the app's id there, the
     * platform's token and openid): the portal's account, with its token, becomes the app's
     * logged-in account before the callback gets it.
     */
    public void thirdLogin(String type, String appId, String token, String openid, DataRequest.DataCallback<Account> callback) {
        // No X-TOKEN is sent: the platform's token travels in the body.
        new DataRequest<Account>() {
            @Override
            public Account jsonToBean(JSONObject json) {
                // Runs on the io thread, so the app's account is set before the callback is posted
                // to the main thread.
                Account account = new Gson().fromJson(json.optJSONObject("data").toString(), Account.class);
                App.getInstance().setAccount(account);
                return account;
            }
        }.setCallback(callback).getData(new DataRequest.HttpParamsBuilder()
                .setUrl(App.getInstance().getPotrtServerUrl() + "/public/login/third")
                .setMethod(DataRequest.METHOD_POST)
                .setParams(new HttpParameters().put("type", type).put("app_id", appId).put("token", token).put("openid", openid))
                .build(), false);
    }

    /** Tells the portal which device the logged-in user's pushes go to. */
    public static void submitDeviceId(Context context, String deviceId, DataRequest.DataCallback<Void> callback) {
        // The token is read when this method is called, not when the request runs.
        new DataRequest<Void>() {
            @Override
            public Void jsonToBean(JSONObject json) {
                // The body is ignored, so onSuccess receives null.
                return null;
            }
        }.setCallback(callback).getData(new DataRequest.HttpParamsBuilder()
                .setUrl(App.getInstance().getPotrtServerUrl() + "/public/users/current/device")
                .setMethod(DataRequest.METHOD_PUT)
                .setToken(App.getInstance().getCurrentToken())
                .setParams(new HttpParameters().put("device_id", deviceId).put("platform", "android"))
                .build(), false);
    }
}
