/*
 * Immutable value object holding three skin colour ints, fixed in the constructor with no setters,
 * so a different skin needs a new instance.
 */
package com.norrenia.core.common.entity;

/**
 * The skin's colours (0 = not set by the skin).
 */
public class LocalThemeConfig {
    private final int tabTextColor;
    private final int tabSelectedTextColor;
    private final int topBarColor;

    public LocalThemeConfig(int tabTextColor, int tabSelectedTextColor, int topBarColor) {
        this.tabTextColor = tabTextColor;
        this.tabSelectedTextColor = tabSelectedTextColor;
        this.topBarColor = topBarColor;
    }

    public int getTabTextColor() {
        return tabTextColor;
    }

    public int getTabSelectedTextColor() {
        return tabSelectedTextColor;
    }

    public int getTopBarColor() {
        return topBarColor;
    }
}
