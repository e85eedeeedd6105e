/*
 * Keeps an in-memory list for a RecyclerView, creating rows through the subclass's createHolder
 * and handing each row its item through BaseHolder.setData on bind. update either appends or
 * replaces, then refreshes the whole list. The click listener is attached once per created holder
 * and reports the holder's adapter position at click time.
 */
package com.norrenia.core.common.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T, rows made by createHolder, with a row click listener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected List<T> list = new ArrayList<>();
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public abstract BaseHolder<T> createHolder(ViewGroup parent, int viewType);

    public void setOnItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Appends the items, or replaces the list with them. */
    public void update(List<T> data, boolean isAppend) {
        if (!isAppend) {
            // The list is cleared in place rather than replaced, so a list obtained earlier from
            // getData still reflects the adapter's contents.
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        // Every row is refreshed even on an append, so no item-range change is reported.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return list;
    }

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder<T> holder = createHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at creation because a holder
            // is rebound to different items; NO_POSITION occurs while the row is being removed or
            // the data is waiting for a layout.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
