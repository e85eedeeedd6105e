package com.ds.app.business;

import android.content.Context;

/**
 * The upload progress bar of the app's own posts (the "my" page), the core bar over the
 * given container.
 */
public class FileUploadProgress extends com.norrenia.core.file.upload.FileUploadProgress {
    /**
     * Adds nothing; all behaviour is the core bar's.
     */
    public FileUploadProgress(Context context) {
        super(context);
    }
}
