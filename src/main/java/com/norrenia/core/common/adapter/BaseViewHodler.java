/*
 * Holds the child views of one ListView row, keyed by id after their first lookup.
 */
package com.norrenia.core.common.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of one ListView row, looked up once.
 */
public class BaseViewHodler {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public BaseViewHodler(View convertView) {
        this.convertView = convertView;
        // Setting the tag lets an adapter get this holder back from a recycled convertView with
        // getTag instead of building a new one.
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
