/*
 * Keeps one lazily created video player per screen and moves it between the portrait layout and
 * the full-screen container as the orientation changes. In landscape, onConfigurationChanged puts
 * the attached player into full_screen_layout and makes the window full screen; in portrait it
 * detaches the player and posts it on RxBus for the list to take back. Theme changes arrive from
 * the bus subscription made in onCreate, and once from ThemeMgr's current config in onPostCreate.
 * onDestroy disposes the subscription and releases the player.
 */
package com.norrenia.lzcms.liveroom;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ds.app.R;
import com.norrenia.core.common.Util.ThemeMgr;
import com.norrenia.core.common.entity.LocalThemeConfig;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lzcms.liveroom.view.adwareVIew.VideoAdwarePlayView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A screen that owns one video player for its lists: turned to landscape, the playing player moves
 * into the layout's full_screen_layout over the whole window; back in portrait it leaves it and is
 * handed back through addVideoPlayerToContainer. Skins from the server reach onThemeChanged.
 */
public abstract class AbsVideoScreenSwitchActivity extends FragmentActivity {
    private VideoAdwarePlayView videoPlayer;
    private Disposable themeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts for the screen's whole life and is observed on the main thread,
        // so onThemeChanged may touch views; errors are only printed.
        themeSubscription = RxBus.getInstance().toObserverable(LocalThemeConfig.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onThemeChanged, Throwable::printStackTrace);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The current skin is applied once the layout exists, because the PublishSubject behind
        // the bus replays nothing sent before the subscription.
        if (ThemeMgr.getThemeConfig() != null) {
            onThemeChanged(ThemeMgr.getThemeConfig());
        }
    }

    public VideoAdwarePlayView getVideoPlayer() {
        if (videoPlayer == null) {
            videoPlayer = new VideoAdwarePlayView(this);
        }
        return videoPlayer;
    }

    /**
     * The player, out of the full-screen container, goes back to the screen's portrait layout: it
     * is posted on the bus so that the list row that played it takes it back.
     */
    public void addVideoPlayerToContainer(VideoAdwarePlayView mVideoPlayView) {
        RxBus.getInstance().post(mVideoPlayView);
        findViewById(R.id.portrait_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.full_screen_layout).setVisibility(View.GONE);
    }

    public void addVideoPlayerToFullScreenContainer(VideoAdwarePlayView mVideoPlayView) {
        removeFromParent(mVideoPlayView);
        FrameLayout fullScreen = findViewById(R.id.full_screen_layout);
        fullScreen.addView(mVideoPlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreen.setVisibility(View.VISIBLE);
        findViewById(R.id.portrait_layout).setVisibility(View.GONE);
    }

    public abstract void onThemeChanged(@NonNull LocalThemeConfig config);

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a player that is attached somewhere is moved; a player that was never created, or
        // is in no layout, stays where it is.
        if (videoPlayer == null || videoPlayer.getParent() == null) {
            return;
        }
        View fullScreen = findViewById(R.id.full_screen_layout);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // This guard stops a repeated landscape change from moving the player or setting the
            // flag again.
            if (videoPlayer.getParent() != fullScreen) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                addVideoPlayerToFullScreenContainer(videoPlayer);
            }
        } else if (videoPlayer.getParent() == fullScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The player is detached before it is posted, so the row that takes it back can add it
            // without it still having a parent.
            removeFromParent(videoPlayer);
            addVideoPlayerToContainer(videoPlayer);
        }
    }

    @Override
    protected void onDestroy() {
        if (themeSubscription != null) {
            themeSubscription.dispose();
        }
        // The player is released only if getVideoPlayer ever created it.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
