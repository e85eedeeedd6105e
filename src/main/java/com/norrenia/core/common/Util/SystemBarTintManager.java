/*
 * Colours the status bar area with a plain view pinned to the top of the activity's decor view,
 * sized to the system status bar height read by SystemBarConfig. When the window has the
 * translucent-navigation flag, it also adds a dark view at the bottom sized to the navigation bar.
 * Both views are found by tag before being created, so a second manager on the same activity
 * reuses them instead of stacking new ones. The setters only change visibility and colour.
 */
package com.norrenia.core.common.Util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Draws a coloured view behind a translucent status bar.
 */
public class SystemBarTintManager {
    private static final String TAG = "core_status_bar_tint";
    private final View statusBarTintView;
    private View navBarTintView;
    private final SystemBarConfig config;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Reusing by tag keeps one tint view per window no matter how many managers are built.
        View view = decor.findViewWithTag(TAG);
        if (view == null) {
            view = new View(activity);
            view.setTag(TAG);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
            params.gravity = Gravity.TOP;
            // Starts hidden: setStatusBarTintEnabled(true) is needed before a colour shows.
            view.setVisibility(View.GONE);
            decor.addView(view, params);
        }
        statusBarTintView = view;
        // The navigation bar is tinted only when the window draws behind it.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
            navBarTintView = decor.findViewWithTag(TAG + "_nav");
            if (navBarTintView == null) {
                navBarTintView = new View(activity);
                navBarTintView.setTag(TAG + "_nav");
                // An alpha of 0x99 (153 of 255) gives roughly 60% black.
                navBarTintView.setBackgroundColor(0x99000000);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
                params.gravity = Gravity.BOTTOM;
                // Unlike the status view, the navigation view is visible as soon as it is added.
                decor.addView(navBarTintView, params);
            }
        }
    }

    /**
     * Does nothing when the window lacks the translucent-navigation flag, since no navigation view
     * exists then.
     */
    public void setNavigationBarTintEnabled(boolean enabled) {
        if (navBarTintView != null) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarTintView.setBackgroundColor(color);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public static class SystemBarConfig {
        private final int statusBarHeight;
        private final int navigationBarHeight;

        SystemBarConfig(Activity activity) {
            Resources res = activity.getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is absent, and the height is then 0, which
            // gives a zero-height tint view.
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
            id = res.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getNavigationBarHeight() {
            return navigationBarHeight;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
