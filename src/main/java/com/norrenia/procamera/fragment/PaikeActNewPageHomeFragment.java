/*
 * Hosts one AcvityMulityFragment2 in a container built in code and ties tab re-taps to that
 * fragment's refresh. The lifecycle callback is registered in onCreate, before any child exists.
 * It waits for the child's view and puts a listener on its tab strip, so re-selecting a tab calls
 * updateAutoRefresh.
 */
package com.norrenia.procamera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ds.app.fragment.AcvityMulityFragment2;
import com.norrenia.procamera.R;
import com.norrenia.procamera.view.PagerSlidingTabStrip;

/**
 * The video tab: hosts the activity tabs (AcvityMulityFragment2); re-tapping the selected tab
 * refreshes the page it shows.
 */
public class PaikeActNewPageHomeFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false limits the callbacks to this fragment's direct children, not to fragments nested
        // inside them.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle state) {
                // This runs for each new view of the child, so a recreated tab strip gets the
                // listener as well.
                if (f instanceof AcvityMulityFragment2) {
                    ((PagerSlidingTabStrip) v.findViewById(R.id.id_tab_strip))
                            .setOnTabReselectedListener(position -> ((AcvityMulityFragment2) f).updateAutoRefresh());
                }
            }
        }, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setId(R.id.paike_home_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the child, so adding it only on a
        // first start avoids a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.paike_home_container, new AcvityMulityFragment2())
                    .commit();
        }
    }
}
