package com.norrenia.youzhanshop;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in: the Youzan shop SDK's store page (a billing service, not available here; nothing is
 * sold). It names the shop the app was set up with.
 */
public class YZShopFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        // Read when the view is built. goYZShop opens this page only once a client id is set.
        text.setText("有赞商城\n店铺 " + YZApp.getInstance().getClientId());
        return text;
    }
}
