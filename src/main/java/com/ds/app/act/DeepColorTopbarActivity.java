/*
 * Opens a fragment in DzTopBarActivity's layout with the deep-colour bar. getBarStyle is fixed to
 * STYLE_DEEP, so the bar is deep whatever style the intent carries.
 */
package com.ds.app.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The fragment host of DzTopBarActivity with the deep-colour top bar.
 */
public class DeepColorTopbarActivity extends DzTopBarActivity {

    public static void start(Context context, String fragmentName, String title, Bundle args) {
        Intent intent = new Intent();
        if (args != null) {
            intent.putExtras(args);
        }
        // The title bundle is merged after the caller's args, so a KEY_TITLE or KEY_STYLE already
        // in args is overwritten.
        intent.putExtras(getTitleBundle(STYLE_DEEP, title));
        start(context, DeepColorTopbarActivity.class, fragmentName, intent);
    }

    @Override
    protected int getBarStyle() {
        return STYLE_DEEP;
    }
}
