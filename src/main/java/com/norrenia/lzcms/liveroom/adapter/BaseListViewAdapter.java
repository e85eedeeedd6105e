/*
 * Backs a ListView with an in-memory list. Each row is inflated once from the subclass's layout
 * and then reused, with its holder kept in the view's tag, and the subclass fills a row from that
 * holder and the position. update replaces or extends the list and refreshes the view.
 */
package com.norrenia.lzcms.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrenia.core.common.adapter.BaseViewHodler;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list: each row is the subclass's layout, filled through its holder.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list = new ArrayList<>();

    public BaseListViewAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows, or adds the data after them when isAppend. */
    public void update(List<T> data, boolean isAppend) {
        if (!isAppend) {
            list.clear();
        }
        // A null list still clears the rows when not appending, e.g. update(null, false) empties
        // the adapter.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHodler holder;
        // Recycled rows already carry their holder in the tag, so only new rows are inflated;
        // reused rows must come from this adapter for the cast to hold.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemViewLayoutId(), parent, false);
            holder = new BaseViewHodler(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHodler) convertView.getTag();
        }
        setItemViewData(holder, position);
        return convertView;
    }

    public abstract int getItemViewLayoutId();

    public abstract void setItemViewData(BaseViewHodler holder, int position);
}
