package com.norrenia.core.file.upload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * A thin progress bar at the top of the given container while an upload runs.
 */
public class FileUploadProgress implements IUploadPercentListener {
    private final ProgressBar progressBar;

    public FileUploadProgress(Context context) {
        // The horizontal style gives a determinate bar, and a max of 100 matches the percent
        // values.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Stays hidden until a percent between 1 and 99 arrives.
        progressBar.setVisibility(View.GONE);
    }

    public void setProgressContainer(RelativeLayout container) {
        // A view can have only one parent, so the bar leaves any earlier container first.
        if (progressBar.getParent() != null) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, pinned to the container's top edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(progressBar, params);
    }

    @Override
    public void onUploadPercent(int percent, String errmsg) {
        // Shown while in progress; hidden once done (100) or failed (0 or below).
        progressBar.setProgress(Math.max(percent, 0));
        progressBar.setVisibility(percent > 0 && percent < 100 ? View.VISIBLE : View.GONE);
    }
}
