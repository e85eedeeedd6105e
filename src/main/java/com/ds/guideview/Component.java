package com.ds.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown beside a guide's highlighted target: getAnchor says on which side of the target
 * (one of the ANCHOR_ constants), the offsets move it from there (dp).
 */
public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_BOTTOM = 3;
    int ANCHOR_TOP = 4;
    /**
     * ANCHOR_OVER, like any value not listed here, puts the view at the top-left corner of the
     * highlight.
     */
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getXOffset();

    int getYOffset();
}
