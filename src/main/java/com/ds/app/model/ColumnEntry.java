package com.ds.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A community column (a circle of posts), with its activities and the tags a post may carry.
 */
public class ColumnEntry implements Serializable, Cloneable {
    private long id;
    private String name;
    private boolean comment_open;
    /**
     * Either list may be null, and clone keeps a null list null.
     */
    private List<String> extraTags;
    private List<ActivityBean> activityBeans;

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

    /** Whether posts of the column may be commented on. */
    public boolean isComment_open() {
        return comment_open;
    }

    public List<String> getExtraTags() {
        return extraTags;
    }

    public List<ActivityBean> getActivityBeans() {
        return activityBeans;
    }

    public void setActivityBeans(List<ActivityBean> activityBeans) {
        this.activityBeans = activityBeans;
    }

    /** A copy whose lists can be replaced without touching this entry. */
    @Override
    public ColumnEntry clone() {
        try {
            // super.clone copies the fields shallowly. The lists are copied next so that changes
            // to the copy's lists do not reach this entry.
            ColumnEntry entry = (ColumnEntry) super.clone();
            if (extraTags != null) {
                // Only the list itself is new; the copy still shares the ActivityBean elements.
                entry.extraTags = new ArrayList<>(extraTags);
            }
            if (activityBeans != null) {
                entry.activityBeans = new ArrayList<>(activityBeans);
            }
            return entry;
        } catch (CloneNotSupportedException e) {
            // This cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public static class ActivityBean implements Serializable {
        private String title;
        private String url;
        /** Seconds since the epoch. */
        private long start_time;
        private long end_time;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}
