package com.ds.app.business;

import android.content.Context;

import com.ds.app.database.CmsBrowseManager;
import com.ds.app.model.AdsEntry;
import com.ds.app.model.ContentCmsEntry;
import com.ds.app.navigation.NavigationManager;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.schedulers.Schedulers;

/**
 * Opens a content's detail page and records it in the browse history.
 */
public class NewsDatailHelper {
    private Context context;
    private ContentCmsApi mContentCmsApi;

    public NewsDatailHelper(Context context) {
        this.context = context;
        mContentCmsApi = new ContentCmsApi(context);
    }

    public ContentCmsApi getmContentCmsApi() {
        return mContentCmsApi;
    }

    /** Opens the entry by its type and saves it to the browse history. */
    public void goDetail(ContentCmsEntry entry) {
        // The save runs on an io thread so the database write does not hold up opening the page.
        // It may finish after the detail page is shown.
        Schedulers.io().scheduleDirect(() -> CmsBrowseManager.save(entry));
        NavigationManager.navigation(context, entry);
    }

    /** A list ad as a row of type "adtype" with its link in poster_url; null for an ad without a picture. */
    public ContentCmsEntry covertToContent(AdsEntry ads) {
        if (ads.getImage_url() == null) {
            return null;
        }
        ContentCmsEntry info = new ContentCmsEntry();
        info.setId(ads.getId());
        info.setShow_id(ads.getAd_id());
        info.setType("adtype");
        info.setTitle(ads.getTitle());
        info.setPoster_url(ads.getLink_url());
        ArrayList<String> thumbs = new ArrayList<>();
        thumbs.add(ads.getImage_url());
        info.setThumbnail_urls(thumbs);
        return info;
    }

    /** Drops what the web pages cached in the last run. */
    public void clearWebDDataCache() {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteDir(new File(context.getCacheDir(), "webviewCache"));
        deleteDir(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    /**
     * Children go first, since File.delete removes a directory only when it is empty. listFiles
     * gives null for a plain file or a missing path, so those go straight to the delete.
     */
    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
}
