/*
 * A lazily created singleton subscribes to two RxBus streams when it is first requested. One
 * carries progress messages holding a MessageData.upFileDate; the other carries completion intents
 * that PictureManager marks as unsuccessful, turned into a zero-progress update with
 * PictureManager's error text. Both feed onProgress on the main thread, which passes every update
 * to the percent listener and only end states to the post observer. Each listener is a single
 * slot, so setting a new one replaces the previous one.
 */
package com.norrenia.core.common.business;

import android.content.Intent;

import com.ds.app.business.PictureManager;
import com.norrenia.core.common.Util.MessageData;
import com.norrenia.core.file.upload.IUploadPercentListener;
import com.norrenia.core.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Hands the upload progress messages posted on RxBus (action Rx_UPFILE_PROGRESS_MSG) to the upload
 * percent listener, and the publishing's start and end to the post observer. A failed upload ends
 * with the completion intent alone (MainTabActivity's receiver), so that ends the progress too.
 */
public class PublishDataManager {
    public static final String UPFILE_PROGRESS_MSG = "com.ds.app.util.Rx_UPFILE_PROGRESS_MSG";
    public static final String UPLOAD_COMPLATE_OK = "com.ds.app.util.IntentConstants_UPLOAD_COMPLATE_OK ";
    /**
     * The RxBus subscriptions are made in the constructor, so none exist until getInstance is
     * first called.
     */
    private static PublishDataManager instance;
    private IPostWordObserver postWordObserver;
    private IUploadPercentListener uploadPercentListener;

    public static synchronized PublishDataManager getInstance() {
        if (instance == null) {
            instance = new PublishDataManager();
        }
        return instance;
    }

    private PublishDataManager() {
        // The filter drops messages with another action or another data type before the cast, and
        // delivery moves to the main thread so listeners can update views.
        RxBus.getInstance().toObserverable(MessageData.class)
                .filter(m -> UPFILE_PROGRESS_MSG.equals(m.getAction()) && m.getData() instanceof MessageData.upFileDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> onProgress((MessageData.upFileDate) m.getData()));
        RxBus.getInstance().toObserverable(Intent.class)
                .filter(i -> UPLOAD_COMPLATE_OK.equals(i.getAction()) && !PictureManager.getInstance().isUploadSuccess())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> onProgress(new MessageData.upFileDate(0, PictureManager.getInstance().getUploadErrMsg())));
    }

    private void onProgress(MessageData.upFileDate date) {
        int progress = date.getProgress();
        if (uploadPercentListener != null) {
            uploadPercentListener.onUploadPercent(progress, date.getErrmsg());
        }
        // Example: progress 40 reaches only the percent listener; 100 also reports success to the
        // observer, and 0 or a negative value reports failure with the error message.
        if (postWordObserver != null && (progress == 100 || progress <= 0)) {
            postWordObserver.onPostResult(progress == 100, date.getErrmsg());
        }
    }

    public void setPostWordObserver(IPostWordObserver postWordObserver) {
        this.postWordObserver = postWordObserver;
    }

    public void setUploadPercentListener(IUploadPercentListener uploadPercentListener) {
        this.uploadPercentListener = uploadPercentListener;
    }
}
