package com.ds.app.fragment;

import com.norrenia.lzcms.liveroom.business.AppManager;

/**
 * The online shop page of the mobile web.
 */
public class WebShopFragment extends CanGoBackWebFragment {
    @Override
    protected String getWebUrl() {
        // The shop path is appended to the mobile web base url.
        return AppManager.getInstance().getIApp().getMobileWebUrl() + "/shop";
    }
}
