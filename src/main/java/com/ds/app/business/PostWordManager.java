/*
 * A lazily created, process-wide instance holds the most recent post observer and upload-percent
 * listener; each setter replaces whatever was set before, so at most one of each is kept at a
 * time.
 */
package com.ds.app.business;

import com.norrenia.core.common.business.IPostWordObserver;
import com.norrenia.core.file.upload.IUploadPercentListener;

/**
 * Holds who follows the publishing of the user's community posts: the observer and the
 * progress listener.
 */
public class PostWordManager {
    private static PostWordManager instance;
    private IPostWordObserver postWordObserver;
    private IUploadPercentListener uploadPercentListener;

    /**
     * Synchronized so two threads making the first call cannot each create their own instance.
     */
    public static synchronized PostWordManager getInstance() {
        if (instance == null) {
            instance = new PostWordManager();
        }
        return instance;
    }

    public void setPostWordObserver(IPostWordObserver postWordObserver) {
        this.postWordObserver = postWordObserver;
    }

    public void setUploadPercentListener(IUploadPercentListener uploadPercentListener) {
        this.uploadPercentListener = uploadPercentListener;
    }
}
