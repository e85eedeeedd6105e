package com.ds.app;

import android.content.Context;
import android.text.TextUtils;

import com.ds.app.business.AppSession;
import com.ds.app.business.PictureManager;
import com.google.gson.Gson;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common.Util.ToastUtils;
import com.norrenia.core.common.model.Account;
import com.norrenia.lzcms.liveroom.business.AppManager;
import com.norrenia.lzcms.liveroom.business.IApp;

/**
 * The application: holds the session with the portal's urls and the logged-in account, which is
 * kept across restarts in the "Account_Info" preferences as JSON.
 */
public class App extends CoreApp implements IApp {
    /**
     * The logged-in account is kept under this file and key as Gson JSON. A missing key reads as
     * logged out.
     */
    private static final String ACCOUNT_PREFS = "Account_Info";
    private static final String ACCOUNT_KEY = "account_json";
    private AppSession appSession;
    private Account account;

    public static App getInstance() {
        return (App) CoreApp.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String json = getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE).getString(ACCOUNT_KEY, null);
        // Restored before anything else asks for the token or the account.
        account = json == null ? null : new Gson().fromJson(json, Account.class);
        appSession = new AppSession(this);
        // The pop ad shown when the main screen first attaches to its window.
        PictureManager.getInstance().loadPopAdsware();
        AppManager.getInstance().setIApp(this);
    }

    public AppSession getAppSession() {
        return appSession;
    }

    /** The portal's general api url. */
    public String getPotrtServerUrl() {
        return appSession.getPortalServerUrl();
    }

    /** The mobile web page of a content, to be followed by the content id. */
    public String getContentShareUrl() {
        return appSession.getBaseMobileWebUrl() + "/content/";
    }

    @Override
    public String getMobileWebUrl() {
        return appSession.getBaseMobileWebUrl();
    }

    @Override
    public String getActivityCameraUrl() {
        return appSession.getPaikeServerUrl();
    }

    /** The logged-in account's token, "" when logged out. */
    @Override
    public String getCurrentToken() {
        // Never returns null: a missing account and a missing token both give "".
        return account != null && account.getToken() != null ? account.getToken() : "";
    }

    @Override
    public Account getAccount() {
        return account;
    }

    /** Keeps the logged-in account (null logs out), also for the next start. */
    public void setAccount(Account account) {
        this.account = account;
        // A null value removes the key, so the next start finds no account. The field changes at
        // once, while apply writes the file in the background.
        getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE).edit()
                .putString(ACCOUNT_KEY, account == null ? null : new Gson().toJson(account)).apply();
    }

    /**
     * With phone verification on, a user without a bound phone is told to bind one and false
     * comes back.
     */
    public boolean checkIsVerity() {
        // This only blocks when verification is on. A missing account or user counts as having no
        // phone.
        if (isOpenVerityTele() && (account == null || account.getUser() == null || TextUtils.isEmpty(account.getUser().getPhone()))) {
            ToastUtils.toastMsgFunction(this, "请先绑定手机号");
            return false;
        }
        return true;
    }
}
