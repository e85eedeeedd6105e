package com.ds.app.fragment;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.lzcms.liveroom.business.AppManager;

/**
 * A notice of the mobile web by its key, e.g. "yinsizhengce" (privacy policy), "fuwuxieyi"
 * (service agreement).
 */
public class NoticeDetailFragment extends CanGoBackWebFragment {

    /**
     * The title and the second text are empty.
     */
    public static void start(Context context, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        WhiteTopBarActivity.startAct(context, NoticeDetailFragment.class.getName(), "", "", bundle);
    }

    @Override
    protected String getWebUrl() {
        // The key goes into the path as given; "fuwuxieyi" gives <root>/notice/fuwuxieyi.
        return AppManager.getInstance().getIApp().getMobileWebUrl() + "/notice/" + getArguments().getString("key");
    }
}
