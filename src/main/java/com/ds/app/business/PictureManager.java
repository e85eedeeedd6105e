package com.ds.app.business;

import com.google.gson.Gson;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.videoijkplayer.media.MediaItem;

import org.json.JSONObject;

import io.reactivex.schedulers.Schedulers;

/**
 * The start pictures: the pop ad shown over the home screen, the ad link to open at start
 * (set when the start ad is tapped) and the result of the last picture upload.
 */
public class PictureManager {
    private static PictureManager instance;
    private MediaItem popAdsware;
    private boolean isshowAd;
    private String adPath;
    private boolean uploadSuccess;
    private String uploadErrMsg;

    public static synchronized PictureManager getInstance() {
        if (instance == null) {
            instance = new PictureManager();
        }
        return instance;
    }

    /** Fetches the current pop ad from the portal in the background. */
    public void loadPopAdsware() {
        // popAdsware is written from the io thread, so a read right after this call may still see
        // the previous ad.
        Schedulers.io().scheduleDirect(() -> {
            try {
                JSONObject data = ContentCmsApi.get(ContentCmsApi.session().getAdServerUrl() + "/public/ads/pop",
                        new HttpParameters()).optJSONObject("data");
                // A response without a "data" object clears the pop ad rather than keeping the old
                // one.
                popAdsware = data == null ? null : new Gson().fromJson(data.toString(), MediaItem.class);
            } catch (ApiException e) {
                // On an ApiException the previous pop ad stays as it was.
                e.printStackTrace();
            }
        });
    }

    public MediaItem getPopAdsware() {
        return popAdsware;
    }

    public boolean isIsshowAd() {
        return isshowAd;
    }

    public void setIsshowAd(boolean isshowAd) {
        this.isshowAd = isshowAd;
    }

    public String getAdPath() {
        return adPath;
    }

    public void setAdPath(String adPath) {
        this.adPath = adPath;
    }

    public void setUploadResult(boolean success, String errMsg) {
        uploadSuccess = success;
        uploadErrMsg = errMsg;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public String getUploadErrMsg() {
        return uploadErrMsg;
    }
}
