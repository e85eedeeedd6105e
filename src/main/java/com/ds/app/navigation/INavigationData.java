package com.ds.app.navigation;

import java.util.Map;

/**
 * An item that can be opened by its type through NavigationManager (quick entries, list items).
 */
public interface INavigationData {
    long getId();

    String getTitle();

    /** The navigation type key, see NavigationManager. */
    String getType();

    String getUrl();

    /**
     * The only setter here; an implementation must keep the url so that later getUrl calls return
     * it.
     */
    void setUrl(String url);

    String getThumb();

    /** A local icon used when there is no thumb url (0 for none). */
    int getThumbDrawableRes();

    long getColumnId();

    /** Extra fields of the item, e.g. "show_id" of a show. */
    Map<String, Object> getFieldsMap();
}
