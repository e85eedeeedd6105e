package com.norrenia.lzcms.liveroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in for a page's content while there is none: a spinner while loading, then a note that
 * nothing came (the page may retry on a tap).
 */
public class EmptyView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(progressBar);
        addView(textView);
        // Starts in the finished state, so a new view shows the retry note rather than a spinner
        // until loading() is called.
        loadOver();
    }

    public void loading() {
        progressBar.setVisibility(View.VISIBLE);
        // Only the spinner and the text change. A tap listener set by the page stays in both
        // states.
        textView.setText("正在加载...");
    }

    public void loadOver() {
        progressBar.setVisibility(View.GONE);
        textView.setText("暂无内容，点击重试");
    }
}
