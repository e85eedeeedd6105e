/*
 * Runs one portal request for the current user with the current token. The reply's data object is
 * parsed by Gson into a UserBean; on success the bean replaces the user inside the account App
 * holds, and that account is stored back and handed to the callback. Failures go straight to the
 * callback.
 */
package com.ds.app.business;

import android.content.Context;

import com.ds.app.App;
import com.google.gson.Gson;
import com.norrenia.core.common.model.Account;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.datarequest.DataRequest;

import org.json.JSONObject;

/**
 * Refreshes the logged-in user's profile (name, avatar, counts) from the portal.
 */
public class UserInfoHelper {
    /** Reads the current user, stores it in the kept account and hands the account on. */
    public static void updateCurrentUserInfo(Context context, DataRequest.DataCallback<Account> callback) {
        new DataRequest<Account.UserBean>() {
            @Override
            public Account.UserBean jsonToBean(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                // A reply without data gives null, which leaves the account untouched.
                return data == null ? null : new Gson().fromJson(data.toString(), Account.UserBean.class);
            }
        }.setCallback(new DataRequest.DataCallback<Account.UserBean>() {
            @Override
            public void onSuccess(boolean isAppend, Account.UserBean user) {
                Account account = App.getInstance().getAccount();
                // With no kept account, or no user parsed, nothing is changed or stored.
                if (account != null && user != null) {
                    account.setUser(user);
                    App.getInstance().setAccount(account);
                }
                // The callback gets the account even when nothing was updated, and it may be null;
                // callback itself must not be null.
                callback.onSuccess(isAppend, account);
            }

            @Override
            public void onFail(ApiException e) {
                callback.onFail(e);
            }
        }).getData(new DataRequest.HttpParamsBuilder()
                .setUrl(ContentCmsApi.session().getPortalServerUrl() + "/public/users/current")
                .setParams(new HttpParameters())
                .setToken(App.getInstance().getCurrentToken())
                .build(), false);
    }
}
