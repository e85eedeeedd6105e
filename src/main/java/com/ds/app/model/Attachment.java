package com.ds.app.model;

import java.io.Serializable;

/**
 * An image or video attached to a community post.
 */
public class Attachment implements Serializable {
    /**
     * url is the full image or video; thumbnail_url is its smaller image.
     */
    private String url;
    private String thumbnail_url;

    public String getUrl() {
        return url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
