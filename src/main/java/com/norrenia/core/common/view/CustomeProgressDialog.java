/*
 * Dialog that stores its message at construction and sets it on the inflated layout in onCreate,
 * which runs when the dialog is first shown. show builds one that neither a back press nor an
 * outside tap can dismiss.
 */
package com.norrenia.core.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ds.app.R;

/**
 * A small modal dialog with a spinner and a message.
 */
public class CustomeProgressDialog extends Dialog {
    private final String message;

    public CustomeProgressDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public static CustomeProgressDialog show(Context context, String message) {
        CustomeProgressDialog dialog = new CustomeProgressDialog(context, message);
        // Because it cannot be cancelled, the caller must keep the returned dialog and dismiss it
        // itself.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_progress_dialog);
        ((TextView) findViewById(R.id.core_progress_message)).setText(message);
    }
}
