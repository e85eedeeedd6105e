/*
 * Shows a titled top bar whose container holds a department grid for the column key. newInstance
 * stores the key and tab flag as arguments, and onCreateView reads both back, so instances should
 * be made through newInstance.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ds.app.R;

/**
 * The service tab: a title bar over the department grid of the column with the given key. As a
 * main tab (isTab) it has no back arrow.
 */
public class ThirdLifeServiceFragment extends Fragment {

    public static ThirdLifeServiceFragment newInstance(String key, boolean isTab) {
        ThirdLifeServiceFragment fragment = new ThirdLifeServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putBoolean("isTab", isTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_dz_top_bar, container, false);
        ((TextView) view.findViewById(R.id.dz_top_bar_title)).setText("便民服务");
        View back = view.findViewById(R.id.dz_top_bar_back);
        // A tab hides the back arrow; otherwise it finishes the hosting activity when tapped.
        back.setVisibility(getArguments().getBoolean("isTab") ? View.GONE : View.VISIBLE);
        back.setOnClickListener(v -> getActivity().finish());
        // After recreation the child fragment manager restores the earlier grid, so adding again
        // would stack a second one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.dz_top_bar_container, DepartmentGridFragment.newInstance(getArguments().getString("key"))).commit();
        }
        return view;
    }
}
