/*
 * Shared base for community post lists. It keeps the post list, one OnItemButtonClickListener that
 * receives a tap as a type code plus data, and a ComnityHelper that fills parts of a row.
 * Subclasses supply the holders and setBindData. getEntry lets click handlers find the post by
 * walking up from the tapped view to a tag. The helper builds picture grids and a video cover in
 * code, sized from the screen width, and opens a picture or video through an ACTION_VIEW intent.
 */
package com.ds.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.R;
import com.ds.app.model.Attachment;
import com.ds.app.model.TopicalEntry;
import com.ds.app.view.bindadapter.image.ViewAdapter;
import com.norrenia.core.common.adapter.BaseRecyclerViewHolder;
import com.norrenia.core.common.business.IButtonClickData;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the community post lists: holds the posts, the listener that receives each row button
 * (0 open, 1 follow, 3 praise, 4 comment, 5 share, 6 favourite, 7 delete, 10 praise of the first
 * reply) and the helper that draws praise, favourite, pictures and video of a row.
 */
public abstract class CommunityAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    public interface OnItemButtonClickListener {
        void onLbtClick(int type, IButtonClickData data);
    }

    protected Context context;
    /**
     * Stays null until the first update, and update(null, false) sets it back to null.
     */
    protected List<TopicalEntry> list;
    protected OnItemButtonClickListener _item_back;
    protected ComnityHelper _comnityHelper;

    public CommunityAdapter(Context context) {
        this.context = context;
        _comnityHelper = new ComnityHelper(context);
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        _item_back = listener;
    }

    public List<TopicalEntry> getData() {
        return list;
    }

    public void update(List<TopicalEntry> data, boolean isAppend) {
        // With no list yet, an append acts as a replace, so the first page can be appended. A
        // replace keeps the caller's list object itself.
        if (!isAppend || list == null) {
            list = data;
        } else if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The post of the row a view belongs to: the nearest tag holding a post, up from the view. */
    public TopicalEntry getEntry(View v) {
        // Stops at the first view whose tag is a post, so a child tagged with its own post wins
        // over its row. The walk ends with null once the parent is no longer a View, as at the
        // view root.
        Object view = v;
        while (view instanceof View) {
            Object tag = ((View) view).getTag();
            if (tag instanceof TopicalEntry) return (TopicalEntry) tag;
            ViewParent parent = ((View) view).getParent();
            view = parent;
        }
        return null;
    }

    public abstract void setBindData(BaseRecyclerViewHolder holder, int position);

    /** Draws the parts of a post row. */
    public static class ComnityHelper {
        private final Context context;

        public ComnityHelper(Context context) {
            this.context = context;
        }

        public void setNewPrsiseStatus(TextView view, boolean isPraised, boolean anim) {
            view.setCompoundDrawablesWithIntrinsicBounds(
                    isPraised ? R.drawable.views_ic_praised : R.drawable.views_ic_praise, 0, 0, 0);
            // Red text when praised, grey otherwise. These are ARGB colour values, not resource
            // ids.
            view.setTextColor(isPraised ? 0xFFF23B3B : 0xFF999999);
            if (anim) pop(view);
        }

        public void setNewFavStatus(ImageView view, boolean isFav, boolean anim) {
            view.setImageResource(isFav ? R.drawable.views_ic_faved : R.drawable.views_ic_fav);
            if (anim) pop(view);
        }

        private void pop(View view) {
            // Grows the view to 130% about its centre over 150 ms, then shrinks it back through
            // one REVERSE repeat, 300 ms in all.
            ScaleAnimation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(150);
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(animation);
        }

        /**
         * The post's pictures, three to a row (one picture alone is shown larger); urls is the
         * comma-joined list of picture addresses. In a list at most nine are shown.
         */
        public void setMulitpImage(LinearLayout container, List<Attachment> attachments, String urls, boolean inList) {
            container.removeAllViews();
            container.setOrientation(LinearLayout.VERTICAL);
            // Example: 12 attachments in a list give 9 cells in 3 rows; outside a list all 12
            // show, in 4 rows.
            int count = inList ? Math.min(attachments.size(), 9) : attachments.size();
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int gap = dp(4);
            // Example: on a 1080 px screen at density 3, gap is 12 and dp(24) is 72, so each cell
            // is (1080 - 72 - 24) / 3 = 328 px. A lone picture is 720 px wide and, by the 3/4
            // height below, 540 px high.
            int cell = count == 1 ? width * 2 / 3 : (width - dp(24) - gap * 2) / 3;
            // urls gives the full-size addresses by index. Where it has fewer entries than there
            // are pictures, the attachment's own url is used.
            String[] addresses = TextUtils.isEmpty(urls) ? new String[0] : urls.split(",");
            LinearLayout row = null;
            for (int i = 0; i < count; i++) {
                // A new row starts at every third picture. Each row after the first gets the gap
                // on top, and each picture after the first in its row gets it on the left.
                if (i % 3 == 0) {
                    row = new LinearLayout(context);
                    LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowLp.topMargin = i == 0 ? 0 : gap;
                    container.addView(row, rowLp);
                }
                Attachment attachment = attachments.get(i);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cell, count == 1 ? cell * 3 / 4 : cell);
                lp.leftMargin = i % 3 == 0 ? 0 : gap;
                row.addView(image, lp);
                // The cell shows the thumbnail, falling back to the full url when the thumbnail is
                // empty.
                String thumb = TextUtils.isEmpty(attachment.getThumbnail_url()) ? attachment.getUrl() : attachment.getThumbnail_url();
                ViewAdapter.setImageUri(image, thumb, 0, 0);
                String full = i < addresses.length ? addresses[i] : attachment.getUrl();
                image.setOnClickListener(v -> open(full, "image/*"));
            }
        }

        /** The post's video: its cover with a play button; a tap plays it when clickable. */
        public void createVideoContainer(LinearLayout container, Attachment attachment, boolean clickable) {
            // Clears earlier views first so a reused container never shows two covers.
            container.removeAllViews();
            FrameLayout frame = new FrameLayout(context);
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView play = new ImageView(context);
            play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_list_play));
            FrameLayout.LayoutParams playLp = new FrameLayout.LayoutParams(dp(48), dp(48));
            playLp.gravity = android.view.Gravity.CENTER;
            frame.addView(play, playLp);
            int width = context.getResources().getDisplayMetrics().widthPixels - dp(24);
            // The frame is 16:9 at screen width minus dp(24). For example, 1080 px at density 3
            // gives 1008 × 567 px.
            container.addView(frame, new LinearLayout.LayoutParams(width, width * 9 / 16));
            ViewAdapter.setImageUri(cover, attachment.getThumbnail_url(), 0, 0);
            // When not clickable, the cover and play icon show but a tap does nothing.
            if (clickable) {
                frame.setOnClickListener(v -> open(attachment.getUrl(), "video/*"));
            }
        }

        private void open(String url, String type) {
            // Skips an empty url, and checks resolveActivity so a type with no installed handler
            // is ignored instead of throwing. FLAG_ACTIVITY_NEW_TASK allows starting from a
            // context that is not an activity.
            if (TextUtils.isEmpty(url)) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }

        private int dp(int dp) {
            // Truncates: at density 2.75, dp(4) is 11.
            return (int) (dp * context.getResources().getDisplayMetrics().density);
        }
    }
}
