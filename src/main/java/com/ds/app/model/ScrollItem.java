package com.ds.app.model;

/**
 * An item of a scrolling tab bar.
 */
public class ScrollItem {
    /**
     * An empty subclass that adds no fields or behavior to ScrollItem.
     */
    public static class ScrollItemEx extends ScrollItem {
    }
}
