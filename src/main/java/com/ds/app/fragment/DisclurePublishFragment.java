package com.ds.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ds.app.R;

/**
 * Destination: the disclosure publish form, owned by another part of the program; clear() empties
 * what was typed.
 */
public class DisclurePublishFragment extends Fragment {
    private EditText content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be the EditText itself, or this cast fails.
        content = (EditText) inflater.inflate(R.layout.frag_disclure_publish, container, false);
        return content;
    }

    public void clear() {
        // Before the view is made, clear() does nothing.
        if (content != null) {
            content.setText("");
        }
    }
}
