/*
 * Shows one web page in a WebView built in code. onCreateView makes the view with JavaScript and
 * DOM storage on, onViewCreated loads the address from getWebUrl(), and onDestroyView destroys the
 * view. A subclass can override getWebUrl() to supply another address.
 */
package com.norrenia.lzcms.liveroom.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A web page: the url in the arguments under BaseAndroidWebFragment_web_url (or a subclass's
 * getWebUrl()), links followed inside the page.
 */
public class BaseAndroidWebFragment extends Fragment {
    public static final String WEB_URL = "BaseAndroidWebFragment_web_url";
    protected WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new WebView is made on each onCreateView and kept in the field, so onViewCreated,
        // subclasses and onDestroyView all work on that same instance.
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a plain WebViewClient set, links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getWebUrl();
        // A null or empty url, as with no arguments, leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    protected String getWebUrl() {
        return getArguments() == null ? null : getArguments().getString(WEB_URL);
    }

    @Override
    public void onDestroyView() {
        // This releases the WebView; the next onCreateView builds a fresh one.
        webView.destroy();
        super.onDestroyView();
    }
}
