package com.norrenia.reportback.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The user's reports sent back to the newsroom (我的回传): a destination of the report-back module
 * that this app only opens.
 */
public class MyReportBackFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the module's title, centred; this page has no content of its own.
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText("我的回传");
        return text;
    }
}
