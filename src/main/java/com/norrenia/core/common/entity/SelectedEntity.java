package com.norrenia.core.common.entity;

/**
 * A list item with its selection state.
 */
public class SelectedEntity<T> {
    public T data;
    /**
     * Starts false; the caller flips it on selection.
     */
    public boolean isSelected;

    public SelectedEntity(T data) {
        this.data = data;
    }
}
