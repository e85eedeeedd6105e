package com.ds.app.navigation;

import android.content.Context;
import android.content.Intent;

import com.ds.app.act.CmsVideoActivity;

/**
 * Starts CmsVideoActivity through the interface's startAct, passing the data's id as the "index"
 * extra.
 */
public class NavigationVideo implements INavigation {
    @Override
    public void navigation(Context context, INavigationData data) {
        Intent intent = new Intent(context, CmsVideoActivity.class);
        intent.putExtra("index", data.getId());
        startAct(context, intent);
    }
}
