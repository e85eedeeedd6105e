package com.norrenia.lzcms.liveroom.view.adwareVIew;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in: the video SDK's player view (a media device, not available here). It keeps the
 * address it was given and shows its state as text on black; no media is decoded.
 */
public class VideoAdwarePlayView extends FrameLayout {
    private final TextView stateText;
    /**
     * The last address given to start. It is null before the first start and after release.
     */
    private String url;

    public VideoAdwarePlayView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setGravity(Gravity.CENTER);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start(String url) {
        this.url = url;
        stateText.setText("播放中 " + url);
    }

    public void stop() {
        // stop keeps the address, so 已停止 shows only after a start. Before any start, or after
        // release, the text is blank.
        stateText.setText(url == null ? "" : "已停止");
    }

    /** Lets go of the media: a later start needs its address again. */
    public void release() {
        // Unlike stop, this forgets the address.
        url = null;
        stateText.setText("");
    }
}
