package com.norrenia.core.common.Util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ds.app.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Util {
    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3dp at density 1.5 gives
     * 4.5 + 0.5 = 5px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Loads url into the view with Glide (the view's own context when none is given). */
    public static void LoadThumebImage(ImageView imageView, String url, Context context) {
        // An Activity or Fragment context ties the request to that page's lifecycle. The same
        // drawable shows while loading and on failure.
        Glide.with(context != null ? context : imageView.getContext()).load(url)
                .placeholder(R.drawable.glide_default_image).error(R.drawable.glide_default_image)
                .into(imageView);
    }

    /** Makes the status bar translucent and tints it with the given colour. */
    public static SystemBarTintManager applyKitKatTranslucency(Activity activity, int color) {
        // The translucent flag lets the window draw under the status bar. The manager is returned
        // so the caller can change the tint later.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager manager = new SystemBarTintManager(activity);
        manager.setStatusBarTintEnabled(true);
        manager.setStatusBarTintColor(color);
        return manager;
    }

    public static boolean isOnMainThread() {
        // False on any thread without a Looper, since myLooper() is null there.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The text of an assets file, "" when it can't be read. */
    public static String readAssertResource(Context context, String fileName) {
        // An empty file and an unreadable one both give "", so callers can't tell them apart.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Bytes are decoded as UTF-8 only after the whole file is read, so a multi-byte
            // character split across buffers stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
