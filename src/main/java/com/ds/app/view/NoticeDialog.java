/*
 * Shows a dialog fragment built from dialog_notice that cannot be cancelled and has two buttons.
 * One button dismisses the dialog and then runs the optional yes callback. The other dismisses it
 * and finishes the hosting activity.
 */
package com.ds.app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ds.app.R;

/**
 * The start notice (user agreement and privacy). "同意" closes it and runs the yes action;
 * "不同意" closes it and leaves the app.
 */
public class NoticeDialog extends DialogFragment {

    public interface OnYesClickListener {
        void onYesClick();
    }

    /**
     * Set through setYesClick. When it is null, the yes button only closes the dialog.
     */
    private OnYesClickListener yesClick;

    public static NoticeDialog getInstance() {
        return new NoticeDialog();
    }

    public void setYesClick(OnYesClickListener yesClick) {
        this.yesClick = yesClick;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close the dialog; only the two buttons do.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notice, container, false);
        view.findViewById(R.id.notice_dialog_yes).setOnClickListener(v -> {
            dismiss();
            if (yesClick != null) yesClick.onYesClick();
        });
        view.findViewById(R.id.notice_dialog_no).setOnClickListener(v -> {
            dismiss();
            // getActivity can return null once the fragment is no longer attached, hence the
            // check.
            if (getActivity() != null) getActivity().finish();
        });
        return view;
    }
}
