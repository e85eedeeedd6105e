package com.ds.app.business;

import android.content.Intent;
import android.widget.Toast;

import com.ds.app.App;
import com.norrenia.core.common.business.IPostWordObserver;
import com.norrenia.core.file.upload.FileUploadProgress;
import com.norrenia.core.rx.RxBus;

/**
 * Follows a disclosure (paike) publishing: when it is done the progress bar goes, a toast says
 * so and the paike lists reload.
 */
public class PublishWordObserver implements IPostWordObserver {
    private FileUploadProgress fileUploadProgress;

    public PublishWordObserver(FileUploadProgress fileUploadProgress) {
        this.fileUploadProgress = fileUploadProgress;
    }

    @Override
    public void onPostResult(boolean success, String errmsg) {
        // Success moves the progress to 100 and failure to 0. The error message is passed on in
        // both cases.
        fileUploadProgress.onUploadPercent(success ? 100 : 0, errmsg);
        if (success) {
            Toast.makeText(App.getInstance(), "发布成功", Toast.LENGTH_SHORT).show();
            // Subscribers on RxBus tell this event apart by the action string, so both sides must
            // use the same text.
            RxBus.getInstance().post(new Intent("com.ds.app.util.Rx_PAIKE_UPDATE_MSG"));
        }
    }
}
