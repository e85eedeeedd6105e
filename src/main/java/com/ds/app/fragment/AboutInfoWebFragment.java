/*
 * Reuses the vote web page fragment to load the about page, at the app's mobile web root plus
 * "/user/about".
 */
package com.ds.app.fragment;

import com.norrenia.lzcms.liveroom.business.AppManager;
import com.norrenia.lzcms.liveroom.fragment.VoteWebFragment;

public class AboutInfoWebFragment extends VoteWebFragment {
    @Override
    protected String getWebUrl() {
        return AppManager.getInstance().getIApp().getMobileWebUrl() + "/user/about";
    }
}
