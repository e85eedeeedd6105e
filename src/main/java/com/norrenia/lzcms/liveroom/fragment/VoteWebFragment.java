package com.norrenia.lzcms.liveroom.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A web page the user moves around in (votes, forms, the app's own pages): mAgentWeb steps back
 * through the page's history.
 */
public class VoteWebFragment extends BaseAndroidWebFragment {
    protected AgentWeb mAgentWeb;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Created before super.onViewCreated starts loading the url, so mAgentWeb exists as soon
        // as the page does and wraps the WebView from onCreateView.
        mAgentWeb = new AgentWeb(webView);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Keeps no history of its own and only asks the wrapped WebView's.
     */
    public static class AgentWeb {
        private final WebView webView;

        AgentWeb(WebView webView) {
            this.webView = webView;
        }

        /** Goes one page back and answers true, or answers false when there is no earlier page. */
        public boolean back() {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return false;
        }
    }
}
