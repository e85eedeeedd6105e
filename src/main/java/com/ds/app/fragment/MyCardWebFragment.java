package com.ds.app.fragment;

import com.norrenia.lzcms.liveroom.business.AppManager;

/**
 * The user's coupon cards page of the mobile web.
 */
public class MyCardWebFragment extends CanGoBackWebFragment {
    @Override
    protected String getWebUrl() {
        // The path is joined to the mobile web root as given.
        return AppManager.getInstance().getIApp().getMobileWebUrl() + "/user/cards";
    }
}
