package com.norrenia.core.common.business;

/**
 * Follows one publishing of a post: its start and its result.
 */
public interface IPostWordObserver {
    void onPostStart();

    void onPostResult(boolean success, String errmsg);
}
