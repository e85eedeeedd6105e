package com.ds.app.fragment;

/**
 * The web page (an ad link, a vote) whose url comes in "BaseAndroidWebFragment_web_url".
 */
public class NewsWebVoteFragment extends CanGoBackWebFragment {
    @Override
    protected String getWebUrl() {
        // Senders must put the address under this key, as openPost does.
        return getArguments().getString("BaseAndroidWebFragment_web_url");
    }
}
