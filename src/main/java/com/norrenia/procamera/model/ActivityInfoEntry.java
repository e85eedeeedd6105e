package com.norrenia.procamera.model;

import java.io.Serializable;

/**
 * One activity's details: what it is about and how long its videos may be (seconds).
 */
public class ActivityInfoEntry implements Serializable {
    /**
     * Gson fills these fields by name, so they must keep the portal's JSON key names.
     */
    private long id;
    private String name;
    private String description;
    private String cover_url;
    private int video_upload_duration;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getVideo_upload_duration() {
        return video_upload_duration;
    }
}
