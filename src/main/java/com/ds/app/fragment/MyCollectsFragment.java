package com.ds.app.fragment;

import androidx.fragment.app.Fragment;

/**
 * Destination: opened by class name only; another part of the program owns this screen.
 */
public class MyCollectsFragment extends Fragment {
}
