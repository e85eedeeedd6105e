package com.norrenia.core.common.business;

/**
 * A click in a list row: the clicked view (or other object) and the row's data.
 */
public class IButtonClickData<T> {
    private final T view;
    /**
     * Untyped, so the receiver casts it to the row's data class.
     */
    private final Object data;

    public IButtonClickData(T view, Object data) {
        this.view = view;
        this.data = data;
    }

    public T getView() {
        return view;
    }

    public Object getData() {
        return data;
    }
}
