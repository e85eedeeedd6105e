package com.ds.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of one CMS content: its live id for a live item, its video groups for a video.
 */
public class ContentCmsInfoEntry implements Serializable {
    private String title;
    private String summary;
    private String imageThumb;
    private long liveId;
    /**
     * May be null, so check it before iterating.
     */
    private List<VideosBean> videoGroups;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public long getLiveId() {
        return liveId;
    }

    public List<VideosBean> getVideoGroups() {
        return videoGroups;
    }

    public static class VideosBean implements Serializable {
        private String url;
        /** Seconds. */
        private long duration;

        public String getUrl() {
            return url;
        }

        public long getDuration() {
            return duration;
        }
    }
}
