/*
 * Holds one bottom navigation entry, filled in through its Builder. The Builder loads the two
 * icons from drawable ids with its context and sets the title. create returns the same instance
 * the builder has been changing, so setters called after create still change that item.
 */
package com.ds.app.view.home;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One item of the bottom navigation: its title and the icons for the selected and unselected
 * state.
 */
public class BottomItemData {
    /**
     * These fields have no public setters; only the Builder writes them.
     */
    private String itemTitle;
    private Drawable selectedIcon;
    private Drawable unselectedIcon;

    public String getItemTitle() {
        return itemTitle;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public Drawable getUnselectedIcon() {
        return unselectedIcon;
    }

    public static class Builder {
        private final Context context;
        private final BottomItemData data = new BottomItemData();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDefaultSelectedIcon(int resId) {
            // The drawable is loaded at once from the builder's context.
            data.selectedIcon = ContextCompat.getDrawable(context, resId);
            return this;
        }

        public Builder setDefaultUnselectedIcon(int resId) {
            data.unselectedIcon = ContextCompat.getDrawable(context, resId);
            return this;
        }

        public Builder setItemTitle(String title) {
            data.itemTitle = title;
            return this;
        }

        public BottomItemData create() {
            return data;
        }
    }
}
