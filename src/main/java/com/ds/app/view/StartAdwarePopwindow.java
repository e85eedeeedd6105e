/*
 * Shows a full-screen, dimmed popup with an ad image. setMediaItem stores the item and loads its
 * url into the image. A tap on the image hands that item to the listener, and the close button
 * dismisses the popup. autoQianDao defers showing until a later run of the UI thread and checks
 * that the root view has a window first.
 */
package com.ds.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ds.app.R;
import com.ds.app.view.bindadapter.image.ViewAdapter;
import com.norrenia.videoijkplayer.media.MediaItem;

/**
 * The pop ad over the home screen: the ad picture, a tap on it goes to the listener, "✕" closes.
 */
public class StartAdwarePopwindow extends PopupWindow {

    public interface OnPauseImgClicklister {
        void onPauseImgClick(MediaItem mediaItem);
    }

    private final ImageView imageView;
    private MediaItem mediaItem;
    private OnPauseImgClicklister onPauseImgClicklister;

    public StartAdwarePopwindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_start_adware, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        View view = getContentView();
        imageView = view.findViewById(R.id.adware_image);
        imageView.setOnClickListener(v -> {
            // Taps are ignored until both a listener and an item have been set.
            if (onPauseImgClicklister != null && mediaItem != null) {
                onPauseImgClicklister.onPauseImgClick(mediaItem);
            }
        });
        view.findViewById(R.id.adware_close).setOnClickListener(v -> dismiss());
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        // The zeros mean no placeholder and no local image. An empty url clears the image, and a
        // failed load shows glide_default_image.
        ViewAdapter.setImageUri(imageView, mediaItem.getUrl(), 0, 0);
    }

    public void setOnPauseImgClicklister(OnPauseImgClicklister onPauseImgClicklister) {
        this.onPauseImgClicklister = onPauseImgClicklister;
    }

    /** Shows the ad over the activity's root view once that view is in its window. */
    public void autoQianDao(Activity activity, View rootView) {
        // post runs the check later on the UI thread. Showing needs the root view's window token,
        // and the other checks skip a finishing activity or a popup already shown.
        rootView.post(() -> {
            if (!activity.isFinishing() && !isShowing() && rootView.getWindowToken() != null) {
                showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        });
    }
}
