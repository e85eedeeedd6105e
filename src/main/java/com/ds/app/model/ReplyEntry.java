package com.ds.app.model;

import java.io.Serializable;

/**
 * A reply to a community post.
 */
public class ReplyEntry implements Serializable {
    /**
     * There are no setters, so a praise cannot update like_count or attitude on this object.
     */
    private long id;
    private String author_nickname;
    private String content;
    private boolean top;
    private long like_count;
    /** 1 when the viewer praised the reply. */
    private int attitude;

    public long getId() {
        return id;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public String getContent() {
        return content;
    }

    /** A pinned reply. */
    public boolean isTop() {
        return top;
    }

    public long getLike_count() {
        return like_count;
    }

    public int getAttitude() {
        return attitude;
    }
}
