/*
 * Subclasses define how one item maps to a slide; getBannerItems applies that mapping in order,
 * and a null input list yields an empty list.
 */
package com.norrenia.core.common.view.banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a list of data items into banner slides.
 */
public abstract class BannerDataHelper<T> {
    public abstract BannerItem changeToBannerItem(T item);

    public List<BannerItem> getBannerItems(List<T> data) {
        List<BannerItem> items = new ArrayList<>();
        if (data != null) {
            for (T item : data) {
                items.add(changeToBannerItem(item));
            }
        }
        return items;
    }
}
