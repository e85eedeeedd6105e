package com.ds.app.navigation;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.ds.app.fragment.NewsWebVoteFragment;

public class NavigationLink implements INavigation {
    @Override
    public void navigation(Context context, INavigationData data) {
        // Opens the data's url in a web page titled with the data's title.
        Bundle bundle = new Bundle();
        // This key has to match the one the web fragment reads its url from.
        bundle.putString("BaseAndroidWebFragment_web_url", data.getUrl());
        WhiteTopBarActivity.startAct(context, NewsWebVoteFragment.class.getName(), data.getTitle(), "", bundle);
    }
}
