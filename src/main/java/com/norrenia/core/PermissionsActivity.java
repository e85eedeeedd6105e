/*
 * Started through startActivityForResult, which carries the permission array as an extra. onCreate
 * checks the permissions with PermissionsChecker and only asks the system when one is missing;
 * otherwise it finishes at once as granted. The system's answer gives DENIED with a short toast if
 * any permission was refused.
 */
package com.norrenia.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the given permissions and finishes with PERMISSIONS_GRANTED or PERMISSIONS_DENIED.
 */
public class PermissionsActivity extends Activity {
    public static final int PERMISSIONS_GRANTED = RESULT_OK;
    /**
     * Set to 1 so it differs from RESULT_OK and from the RESULT_CANCELED (0) a caller gets when
     * the activity closes without a result.
     */
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "core_permissions";
    private static final int REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (new PermissionsChecker(this).lacksPermissions(permissions)) {
            // No dialog appears when every permission is already granted.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        } else {
            finishWith(PERMISSIONS_GRANTED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "缺少必要权限", Toast.LENGTH_SHORT).show();
                finishWith(PERMISSIONS_DENIED);
                return;
            }
        }
        // The system returns empty results when the request is interrupted, and that counts as
        // denied.
        finishWith(grantResults.length > 0 ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    private void finishWith(int result) {
        setResult(result);
        finish();
    }
}
