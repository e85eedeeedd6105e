package com.norrenia.core.common.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Tells the user that the portal no longer serves this version; leaving it closes the app.
 */
public class ApiVersionErrorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so an outside tap can't close the dialog and leave the page usable.
        new AlertDialog.Builder(this)
                .setTitle("版本过低")
                .setMessage("当前版本已停止服务，请升级到最新版本后使用。")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> finishAffinity())
                .show();
    }

    /**
     * Back also closes the app instead of returning to the page below.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
