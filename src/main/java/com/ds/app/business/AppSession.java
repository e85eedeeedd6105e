/*
 * Holds the app's server endpoints and a few feature flags taken from a remote settings document.
 * Construction reads a host and port from the default SharedPreferences and builds a base URL. It
 * then fetches the settings JSON on an RxJava IO thread. The response may replace the per-service
 * base URLs, the mobile web base and the share URLs derived from it, the phone verification flag,
 * the external live URL and the gold flag. It may also start the version-error screen, and it
 * triggers a theme request. Getters return the built-in defaults until that asynchronous request
 * has updated the fields.
 */
package com.ds.app.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.norrenia.core.CoreApp;
import com.norrenia.core.common.Util.JsonCreater;
import com.norrenia.core.common.Util.ThemeMgr;
import com.norrenia.core.common.act.ApiVersionErrorActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.log.LogUtils;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.lzcms.liveroom.util.AndroidUtil;
import com.norrenia.youzhanshop.YZApp;
import com.ds.app.App;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppSession {
    /**
     * Compared in handleApiVersion with the server's min_bc_api_version; a higher server value
     * forces the update screen.
     */
    private static final double CURRENT_APP_API_VERSION = 3;// 服务器兼容版本(低于此版本，app不可用)
    private static final double ANDROID_MIN_VERSION = 1; // andorid 最低版本

    private static final String LESHAN_HOST = "http://api.portal.example";
    private static final String TEST_HOST = "http://192.168.6.30:8001";
    /**
     * getHost returns the test host only when this is true, so with false every settings request
     * goes to the production host.
     */
    private static final boolean isTestHost = false;
    private static final int CONNECTION_TIMEOUT = 5 * 1000;
    private static final int SO_TIMEOUT = 5 * 1000;
    private static final int RETRY_TIME = 5;
    private Context mContext;

    private String mServerHost = "";
    private int mServerPort = 0;
    private String mBaseUrl = "";
    /**
     * Set from the phone_verification setting and also pushed into CoreApp.
     */
    private boolean isVerityTelphone;

    private boolean mIsLogin = false;
    private boolean mSaveUser = false;
    private boolean isForceUpdateApp = false;
    private boolean isCloseGold = false;

    /**
     * Stays null until the settings response carries a non-empty external_live value.
     */
    private String externalLive;

    public String getExternalLive() {
        return externalLive;
    }

    /**
     * These defaults stay in use unless an entry in the settings "api" array replaces them through
     * getChildUrl.
     */
    private String PortalServerUrl = "http://api.portal.example";
    private String LiveServerUrl = "http://api.portal.example/live";
    private String InteractionServerUrl = "http://api.portal.example/interaction";
    private String CommunityServerUrl = "http://api.portal.example/community";
    private String ContentcmsServerUrl = "http://api.portal.example/cms";
    private String shopServerUrl = "http://api.portal.example/shop";
    private String couponServerUrl = "http://api.portal.example/coupon";
    private String adServerUrl = "http://api.portal.example/ad";
    private String paikeServerUrl = "http://api.portal.example/paike";
    /**
     * 移动端web，分享直播，主持人分享回放
     */
    private String baseMobileWebUrl = "http://m.portal.example";
    /**
     * The three share URLs are derived from baseMobileWebUrl, and setBaseMobileWebUrl rewrites all
     * of them together.
     */
    private String baseShareLiveUrl = "http://m.portal.example/live/player/";
    private String baseShareGuessLiveUrl = "http://m.portal.example/live/player-quiz/";
    private String baseShareBackplayUrl = "http://m.portal.example/live/playback/";

    private static String getHost() {
        return isTestHost ? TEST_HOST : LESHAN_HOST;
    }

    public String getContentcmsServerUrl() {
        return ContentcmsServerUrl;
    }

    public void setContentcmsServerUrl(String contentcmsServerUrl) {
        ContentcmsServerUrl = contentcmsServerUrl;
    }

    public AppSession(Context context) {
        mContext = context;
        init();
    }

    public void init() {
        try {
            SharedPreferences appSettings = PreferenceManager.getDefaultSharedPreferences(mContext);
            mServerHost = appSettings.getString("pref_url", "203.0.113.10");
            // A non-numeric saved port makes parseInt throw; the broad catch below then also skips
            // the settings request.
            mServerPort = Integer.parseInt(appSettings.getString("pref_port", "8055"));
            setServerUrl(mServerHost, mServerPort);
            String requestUrl = getHost() + "/public/settings";
            getAppModelUrl(requestUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppBaseUrl() {
        return getHost() + "/public/settings";
    }

    @SuppressLint("CheckResult")
    public void getAppModelUrl(String settingsUrl) {
        // The map step runs on an IO scheduler because HttpUtil.executeGet blocks. Fields of this
        // object are written from that thread.
        Observable.just(settingsUrl).subscribeOn(Schedulers.io()).map(url -> {
            String jsonData = HttpUtil
                    .executeGet(url, new HttpParameters(), App.getInstance().getCurrentToken());
            LogUtils.e("http", "url res == " + jsonData);
            try {
                if (jsonData != null && !TextUtils.isEmpty(jsonData.trim())) {
                    JSONObject object = JsonCreater.jsonParseString(jsonData);
                    // optDouble yields NaN for a missing key, and NaN compares false, so a
                    // response without these keys never forces an update.
                    double minSvrVersion = object.optDouble("android_min_version");
                    double minBCApiVersion = object.optDouble("min_bc_api_version");
                    isForceUpdateApp = handleApiVersion(minSvrVersion, minBCApiVersion);
                    isVerityTelphone = object.optBoolean("phone_verification");
                    CoreApp.getInstance().setOpenVerityTele(isVerityTelphone);
                    JSONArray apiArray = object.optJSONArray("api");
                    JSONObject jsonObjMweb = object.optJSONObject("mweb");
                    String youzanClientId = object.optString("youzan_client_id");
                    boolean isIosPublished = object.optBoolean("ios_published");
                    String externalLiveUrl = object.optString("external_live");
                    // optBoolean defaults to false, so the gold flag is set whenever ios_published
                    // is false or absent.
                    isCloseGold = !isIosPublished;

                    if (apiArray != null && apiArray.length() > 0) {
                        for (int i = 0; i < apiArray.length(); i++) {
                            try {
                                JSONObject server = (JSONObject) apiArray.get(i);
                                if (server != null) {
                                    getChildUrl(server);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (jsonObjMweb != null) {
                        String baseUrl = jsonObjMweb.optString("base_url");
                        if (!TextUtils.isEmpty(baseUrl)) {
                            // Drops one trailing slash so that the appended paths do not double
                            // it: "base/" becomes "base", giving "base/live/player/".
                            if (baseUrl.endsWith("/")) {
                                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                            }
                            setBaseMobileWebUrl(baseUrl);
                        }
                    }
                    // 初始化有赞支付的
                    if (!TextUtils.isEmpty(youzanClientId)) {
                        // The YZApp SDK is initialised only when the server supplies a client id.
                        YZApp.getInstance().init(mContext, youzanClientId, new YZController());
                    }
                    if (!TextUtils.isEmpty(externalLiveUrl)) {
                        externalLive = externalLiveUrl;
                    }
                }

                // Runs even when the response was empty. It uses the portal URL, which a "general"
                // entry above may have just replaced.
                ThemeMgr.requestThemeFromServer(
                        String.format("%s/public/skin?type=1&platform=1&version=%s",
                                getPortalServerUrl(),
                                AndroidUtil.getVersionName(getContext())));
            } catch (ApiException e) {
                e.printStackTrace();
            }
            // The emitted value is ignored by the empty subscriber; errors other than ApiException
            // reach the printStackTrace error handler.
            return true;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
            }
        }, Throwable::printStackTrace);
    }

    /***
     *处理api接口最低兼容版本
     * @param minSvrVersion 最低的原生外壳版本号
     * @param minBCApiVersion 服务器API兼容版本
     * @return true 标志强制升级
     */
    public boolean handleApiVersion(double minSvrVersion, double minBCApiVersion) {
        // Forces the update when either server minimum exceeds the local constant; for example, a
        // min_bc_api_version of 4 against 3 returns true.
        if (minBCApiVersion > CURRENT_APP_API_VERSION || minSvrVersion > ANDROID_MIN_VERSION) {
            // The activity start is posted to the main thread. FLAG_ACTIVITY_NEW_TASK is needed
            // because it is launched from the application context, not an activity.
            Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    //显示弹出框的方式定制化
                    Intent intent = new Intent(App.getInstance(), ApiVersionErrorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getInstance().getApplicationContext().startActivity(intent);
                }
            });

            return true;
        }

        return false;
    }

    public boolean isForceUpdateApp() {
        return isForceUpdateApp;
    }

    /**
     * Routes one "api" entry by its key to the matching setter, and ignores unknown keys.
     * optString returns "" for a missing base_url, so an entry with a known key but no URL stores
     * an empty string.
     */
    public void getChildUrl(JSONObject object) {
        String key = object.optString("key");
        String urlBase = object.optString("base_url");
        if (TextUtils.equals("cms", key)) {
            setContentcmsServerUrl(urlBase);
        } else if (TextUtils.equals("live", key)) {
            setLiveServerUrl(urlBase);
        } else if (TextUtils.equals("community", key)) {
            setCommunityServerUrl(urlBase);
        } else if (TextUtils.equals("general", key)) {
            setPortalServerUrl(urlBase);
        } else if (TextUtils.equals("shop", key)) {
            setShopServerUrl(urlBase);
        } else if (TextUtils.equals("ad", key)) {
            setAdServerUrl(urlBase);
        } else if (TextUtils.equals("paike", key)) {
            setPaikeServerUrl(urlBase);
        } else if (TextUtils.equals("coupon", key)) {
            setCouponServerUrl(urlBase);
        } else if (TextUtils.equals("interaction", key)) {
            setInteractionServerUrl(urlBase);
        }
    }

    public String getServerHost() {
        return mServerHost;
    }

    public int getServerPort() {
        return mServerPort;
    }

    public void setServerUrl(String serverHost, int serverPort) {
        mServerHost = serverHost;
        mServerPort = serverPort;

        if (serverPort == -1) {//ip为全路径
            mBaseUrl = "http://" + mServerHost;
        } else {
            mBaseUrl = "http://"
                    + mServerHost
                    + ((mServerPort == 80) ? "" : (":" + mServerPort));
        }
    }

    public Context getContext() {
        return mContext;
    }

    public boolean IsLogin() {
        return mIsLogin;
    }

    public boolean IsSaveUser() {
        return mSaveUser;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String makeUrl(String urlPart, String... params) {
        String portStr = (mServerPort == 80) ? "" : (":" + String.valueOf(mServerPort));
        String urlBase = "http://" + mServerHost + portStr + "/";
        String urlString = urlBase + urlPart;
        try {
            if (params != null && params.length > 0) {
                urlString += "?";
                for (int i = 0; i < params.length; i += 2) {
                    urlString += params[i].toString() + "=" + URLEncoder.encode(params[i + 1].toString(), "UTF-8") + "&";
                }
                // Each pair added a trailing "&", so the last one is dropped.
                urlString = urlString.substring(0, urlString.length() - 1);//cut the last "&"
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("AppApi", e.getMessage());
        }
        return urlString;
    }

    public String getPortalServerUrl() {
        return PortalServerUrl;
    }

    public void setPortalServerUrl(String portalServerUrl) {
        PortalServerUrl = portalServerUrl;
    }

    public String getLiveServerUrl() {
        return LiveServerUrl;
    }

    public void setLiveServerUrl(String liveServerUrl) {
        LiveServerUrl = liveServerUrl;
    }

    public String getInteractionServerUrl() {
        return InteractionServerUrl;
    }

    public void setInteractionServerUrl(String interactionServerUrl) {
        InteractionServerUrl = interactionServerUrl;
    }

    public String getCommunityServerUrl() {
        return CommunityServerUrl;
    }

    public void setCommunityServerUrl(String communityServerUrl) {
        CommunityServerUrl = communityServerUrl;
    }

    public String getBaseShareLiveUrl() {
        return baseShareLiveUrl;
    }

    public String getBaseShareGuessLiveUrl() {
        return baseShareGuessLiveUrl;
    }

    public String getBaseShareBackplayUrl() {
        return baseShareBackplayUrl;
    }

    public String getShopServerUrl() {
        return shopServerUrl;
    }

    public String getAdServerUrl() {
        return adServerUrl;
    }

    public void setAdServerUrl(String adServerUrl) {
        this.adServerUrl = adServerUrl;
    }

    public void setShopServerUrl(String shopServerUrl) {
        this.shopServerUrl = shopServerUrl;
    }

    public String getPaikeServerUrl() {
        return paikeServerUrl;
    }

    public void setPaikeServerUrl(String paikeServerUrl) {
        this.paikeServerUrl = paikeServerUrl;
    }

    public String getBaseMobileWebUrl() {
        return baseMobileWebUrl;
    }

    /**
     * Rebuilds the three share URLs from the new base, so they must not be set separately
     * afterwards or they will drift from it.
     */
    public void setBaseMobileWebUrl(String baseMobileWebUrl) {
        this.baseMobileWebUrl = baseMobileWebUrl;
        baseShareLiveUrl = baseMobileWebUrl + "/live/player/";
        baseShareGuessLiveUrl = baseMobileWebUrl + "/live/player-quiz/";
        baseShareBackplayUrl = baseMobileWebUrl + "/live/playback/";
    }

    public String getCouponServerUrl() {
        return couponServerUrl;
    }

    public void setCouponServerUrl(String couponServerUrl) {
        this.couponServerUrl = couponServerUrl;
    }

    public boolean isCloseGold() {
        return isCloseGold;
    }
}
