package com.ds.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a guide's settings: the tag of the view to highlight, the dimming (alpha 0-255), the
 * highlight's shape (graph style 0 rectangle with corner radius, 1 circle) and padding (dp, negative
 * shrinks it), the components beside it and a skip view placed on the overlay by gravity and
 * margins (dp).
 */
public class GuideBuilder {
    String targetViewTag;
    /**
     * Dimming defaults to 150 out of 255, black.
     */
    int alpha = 150;
    int highTargetCorner;
    /**
     * 1 draws a circle. Any other value draws the rectangle, rounded by highTargetCorner (dp).
     */
    int highTargetGraphStyle;
    int highTargetPadding;
    boolean autoDismiss = true;
    final List<Component> components = new ArrayList<>();
    View skipView;
    int skipViewGravity;
    int skipViewPadding;
    /**
     * Margins default to 0 dp on every side.
     */
    final int[] skipViewMargins = new int[4];

    public GuideBuilder setTargetViewTAG(String tag) {
        targetViewTag = tag;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        highTargetCorner = corner;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        highTargetGraphStyle = style;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        highTargetPadding = padding;
        return this;
    }

    /** With true a tap on the overlay closes the guide; with false the overlay only swallows taps. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * On show, the view is taken out of its current parent. The padding, in dp, applies to all
     * four sides.
     */
    public GuideBuilder setSkipView(View view, int gravity, int padding) {
        skipView = view;
        skipViewGravity = gravity;
        skipViewPadding = padding;
        return this;
    }

    public GuideBuilder setSkipViewMargins(int left, int top, int right, int bottom) {
        skipViewMargins[0] = left;
        skipViewMargins[1] = top;
        skipViewMargins[2] = right;
        skipViewMargins[3] = bottom;
        return this;
    }

    /**
     * The guide reads this builder itself rather than a copy, so setters called later still change
     * its next show and its drawing.
     */
    public Guide createGuide() {
        return new Guide(this);
    }
}
