// Replacement for UpdateChecker (com.loveplusplus.update): asks the url off the main thread for the
// newest version ({"data":{"version_code":N,"version_name":"x","url":"...","description":"..."}}),
// compares it with the app's versionCode and, on the main thread, offers a newer one in a dialog
// whose confirm opens its download url; the checker, if any, is told whether an update is needed.
package com.loveplusplus.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateChecker {
    private static final String TAG = "UpdateChecker";

    public static void checkForDialog(Activity activity, String url) {
        checkForDialog(activity, url, null);
    }

    public static void checkForDialog(Activity activity, String url, IVersionChecker checker) {
        String checkUrl = TextUtils.isEmpty(url) && checker != null ? checker.getCheckUrl() : url;
        new Thread(() -> {
            try {
                JSONObject data = new JSONObject(get(checkUrl)).getJSONObject("data");
                int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                boolean needUpdate = data.getInt("version_code") > versionCode;
                activity.runOnUiThread(() -> {
                    if (needUpdate && !activity.isFinishing()) {
                        showDialog(activity, data);
                    }
                    if (checker != null) {
                        checker.isNeedUpdate(needUpdate);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "update check failed: " + checkUrl, e);
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Unlike the library, which downloads the package itself in a service with a progress
     * notification, the confirm button here only passes the url to whatever app handles
     * ACTION_VIEW.
     */
    private static void showDialog(Activity activity, JSONObject data) {
        String apkUrl = data.optString("url");
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + data.optString("version_name"))
                .setMessage(data.optString("description"))
                .setPositiveButton("立即更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl))))
                .setNegativeButton("以后再说", null)
                .show();
    }
}
