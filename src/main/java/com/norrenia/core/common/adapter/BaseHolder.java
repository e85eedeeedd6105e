package com.norrenia.core.common.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView row of BaseAdapter; subclasses show the row's data in setData.
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Caches lookups by id. A missing id stores null, which reads back as absent, so it is
     * searched again on each call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    protected T data;

    /** The row view with the given padding on every side. */
    public BaseHolder(View itemView, int padding) {
        super(itemView);
        // Overrides any padding from the row's layout, equal on all four sides.
        itemView.setPadding(padding, padding, padding, padding);
    }

    /** Inflates layoutId into the parent; viewType is the adapter's view type. */
    public BaseHolder(int layoutId, ViewGroup parent, int viewType) {
        // Inflated with the parent's layout params but not attached; RecyclerView adds the row
        // itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
