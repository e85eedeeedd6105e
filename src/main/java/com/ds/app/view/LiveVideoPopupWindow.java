/*
 * Shows a bottom-anchored popup menu inflated from popup_live_video with five entries. Each entry
 * goes through one shared onClick to the matching callback of a listener the caller sets. The
 * popup is focusable and full width and wraps its content height. It dismisses itself before any
 * callback runs, so a callback can open another screen or popup without this one still showing.
 */
package com.ds.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ds.app.R;

/**
 * The "+" menu at the bottom of the screen: start a live show, upload a video, announce a live
 * show, the live service list, or cancel. Every choice closes the menu first.
 */
public class LiveVideoPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Callbacks for the menu entries. Each one is called after the popup has already been
     * dismissed.
     */
    public interface OnPopViewClickListener {
        void onStartLiveClick();

        void onUploadVideoClick();

        void onStartYuGaoLiveClick();

        void onServiceLiveClick();

        void onCancleClick();
    }

    private OnPopViewClickListener onPopViewClickListener;

    public LiveVideoPopupWindow(Context context) {
        // The last argument makes the popup focusable, so it takes key events such as back while
        // it is shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_live_video, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable, together with outside touch, lets a tap outside the
        // menu dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.pop_live_start).setOnClickListener(this);
        view.findViewById(R.id.pop_live_upload_video).setOnClickListener(this);
        view.findViewById(R.id.pop_live_yugao).setOnClickListener(this);
        view.findViewById(R.id.pop_live_service).setOnClickListener(this);
        view.findViewById(R.id.pop_live_cancel).setOnClickListener(this);
    }

    public void setOnPopViewClickListener(OnPopViewClickListener onPopViewClickListener) {
        this.onPopViewClickListener = onPopViewClickListener;
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With no listener set, a tap only closes the menu.
        if (onPopViewClickListener == null) return;
        int id = v.getId();
        if (id == R.id.pop_live_start) {
            onPopViewClickListener.onStartLiveClick();
        } else if (id == R.id.pop_live_upload_video) {
            onPopViewClickListener.onUploadVideoClick();
        } else if (id == R.id.pop_live_yugao) {
            onPopViewClickListener.onStartYuGaoLiveClick();
        } else if (id == R.id.pop_live_service) {
            onPopViewClickListener.onServiceLiveClick();
        } else {
            onPopViewClickListener.onCancleClick();
        }
    }
}
