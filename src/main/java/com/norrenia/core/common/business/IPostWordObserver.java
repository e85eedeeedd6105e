package com.norrenia.core.common.business;

/**
 * Follows one publishing of a post: its result.
 */
public interface IPostWordObserver {
    /**
     * Called once per publishing: success at 100 percent, otherwise failure with errmsg.
     */
    void onPostResult(boolean success, String errmsg);
}
