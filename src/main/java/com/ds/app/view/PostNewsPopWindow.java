/*
 * Shows a bottom popup from popup_post_news with picture, video and cancel entries. The picture
 * and video entries dismiss the popup and then call the listener given to the constructor; cancel
 * only dismisses.
 */
package com.ds.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ds.app.R;

/**
 * Asks how a news tip is sent: with pictures and text, or as a video. Any choice closes it.
 */
public class PostNewsPopWindow extends PopupWindow {

    public interface OnSelectedListener {
        void onSelectedImage();

        void onSelectedVideo();
    }

    /**
     * The listener must not be null, because the click handlers call it without a check.
     */
    public PostNewsPopWindow(Activity activity, OnSelectedListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_post_news, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background, together with outside touch, lets a tap outside close the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.pop_post_image).setOnClickListener(v -> {
            dismiss();
            listener.onSelectedImage();
        });
        view.findViewById(R.id.pop_post_video).setOnClickListener(v -> {
            dismiss();
            listener.onSelectedVideo();
        });
        view.findViewById(R.id.pop_post_cancel).setOnClickListener(v -> dismiss());
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
