// Replacement for TedPermission (com.gun0912.tedpermission): PermissionListener, told whether every
// asked permission is held, or which ones are missing.
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
