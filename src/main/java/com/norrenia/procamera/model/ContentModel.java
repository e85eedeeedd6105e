package com.norrenia.procamera.model;

import java.io.Serializable;

/**
 * One short video of the activity camera (paike) as the portal lists it: state 2 means rejected in
 * review.
 */
public class ContentModel implements Serializable {
    /**
     * Gson fills these by their JSON key names. Serializable because PagerActivity receives the
     * list as an Intent extra.
     */
    private long id;
    private String title;
    private String cover_url;
    private String activity_name;
    /**
     * 2 marks a video rejected in review.
     */
    private int state;
    private long view_count;
    private long like_count;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public int getState() {
        return state;
    }

    public long getView_count() {
        return view_count;
    }

    public long getLike_count() {
        return like_count;
    }
}
