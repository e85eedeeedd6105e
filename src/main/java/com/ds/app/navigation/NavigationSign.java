/*
 * Opens QianDaoFragment inside a white-top-bar activity with a fixed daily check-in title,
 * ignoring the navigation data.
 */
package com.ds.app.navigation;

import android.content.Context;

import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.ds.app.fragment.QianDaoFragment;

public class NavigationSign implements INavigation {
    @Override
    public void navigation(Context context, INavigationData data) {
        WhiteTopBarActivity.startAct(context, QianDaoFragment.class.getName(),"每日签到");
    }
}
