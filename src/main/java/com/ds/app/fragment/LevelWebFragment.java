package com.ds.app.fragment;

import com.norrenia.lzcms.liveroom.business.AppManager;

/**
 * The user's level page of the mobile web.
 */
public class LevelWebFragment extends CanGoBackWebFragment {
    @Override
    protected String getWebUrl() {
        // The path is joined to the mobile web root as given.
        return AppManager.getInstance().getIApp().getMobileWebUrl() + "/user/level";
    }
}
