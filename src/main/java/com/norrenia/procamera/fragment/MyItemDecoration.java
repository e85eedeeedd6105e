package com.norrenia.procamera.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of the video grid: 2dp around each cell, so 4dp between neighbours.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 2dp in pixels, rounded: at density 3 that is 6px per side and 12px between neighbours.
        // Outer cells get only 6px against the list's edge.
        int space = Math.round(2 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
