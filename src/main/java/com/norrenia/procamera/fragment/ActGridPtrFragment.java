package com.norrenia.procamera.fragment;

import androidx.fragment.app.Fragment;

/**
 * A page of activity videos that can be told to load its data again (its tab tapped again).
 */
public abstract class ActGridPtrFragment extends Fragment {

    /**
     * ActivityFragment reloads its details and restarts its grid from the first page.
     */
    public abstract void onRefrshDate();
}
