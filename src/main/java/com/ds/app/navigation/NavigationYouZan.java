/*
 * Opens the shop through YZShopUtil using only the context; the navigation data is ignored.
 */
package com.ds.app.navigation;

import android.content.Context;

import com.norrenia.youzhanshop.YZShopUtil;

public class NavigationYouZan implements INavigation {
    @Override
    public void navigation(Context context, INavigationData data) {
        YZShopUtil.goYZShop(context);
    }
}
