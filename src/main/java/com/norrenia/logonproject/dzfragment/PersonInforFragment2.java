package com.norrenia.logonproject.dzfragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The user's profile settings: a destination of the account module that this app only opens.
 */
public class PersonInforFragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One centred label built in code; the inflater and the container are not used.
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText("个人资料");
        return text;
    }
}
