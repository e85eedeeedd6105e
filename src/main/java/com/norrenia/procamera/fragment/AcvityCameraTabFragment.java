package com.norrenia.procamera.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in: the camera recording screen (a camera device, not available here). It names what it
 * was opened for: the activity or column id, the longest video (seconds) and whether the video
 * goes to the community.
 */
public class AcvityCameraTabFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments an empty bundle is read, so id 0 and duration 0 are shown.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        // Missing values read as 0, 0 and false, so 社区 appears only when isCommunity is true.
        text.setText("拍摄\nid " + args.getLong("id") + "  时长 " + args.getInt("duration") + "秒"
                + (args.getBoolean("isCommunity") ? "  社区" : ""));
        return text;
    }
}
