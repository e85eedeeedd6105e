/*
 * Handles this navigation type by passing the context and data unchanged to NavigationLink.
 */
package com.ds.app.navigation;

import android.content.Context;

public class NavigationVote implements INavigation {
    @Override
    public void navigation(Context context, INavigationData data) {
        new NavigationLink().navigation(context, data);
    }
}
