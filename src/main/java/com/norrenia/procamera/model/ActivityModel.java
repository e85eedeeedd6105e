package com.norrenia.procamera.model;

import java.io.Serializable;

/**
 * An activity of the activity camera in the portal's list: its id and name.
 */
public class ActivityModel implements Serializable {
    /**
     * Serializable so an instance can travel in an Intent or Bundle.
     */
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
