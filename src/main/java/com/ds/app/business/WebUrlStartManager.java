package com.ds.app.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ds.app.fragment.NewsWebVoteFragment;
import com.norrenia.core.common.act.WhiteTopBarActivity;

/**
 * A web url the app was asked to open (from a link or a message) before the home screen was
 * ready; the home screen opens it once it starts.
 */
public class WebUrlStartManager {
    private static WebUrlStartManager instance;
    private String webUrl;

    public static synchronized WebUrlStartManager getInstance() {
        if (instance == null) {
            instance = new WebUrlStartManager();
        }
        return instance;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /** Opens the waiting url in a web page, once. */
    public void startWebUrlAct(Context context) {
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        Bundle bundle = new Bundle();
        // This key must match the one the web fragment reads its url from.
        bundle.putString("BaseAndroidWebFragment_web_url", webUrl);
        // The url is cleared before the page starts. A second call, such as the home screen
        // starting again, then opens nothing.
        webUrl = null;
        WhiteTopBarActivity.startAct(context, NewsWebVoteFragment.class.getName(), "", "", bundle);
    }
}
