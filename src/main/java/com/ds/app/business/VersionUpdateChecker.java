/*
 * Adapts UpdateChecker's IVersionChecker callbacks: it returns the url given at construction and
 * turns the boolean answer into a CheckResult for the listener.
 */
package com.ds.app.business;

import android.app.Activity;

import com.loveplusplus.update.IVersionChecker;

/**
 * Hands UpdateChecker the portal's version url and passes its answer on to the caller.
 */
public class VersionUpdateChecker implements IVersionChecker {
    private Activity activity;
    private String checkUrl;
    private OnCheckListener listener;

    public interface OnCheckListener {
        void onChecked(CheckResult result);
    }

    public static class CheckResult {
        public boolean isNeedUpdate;

        public CheckResult(boolean isNeedUpdate) {
            this.isNeedUpdate = isNeedUpdate;
        }
    }

    public VersionUpdateChecker(Activity activity, String checkUrl, OnCheckListener listener) {
        this.activity = activity;
        this.checkUrl = checkUrl;
        this.listener = listener;
    }

    @Override
    public String getCheckUrl() {
        return checkUrl;
    }

    @Override
    public void isNeedUpdate(boolean isNeedUpdate) {
        // listener must be non-null; it is called once for each answer the checker reports.
        listener.onChecked(new CheckResult(isNeedUpdate));
    }
}
