package com.norrenia.core.common.view.banner;

/**
 * One banner slide: its image and title.
 */
public class BannerItem {
    /**
     * Filled in by changeToBannerItem, one per data item.
     */
    public String imgUrl;
    public String title;
}
