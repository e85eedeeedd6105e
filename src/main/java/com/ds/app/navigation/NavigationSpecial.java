package com.ds.app.navigation;

import android.content.Context;

import com.ds.app.App;

/**
 * Sets the data's URL to the app's content share URL plus the item id, then opens it through
 * NavigationLink.
 */
public class NavigationSpecial implements INavigation {
    @Override
    public void navigation(Context context, INavigationData data) {
        data.setUrl(App.getInstance().getContentShareUrl() + data.getId());
        new NavigationLink().navigation(context, data);
    }
}
