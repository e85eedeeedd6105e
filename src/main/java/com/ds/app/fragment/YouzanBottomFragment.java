package com.ds.app.fragment;

import com.norrenia.lzcms.liveroom.fragment.VoteWebFragment;
import com.ds.app.App;

/**
 * The shop as a bottom tab: the shop's web page, whose own history the back key steps through.
 */
public class YouzanBottomFragment extends VoteWebFragment {
    @Override
    protected String getWebUrl() {
        return App.getInstance().getAppSession().getShopServerUrl();
    }

    /**
     * True when the page went one step back, so the back key must not leave the tab.
     */
    public boolean isCouldNoBack() {
        // The call also moves the page one step back when it can, so it is not a pure query.
        return mAgentWeb.back();
    }
}
