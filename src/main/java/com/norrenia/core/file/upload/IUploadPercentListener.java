package com.norrenia.core.file.upload;

/**
 * Upload progress: 100 done, 0 / -1 / -2 failed (errmsg says why), else the percentage.
 */
public interface IUploadPercentListener {
    /**
     * A percent of 0 means failure, not an upload that is just starting.
     */
    void onUploadPercent(int percent, String errmsg);
}
