package com.ds.app.model;

import com.ds.app.R;

import java.io.Serializable;

/**
 * A live show's info from the live server: type 1 is a full-screen room, any other a live
 * service room; state 1 not started (preview), 2 live, 3 replay.
 */
public class LiveInfo implements Serializable {
    private long roomId;
    private String title;
    private String coverUrl;
    private int type;
    private int state;
    /**
     * No setters exist here; every field only arrives by deserialization.
     */
    private boolean password;
    private long currentVisitorCount;
    /** Seconds since the epoch. */
    private long roomTime;
    /** Seconds since the epoch. */
    private long planStartTime;
    private double price;

    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public boolean isPassword() {
        return password;
    }

    public long getCurrentVisitorCount() {
        return currentVisitorCount;
    }

    public long getRoomTime() {
        return roomTime;
    }

    public long getPlanStartTime() {
        return planStartTime;
    }

    public double getPrice() {
        return price;
    }

    /** The room kind's icon. */
    public int getLiveTypeDrawable() {
        // Only type 1 gets the room icon; 0 or any other value counts as a service room.
        return type == 1 ? R.drawable.ic_live_type_room : R.drawable.ic_live_type_service;
    }

    /** The state's icon: not started, replay or live. */
    public int getStateDrawable() {
        // Any state other than 1 and 3, including 0 or an unknown value, shows the live icon.
        return state == 1 ? R.drawable.ic_live_no_start : state == 3 ? R.drawable.ic_back_live : R.drawable.ic_living_on;
    }
}
