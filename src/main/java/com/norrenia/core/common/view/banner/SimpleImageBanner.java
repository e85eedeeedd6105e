/*
 * Builds each banner page in code: a frame holding a centre-cropped image that fills it, with a
 * single-line white title on a translucent dark strip laid over its bottom edge.
 */
package com.norrenia.core.common.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrenia.core.common.Util.Util;

/**
 * A banner of images, each with its title along the bottom.
 */
public class SimpleImageBanner extends BaseBanner<BannerItem, SimpleImageBanner> {
    public SimpleImageBanner(Context context) {
        this(context, null);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        // The position indexes the list held by BaseBanner, so it must fall within that list's
        // bounds.
        BannerItem item = list.get(position);
        FrameLayout layout = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Util.LoadThumebImage(image, item.imgUrl, null);
        TextView title = new TextView(getContext());
        int padding = Util.dp2px(getContext(), 10);
        // The title gets 10dp of padding on each side and half that, 5dp, above and below,
        // converted to pixels through Util.dp2px.
        title.setPadding(padding, padding / 2, padding, padding / 2);
        title.setSingleLine(true);
        title.setTextColor(0xffffffff);
        title.setBackgroundColor(0x66000000);
        title.setText(item.title);
        // The title is added after the image, so it is drawn over it, pinned to the bottom of the
        // frame and as wide as the frame.
        layout.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return layout;
    }
}
