package com.ds.app.fragment;

import com.norrenia.lzcms.liveroom.business.AppManager;

/**
 * The feedback page of the mobile web.
 */
public class SuggestWebFragment extends CanGoBackWebFragment {
    @Override
    protected String getWebUrl() {
        // The feedback path is appended to the mobile web base url.
        return AppManager.getInstance().getIApp().getMobileWebUrl() + "/user/feedback";
    }
}
