package com.norrenia.lzcms.liveroom.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ds.app.R;

public class LSLiveUtils {

    /** Loads a user's avatar into the view, the default logo while loading or when it fails. */
    public static void showUserLogoImage(Context context, ImageView imageView, String url) {
        // asBitmap loads a still image, so an animated avatar shows one frame. The same drawable
        // serves as placeholder and error, so a failed avatar looks like the default.
        Glide.with(context).load(url).asBitmap()
                .placeholder(R.drawable.icon_defalut_no_login_logo)
                .error(R.drawable.icon_defalut_no_login_logo)
                .into(imageView);
    }
}
