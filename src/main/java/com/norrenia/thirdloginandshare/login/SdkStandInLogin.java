package com.norrenia.thirdloginandshare.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in: the WeChat, QQ and Weibo sign-in SDKs (sign-in services not available here). It reports
 * what such an SDK reports after the user agrees: a fresh access token and this device's openid for
 * the platform (kept across runs), on the main thread, so that the app's own login code runs.
 */
class SdkStandInLogin extends AbsThirdLogin {

    SdkStandInLogin(Activity activity, int platform, OnThirdLoginListener listener) {
        super(activity, platform, listener);
    }

    @Override
    public void login() {
        // Uses activity, so login() must run before onDestory clears it.
        SharedPreferences sp = activity.getSharedPreferences("third_login_openid", Context.MODE_PRIVATE);
        // One openid per platform code, e.g. "openid_11" for WeChat. It stays the same until the
        // app's data is cleared.
        String key = "openid_" + platform;
        String openid = sp.getString(key, null);
        if (openid == null) {
            // A UUID with its dashes removed is 32 hex characters.
            openid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key, openid).apply();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String id = openid;
        // Posted, so the listener hears only after login() returns, even on the main thread. It is
        // checked then because onDestory may have cleared it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onThirdLoginCompelete(token, id, platform);
            }
        });
    }
}
