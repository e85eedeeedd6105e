package com.ds.app.model;

import java.io.Serializable;

/**
 * A user on the logged-in user's black list.
 */
public class BlackNumEntry implements Serializable {
    /**
     * There are no setters, so the fields are only filled by deserialization.
     */
    private long id;
    private String nickname;
    private String avatar_url;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
