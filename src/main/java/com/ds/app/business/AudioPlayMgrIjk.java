package com.ds.app.business;

import android.content.Context;
import android.content.Intent;

import com.ds.app.model.ContentCmsInfoEntry;

/**
 * Stand-in: the ijk media player that plays radio channels. No audio is played; it only keeps
 * and reports the playing state and sends the radio broadcasts the player would send.
 */
public class AudioPlayMgrIjk {
    private static AudioPlayMgrIjk instance;
    private ContentCmsInfoEntry playingChannel;
    private boolean playing;

    /**
     * Created on first use; synchronized so concurrent first calls share one instance.
     */
    public static synchronized AudioPlayMgrIjk getInstance() {
        if (instance == null) {
            instance = new AudioPlayMgrIjk();
        }
        return instance;
    }

    public void play(Context context, ContentCmsInfoEntry channel) {
        // The channel stays set after stop, so getPlayingChannel still returns the last channel
        // played while isPlaying is false.
        playingChannel = channel;
        playing = true;
        context.sendBroadcast(new Intent("com.norrenia.core.common.radio.msg"));
    }

    public void stop(Context context) {
        playing = false;
        context.sendBroadcast(new Intent("com.norrenia.lscms.radio.STOP_ACTION"));
    }

    public boolean isPlaying() {
        return playing;
    }

    public ContentCmsInfoEntry getPlayingChannel() {
        return playingChannel;
    }
}
