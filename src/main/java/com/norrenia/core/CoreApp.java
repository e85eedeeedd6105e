package com.norrenia.core;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.norrenia.core.common.model.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Application base of the maker's apps: the current account and token (answered by the app),
 * the top activity, the phone-verification flag and the push device id.
 */
public abstract class CoreApp extends Application {
    private static CoreApp instance;
    /**
     * Activities in creation order, with each resumed one moved to the end, so the last entry is
     * the top activity.
     */
    private final List<Activity> activities = new ArrayList<>();
    private boolean openVerityTele;

    public static CoreApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance answers null before onCreate.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity becomes the top one.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removed on destroy, so the list holds no destroyed activity.
                activities.remove(activity);
            }
        });
    }

    public abstract String getCurrentToken();

    /** The logged-in account, null when logged out. */
    public abstract Account getAccount();

    /** Base url of the activity-camera (paike) service. */
    public abstract String getActivityCameraUrl();

    public boolean isLogin() {
        // Logged in only when there is both an account and its user.
        return getAccount() != null && getAccount().getUser() != null;
    }

    public long getCurrentUserId() {
        // Answers 0 when logged out.
        return isLogin() ? getAccount().getUser().getId() : 0;
    }

    public boolean isSameId(long id) {
        // A logged-out state never matches, not even for id 0.
        return isLogin() && getCurrentUserId() == id;
    }

    public Activity getTopActivity() {
        // Null when no activity is alive.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void setOpenVerityTele(boolean openVerityTele) {
        this.openVerityTele = openVerityTele;
    }

    public boolean isOpenVerityTele() {
        return openVerityTele;
    }

    /**
     * Stand-in: the push SDK's device id. A random id is made once and kept in the preferences.
     */
    public String getPushDeviceId() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String id = sp.getString("core_push_device_id", null);
        if (id == null) {
            // A random UUID as 32 hex digits, without dashes.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes later, but the in-memory preferences already hold the id, so the next
            // call reads the same one.
            sp.edit().putString("core_push_device_id", id).apply();
        }
        return id;
    }
}
