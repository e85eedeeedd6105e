/*
 * Passes a post's final result to the upload progress bar and a toast.
 */
package com.ds.app.business;

import android.widget.Toast;

import com.ds.app.App;
import com.norrenia.core.common.business.IPostWordObserver;

/**
 * Follows a community post publishing (PostWordManager): ends the progress bar and toasts the
 * result.
 */
public class DefaultPostWordObserver implements IPostWordObserver {
    private FileUploadProgress fileUploadProgress;

    public DefaultPostWordObserver(FileUploadProgress fileUploadProgress) {
        this.fileUploadProgress = fileUploadProgress;
    }

    @Override
    public void onPostResult(boolean success, String errmsg) {
        // Success reports 100 percent; failure reports 0 together with the error message.
        fileUploadProgress.onUploadPercent(success ? 100 : 0, errmsg);
        Toast.makeText(App.getInstance(), success ? "发布成功" : "发布失败: " + errmsg, Toast.LENGTH_SHORT).show();
    }
}
