/*
 * Floats one inflated view either inside the current activity's content or as a separate overlay
 * window. Activity lifecycle callbacks, registered when it is built, drive it. For INNER, show
 * attaches the view to the resumed or top activity's content frame, and each resume moves it to
 * the new activity while showing is set. For OUT, each pause schedules a check 500 ms later that
 * shows the overlay if no activity has resumed, and any resume hides it. detach removes the view
 * before each new attach so it never has two parents, and clear unregisters the callbacks.
 */
package com.ds.floatview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norrenia.core.CoreApp;

/**
 * A small view that floats above the screens. An INNER one is shown by {@link #show()} inside the
 * current activity and follows the user from screen to screen; an OUT one is a window over other
 * apps that shows by itself when the app goes to the background and hides when it comes back.
 * Each showing first asks the show listener, which may veto it by answering false.
 */
public class FloatingView implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private final View view;
    private final int gravity;
    private final Floating floating;
    private final int marginX;
    private final int marginY;
    private final OnShowListener showListener;
    /**
     * A main-thread handler for the delayed background check; clear removes its pending posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The activity currently resumed, or null between a pause and the next resume.
     */
    private Activity resumedActivity;
    /**
     * Set by a completed show and cleared by hide. It decides whether an INNER view follows a
     * resumed activity, and it keeps the delayed check from showing OUT twice.
     */
    private boolean showing;

    public interface OnShowListener {
        /** Answers false to keep the view hidden this time. */
        boolean onShow();
    }

    private FloatingView(Builder builder) {
        application = builder.application;
        gravity = builder.gravity;
        floating = builder.floating;
        marginX = builder.marginX;
        marginY = builder.marginY;
        showListener = builder.showListener;
        // A throwaway FrameLayout is passed as the parent so the root's layout attributes are
        // read, without attaching. show attaches the view later.
        view = LayoutInflater.from(application).inflate(builder.resId, new FrameLayout(application), false);
        // Every built instance follows the app's activities from here until clear is called.
        application.registerActivityLifecycleCallbacks(this);
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public void show() {
        // The listener is asked on every show, including the ones started by the background check.
        if (showListener != null && !showListener.onShow()) {
            return;
        }
        // Removes any earlier attachment first, so adding the view again does not fail because it
        // already has a parent.
        detach();
        if (floating == Floating.OUT) {
            // A wrap-content overlay window that does not take focus, so key input keeps going to
            // what lies beneath it. The pixel format allows transparency.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = gravity;
            // With a gravity set, x and y are offsets from that edge.
            lp.x = marginX;
            lp.y = marginY;
            getWindowManager().addView(view, lp);
        } else {
            // Falls back to the app's top activity when show runs while no activity is resumed.
            Activity activity = resumedActivity != null ? resumedActivity : CoreApp.getInstance().getTopActivity();
            if (activity == null) {
                // With no activity to attach to, this returns before showing is set.
                return;
            }
            attachTo(activity);
        }
        showing = true;
    }

    public void hide() {
        detach();
        showing = false;
    }

    /** Hides the view and stops following the app's screens; the view is not used again. */
    public void clear() {
        hide();
        handler.removeCallbacksAndMessages(null);
        application.unregisterActivityLifecycleCallbacks(this);
    }

    private void attachTo(Activity activity) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // The margins apply on both sides of each axis, so the gravity edge gets the margin
        // whichever corner is used.
        lp.setMargins(marginX, marginY, marginX, marginY);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, lp);
    }

    private void detach() {
        if (floating == Floating.OUT) {
            // Removed only while attached, since the window manager rejects removing a view it
            // does not hold.
            if (view.isAttachedToWindow()) {
                getWindowManager().removeViewImmediate(view);
            }
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
        if (floating == Floating.OUT) {
            // An app screen is in front, so the overlay is hidden. hide also clears showing, so
            // the next background check can show it again.
            hide();
        } else if (showing) {
            // Moves the shown view from the previous activity into the one now in front.
            detach();
            attachTo(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared before the delayed check so the check can tell whether another activity resumed
        // in the meantime.
        resumedActivity = null;
        if (floating == Floating.OUT) {
            // No screen of the app resumed shortly after: the app went to the background.
            handler.postDelayed(() -> {
                // Several pauses in a row each post a check. The showing test lets only the first
                // of them show the view.
                if (resumedActivity == null && !showing) {
                    show();
                }
            }, 500);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Detaches only when the destroyed activity is the one holding the view, so the view is
        // not left in that activity's hierarchy.
        if (floating == Floating.INNER && view.getParent() != null
                && activity.findViewById(android.R.id.content) == view.getParent()) {
            detach();
        }
    }

    public static class Builder {
        private final Application application;
        private int gravity;
        private int resId;
        /**
         * By default the view floats INNER with gravity 0 and no margins. resId is inflated by
         * build, so it needs to be set first.
         */
        private Floating floating = Floating.INNER;
        private int marginX;
        private int marginY;
        private OnShowListener showListener;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public Builder setFloating(Floating floating) {
            this.floating = floating;
            return this;
        }

        public Builder setMarginX(int marginX) {
            this.marginX = marginX;
            return this;
        }

        public Builder setMarginY(int marginY) {
            this.marginY = marginY;
            return this;
        }

        public Builder setShowListener(OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public FloatingView build() {
            return new FloatingView(this);
        }
    }
}
