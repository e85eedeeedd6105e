package com.ds.app.view.bindadapter.view;

import android.view.View;

/**
 * Visibility binding used by the generated binding classes: true shows the view, false or null
 * removes it from the layout.
 */
public class ViewAdapter {

    public static void isVisible(View view, Boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space; null counts as false.
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
}
