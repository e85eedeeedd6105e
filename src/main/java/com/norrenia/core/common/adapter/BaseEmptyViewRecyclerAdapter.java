/*
 * Keeps a list for a RecyclerView and, when that list is empty and an empty view has been set,
 * reports a single TYPE_EMPTY row wrapping that view instead of items. Subclasses supply item
 * views through getItemView and bind them in onBindItemView; the empty row is never bound. update
 * and setEmptyView both refresh the whole list, so the count and view type are always re-evaluated
 * together.
 */
package com.norrenia.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows the empty view as its only row while the list is empty.
 */
public abstract class BaseEmptyViewRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    public static final int TYPE_EMPTY = -1;
    protected List<T> list = new ArrayList<>();
    private View emptyView;

    public abstract void onBindItemView(BaseRecyclerViewHolder holder, int position);

    public abstract View getItemView(ViewGroup parent, int itemType);

    /** Appends the items, or replaces the list with them. */
    public void update(List<T> data, boolean isAppend) {
        if (!isAppend || list == null) {
            // Replacing creates a new list object, so a list returned earlier by getData no longer
            // tracks the adapter; a null list is also rebuilt here.
            list = new ArrayList<>();
        }
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return list;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    private boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item row reports type 0, so getItemView receives itemType 0 unless a subclass
        // overrides this method.
        return isEmpty() && emptyView != null ? TYPE_EMPTY : 0;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // The same view object is reused whenever the empty row is created, so it must first
            // be detached from any previous parent; adding a view that still has a parent throws.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            return new BaseRecyclerViewHolder(emptyView, viewType);
        }
        return new BaseRecyclerViewHolder(getItemView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        if (holder.getViewType() != TYPE_EMPTY) {
            onBindItemView(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: an empty list with an empty view gives 1 row, an empty list without one gives 0
        // rows, and three items give 3 rows.
        return isEmpty() ? (emptyView != null ? 1 : 0) : list.size();
    }
}
