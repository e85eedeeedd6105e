/*
 * Reads the QQ, Weibo and WeChat app ids from string resources on the first getInstance call and
 * returns them through getters afterwards. The first context that is passed decides the values.
 */
package com.norrenia.thirdloginandshare;

import android.content.Context;

import com.ds.app.R;

/**
 * The app ids this app holds with the three sign-in platforms, from the app's own string resources.
 */
public class Constants {
    private static Constants instance;
    private final String qqAppId;
    private final String weiboAppKey;
    private final String weChatAppId;

    private Constants(Context context) {
        qqAppId = context.getString(R.string.third_qq_app_id);
        weiboAppKey = context.getString(R.string.third_weibo_app_key);
        weChatAppId = context.getString(R.string.third_wechat_app_id);
    }

    /**
     * Synchronized, so concurrent first calls build a single instance; later calls ignore their
     * context, and the constructor keeps only strings.
     */
    public static synchronized Constants getInstance(Context context) {
        if (instance == null) {
            instance = new Constants(context.getApplicationContext());
        }
        return instance;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public String getWeChat_APP_ID() {
        return weChatAppId;
    }
}
