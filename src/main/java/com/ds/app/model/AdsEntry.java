package com.ds.app.model;

import java.io.Serializable;

/**
 * A list ad from the ad server, shown as a row of a column list: an image or a video ad linking
 * to a web page.
 */
public class AdsEntry implements Serializable {
    /**
     * There are no setters, so these values only arrive by deserialization. Both id and ad_id are
     * kept, and the one is not derived from the other.
     */
    private long id;
    private long ad_id;
    private String title;
    private String image_url;
    private String link_url;

    public long getId() {
        return id;
    }

    public long getAd_id() {
        return ad_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLink_url() {
        return link_url;
    }
}
