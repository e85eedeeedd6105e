/*
 * A RecyclerView holder that remembers the view type it was created for and keeps child views
 * found by id.
 */
package com.norrenia.core.common.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Set from onCreateViewHolder's viewType, which lets BaseEmptyViewRecyclerAdapter tell the
     * empty row from item rows when binding.
     */
    private final int viewType;

    public BaseRecyclerViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // Each view that is found is stored under its id, so later calls skip findViewById.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
