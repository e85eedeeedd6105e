/*
 * Fetches the app skin with a GET that sends the current token, and parses the response through
 * JsonCreater. It builds a LocalThemeConfig from three colour strings, stores it statically and
 * posts it on RxBus. getThemeConfig returns null until the first successful request.
 */
package com.norrenia.core.common.Util;

import android.graphics.Color;
import android.text.TextUtils;

import com.norrenia.core.CoreApp;
import com.norrenia.core.common.entity.LocalThemeConfig;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.log.LogUtils;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.rx.RxBus;

import org.json.JSONObject;

/**
 * The app skin from the portal: kept here and posted on RxBus as a LocalThemeConfig.
 */
public class ThemeMgr {
    private static LocalThemeConfig themeConfig;

    public static LocalThemeConfig getThemeConfig() {
        return themeConfig;
    }

    /** Blocking: call off the main thread. A portal without a skin leaves the theme unchanged. */
    public static void requestThemeFromServer(String url) {
        try {
            JSONObject json = JsonCreater.jsonParseString(
                    HttpUtil.executeGet(url, new HttpParameters(), CoreApp.getInstance().getCurrentToken()));
            // The colours are read from the "data" object of the response.
            JSONObject skin = json.optJSONObject("data");
            if (skin == null) {
                return;
            }
            themeConfig = new LocalThemeConfig(color(skin, "tab_text_color"),
                    color(skin, "tab_selected_text_color"), color(skin, "top_bar_color"));
            RxBus.getInstance().post(themeConfig);
        } catch (ApiException e) {
            // On a portal or parse error the message is logged and the previous theme stays in
            // place.
            LogUtils.e("ThemeMgr", "skin: " + e.getMessage());
        }
    }

    private static int color(JSONObject skin, String key) {
        String value = skin.optString(key);
        // An absent or empty key gives 0, which is fully transparent. Otherwise Color.parseColor
        // reads "#RRGGBB" or "#AARRGGBB", so "#FF0000" gives 0xFFFF0000.
        return TextUtils.isEmpty(value) ? 0 : Color.parseColor(value);
    }
}
