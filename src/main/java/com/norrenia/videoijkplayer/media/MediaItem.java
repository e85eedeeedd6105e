package com.norrenia.videoijkplayer.media;

import java.io.Serializable;

/**
 * A media item the player shows; as the pop ad: its id and ad id, the picture url, the link a tap
 * opens and how long it stays (seconds, 0 or less: until closed). Filled by gson from the portal.
 */
public class MediaItem implements Serializable {
    private long id;
    private long adid;
    private String url;
    /**
     * The field names are the JSON keys gson fills. A renamed field stays at its default, 0 or
     * null.
     */
    private String link_url;
    private int duration;

    public long getId() {
        return id;
    }

    public long getAdid() {
        return adid;
    }

    public String getUrl() {
        return url;
    }

    public String getLinkUrl() {
        return link_url;
    }

    public int getDuration() {
        return duration;
    }
}
