package com.ds.app.view.bindadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.ds.app.R;

/**
 * Image binding used by the generated binding classes: a url goes through Glide, a local
 * drawable id is shown when there is no url.
 */
public class ViewAdapter {

    /**
     * @param placeholderRes shown while the url loads (0: none)
     * @param drawableRes    local image, shown when the url is empty and used when loading fails (0: none)
     */
    public static void setImageUri(ImageView imageView, String url, int placeholderRes, int drawableRes) {
        if (TextUtils.isEmpty(url)) {
            // Clearing cancels a load still running for this view, so a late image from an earlier
            // url does not replace the local one.
            Glide.clear(imageView);
            // With no url, the local image comes first, then the placeholder, else nothing is
            // shown.
            if (drawableRes != 0) {
                imageView.setImageResource(drawableRes);
            } else if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        DrawableRequestBuilder<String> builder = Glide.with(imageView.getContext()).load(url)
                .error(drawableRes != 0 ? drawableRes : R.drawable.glide_default_image);
        if (placeholderRes != 0) {
            builder.placeholder(placeholderRes);
        }
        builder.into(imageView);
    }
}
