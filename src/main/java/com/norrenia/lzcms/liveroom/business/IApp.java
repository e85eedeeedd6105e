package com.norrenia.lzcms.liveroom.business;

/**
 * What the live-room module needs from the app that hosts it.
 */
public interface IApp {
    /** The mobile web site's root url, without a trailing slash. */
    String getMobileWebUrl();
}
