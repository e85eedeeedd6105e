/*
 * Web page fragment on top of VoteWebFragment: inside a WhiteTopBarActivity, the top-bar back
 * arrow steps back through the page history and closes the screen when there is none, and a close
 * icon closes it at once. System back presses go through FragmentBackHandler and are handled only
 * while the web view can still go back.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.lzcms.liveroom.fragment.VoteWebFragment;
import com.ds.fragmentbackhandler.FragmentBackHandler;

public class CanGoBackWebFragment extends VoteWebFragment implements FragmentBackHandler {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLeftGoBack();
    }

    protected void setLeftGoBack() {
        if (getActivity() instanceof WhiteTopBarActivity) {
            if (((WhiteTopBarActivity) getActivity()).getTopBarLeft() != null) {
                ((WhiteTopBarActivity) getActivity()).getTopBarLeft().setOnClickListener(v -> {
                    if (!mAgentWeb.back())
                        getActivity().finish();
                });
            }
            if (((WhiteTopBarActivity) getActivity()).getImageClose() != null) {
                ((WhiteTopBarActivity) getActivity()).getImageClose().setVisibility(View.VISIBLE);
                ((WhiteTopBarActivity) getActivity()).getImageClose().setOnClickListener(v -> getActivity().finish());
            }
        }
    }

    /**
     * Returning false lets the host handle back when the page has no history left.
     */
    @Override
    public boolean onBackPressed() {
        return mAgentWeb.back();
    }
}
