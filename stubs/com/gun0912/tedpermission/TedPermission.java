// Replacement for TedPermission (com.gun0912.tedpermission): TedPermission.with(context) builds a check
// of the named permissions against the framework (ContextCompat.checkSelfPermission); it calls
// onPermissionGranted when all are held, else shows the denied message (from an activity) and calls
// onPermissionDenied with the missing ones.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Unlike the library, which asks the user for missing permissions through its own screen, this
 * stub only reads the current grants and never shows the system prompt.
 */
public class TedPermission {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private CharSequence deniedMessage;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(CharSequence deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            ArrayList<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            if (!TextUtils.isEmpty(deniedMessage) && context instanceof Activity) {
                new AlertDialog.Builder(context).setMessage(deniedMessage).setPositiveButton("确定", null).show();
            }
            listener.onPermissionDenied(denied);
        }
    }
}
