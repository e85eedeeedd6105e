/*
 * Feeds a ListView of news entries, picks one of eight row kinds for each, and keeps at most one
 * row playing video inline. Ordinary rows are data-binding layouts reused through
 * DataBindingUtil.getBinding. Video rows keep a Videoholder as the view's tag, and the recommended
 * row is rebuilt from ColumnBasicListManager on every getView. Playback borrows the host
 * activity's player, which exists only when the context is an AbsVideoScreenSwitchActivity.
 * autoPlayVideoInfo moves the player into a row, stopPlay takes it out, and an RxBus subscription
 * puts it back after full screen.
 */
package com.ds.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ds.app.R;
import com.ds.app.business.ColumnBasicListManager;
import com.ds.app.business.NewsDatailHelper;
import com.ds.app.databinding.CmsListBannerNewsBinding;
import com.ds.app.databinding.CmsListBigNewsBinding;
import com.ds.app.databinding.CmsListLiveNewsBinding;
import com.ds.app.databinding.CmsListMultipleNewsBinding;
import com.ds.app.databinding.CmsListNoneNewsBinding;
import com.ds.app.databinding.CmsListSingleNewsBinding;
import com.ds.app.model.ContentCmsEntry;
import com.ds.app.model.ContentCmsInfoEntry;
import com.ds.app.view.bindadapter.image.ViewAdapter;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lzcms.liveroom.AbsVideoScreenSwitchActivity;
import com.norrenia.lzcms.liveroom.view.adwareVIew.VideoAdwarePlayView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The rows of a headline list (and of the search results). Each entry gets the row of its kind:
 * showType 10 the recommended videos, type "adtype" an ad picture, and by modeType 0 no picture,
 * 1 one picture, 2 three pictures, 3 live, 4 a big picture, 5 a video played in the row; any other
 * mode by its picture count. Rows are the data-binding layouts, except the video and recommended
 * rows.
 */
public class ListViewAdapter extends BaseAdapter {
    /**
     * Bundle key that saveInstanceState writes the list under and init reads it back from.
     */
    private static final String STATE_KEY = "ListViewAdapter_data";
    /**
     * These values index ListView's per-type recycle pools, so each must stay below
     * getViewTypeCount's 8. A new type needs both changed.
     */
    public static final int TYPE_NONE = 0, TYPE_SINGLE = 1, TYPE_MULTIPLE = 2, TYPE_BIG = 3, TYPE_LIVE = 4,
            TYPE_BANNER = 5, TYPE_VIDEO = 6, TYPE_RECOMMEND = 7;

    private final Context context;
    private ArrayList<ContentCmsEntry> list = new ArrayList<>();
    /**
     * Set once data has arrived or been restored. Until then saveInstanceState stores nothing.
     */
    private boolean inited;
    /**
     * Position of the row playing video, or -1 when none. getVideoView uses it to decide whether a
     * reused row keeps the player.
     */
    private int playVideoIndex = -1;
    /**
     * The holder whose container currently holds the player. The RxBus handler compares it with
     * the player's tag.
     */
    private Videoholder playingHolder;

    @SuppressLint("CheckResult")
    public ListViewAdapter(Context context) {
        this.context = context;
        // Back from full screen, the screen posts its player: the row that was playing takes it back.
        RxBus.getInstance().toObserverable(VideoAdwarePlayView.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(player -> {
                    // The player is put back only when it is detached and still tagged with the
                    // playing holder. A player already inside a view, or one claimed since by
                    // another row, is left alone.
                    if (playingHolder != null && player.getParent() == null && player.getTag() == playingHolder) {
                        playingHolder.videoContainer.addView(player, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Views of one video row, plus the entry and position it last showed. The play button reads
     * pos and item from here at tap time.
     */
    public static class Videoholder {
        public int pos;
        public ContentCmsEntry item;
        public TextView title;
        public FrameLayout videoContainer;
        public View forgrondlay;
        public ImageView thumbnailImageView;
        public ImageView btnplay;
        public TextView duration;
    }

    public void update(ArrayList<ContentCmsEntry> data, boolean isAppend) {
        if (!isAppend) {
            // Replacing the list stops any inline video first, since its row's entry may be gone.
            // Appending keeps it playing.
            stopPlay();
            list = data != null ? data : new ArrayList<>();
        } else if (data != null) {
            list.addAll(data);
        }
        inited = true;
        notifyDataSetChanged();
    }

    public ArrayList<ContentCmsEntry> getData() {
        return list;
    }

    public boolean isInited() {
        return inited;
    }

    @SuppressWarnings("unchecked")
    public void init(Bundle savedInstanceState) {
        // If nothing is stored under the key, or the value is not an ArrayList, the adapter stays
        // untouched and not inited.
        Object data = savedInstanceState.getSerializable(STATE_KEY);
        if (data instanceof ArrayList) {
            list = (ArrayList<ContentCmsEntry>) data;
            inited = true;
            notifyDataSetChanged();
        }
    }

    public void saveInstanceState(Bundle outState) {
        if (inited) {
            outState.putSerializable(STATE_KEY, list);
        }
    }

    /** Puts an ad row at the given row position, or at the end when the list is shorter. */
    public void insertAd(int pos, ContentCmsEntry info) {
        // Clamps the index: pos 7 in a 5-entry list adds at 5, and a negative pos adds at 0. It
        // does not notify, so the caller must call notifyDataSetChanged for the row to appear.
        list.add(Math.max(0, Math.min(pos, list.size())), info);
    }

    public int getPlayVideoIndex() {
        return playVideoIndex;
    }

    public void setPlayVideoIndex(int playVideoIndex) {
        // Sets only the index; neither the player nor any row's views are touched.
        this.playVideoIndex = playVideoIndex;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range give null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above every TYPE_ value, because ListView keeps one recycle pool per type.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        ContentCmsEntry entry = list.get(position);
        // Order matters: showType 10 wins over an ad, and an ad wins over any modeType.
        if (entry.getShowType() == 10) return TYPE_RECOMMEND;
        if (TextUtils.equals(entry.getType(), "adtype")) return TYPE_BANNER;
        switch (entry.getModeType()) {
            case 0:
                return TYPE_NONE;
            case 1:
                return TYPE_SINGLE;
            case 2:
                return TYPE_MULTIPLE;
            case 3:
                return TYPE_LIVE;
            case 4:
                return TYPE_BIG;
            case 5:
                return TYPE_VIDEO;
        }
        // Fallback for other modes. For example, 2 thumbnails give TYPE_SINGLE, 3 or more give
        // TYPE_MULTIPLE, and none gives TYPE_NONE.
        int thumbs = entry.getThumbnail_urls() == null ? 0 : entry.getThumbnail_urls().size();
        return thumbs == 0 ? TYPE_NONE : thumbs >= 3 ? TYPE_MULTIPLE : TYPE_SINGLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentCmsEntry entry = list.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_VIDEO) return getVideoView(position, entry, convertView, parent);
        if (type == TYPE_RECOMMEND) return getRecommendView(convertView, parent);
        // ListView hands back a convertView only from the same type's pool, so a binding found on
        // it has the matching class.
        ViewDataBinding binding = convertView == null ? null : DataBindingUtil.getBinding(convertView);
        if (binding == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (type) {
                case TYPE_NONE:
                    binding = CmsListNoneNewsBinding.inflate(inflater, parent, false);
                    break;
                case TYPE_MULTIPLE:
                    binding = CmsListMultipleNewsBinding.inflate(inflater, parent, false);
                    break;
                case TYPE_BIG:
                    binding = CmsListBigNewsBinding.inflate(inflater, parent, false);
                    break;
                case TYPE_LIVE:
                    binding = CmsListLiveNewsBinding.inflate(inflater, parent, false);
                    break;
                case TYPE_BANNER:
                    binding = CmsListBannerNewsBinding.inflate(inflater, parent, false);
                    break;
                // TYPE_SINGLE lands here.
                default:
                    binding = CmsListSingleNewsBinding.inflate(inflater, parent, false);
            }
        }
        // The binding's class decides which variables to set. The live row binds the entry's live
        // info and sticky flag rather than the entry itself.
        if (binding instanceof CmsListNoneNewsBinding) {
            ((CmsListNoneNewsBinding) binding).setViewModel(entry);
        } else if (binding instanceof CmsListMultipleNewsBinding) {
            ((CmsListMultipleNewsBinding) binding).setViewModel(entry);
        } else if (binding instanceof CmsListBigNewsBinding) {
            ((CmsListBigNewsBinding) binding).setViewModel(entry);
        } else if (binding instanceof CmsListLiveNewsBinding) {
            ((CmsListLiveNewsBinding) binding).setLiveInfo(entry.getLiveInfo());
            ((CmsListLiveNewsBinding) binding).setIsStick(entry.isSticky());
        } else if (binding instanceof CmsListBannerNewsBinding) {
            ((CmsListBannerNewsBinding) binding).setViewModel(entry);
        } else {
            ((CmsListSingleNewsBinding) binding).setViewModel(entry);
        }
        // Binds now instead of on the next frame, so a reused row never shows its previous entry
        // for a frame.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    private View getVideoView(int position, ContentCmsEntry entry, View convertView, ViewGroup parent) {
        Videoholder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_video_item, parent, false);
            holder = new Videoholder();
            holder.title = convertView.findViewById(R.id.news_list_item_title);
            holder.videoContainer = convertView.findViewById(R.id.video_container);
            holder.forgrondlay = convertView.findViewById(R.id.video_forgrond_layout);
            holder.thumbnailImageView = convertView.findViewById(R.id.video_thumbnail);
            holder.btnplay = convertView.findViewById(R.id.video_btn_play);
            holder.duration = convertView.findViewById(R.id.video_duration);
            convertView.setTag(holder);
            holder.videoContainer.setTag(holder);
            final Videoholder h = holder;
            // The listener reads h.pos and h.item at tap time, so it plays whatever entry the row
            // shows then.
            holder.btnplay.setOnClickListener(v -> autoPlayVideoInfo(h));
        } else {
            holder = (Videoholder) convertView.getTag();
        }
        holder.pos = position;
        holder.item = entry;
        holder.title.setText(entry.getTitle());
        holder.duration.setText(entry.getVideoStr());
        ViewAdapter.setImageUri(holder.thumbnailImageView, entry.getThumb(), 0, 0);
        VideoAdwarePlayView player = getVideoPlayer();
        // A row counts as playing only if its position is the playing index and the player sits in
        // this row's own container.
        boolean playingHere = position == playVideoIndex && player != null && player.getParent() == holder.videoContainer;
        if (!playingHere && player != null && player.getParent() == holder.videoContainer) {
            // A recycled row that held the player gives it up when it shows another entry.
            holder.videoContainer.removeView(player);
        }
        // The cover, thumbnail and play button hide while the player shows, and come back
        // otherwise.
        holder.forgrondlay.setVisibility(playingHere ? View.GONE : View.VISIBLE);
        holder.thumbnailImageView.setVisibility(playingHere ? View.GONE : View.VISIBLE);
        holder.btnplay.setVisibility(playingHere ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private View getRecommendView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_recommend_video_row, parent, false);
        }
        // The container is cleared and refilled on every getView, so a reused row never piles up
        // old items. A null video list leaves the row empty.
        LinearLayout container = convertView.findViewById(R.id.recommend_video_container);
        container.removeAllViews();
        List<ContentCmsEntry> videos = ColumnBasicListManager.getInstance().getReommentVideo();
        if (videos != null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            for (ContentCmsEntry video : videos) {
                View item = inflater.inflate(R.layout.list_recommend_video_item, container, false);
                ViewAdapter.setImageUri((ImageView) item.findViewById(R.id.recommend_video_image), video.getThumb(), 0, 0);
                ((TextView) item.findViewById(R.id.recommend_video_title)).setText(video.getTitle());
                item.setOnClickListener(v -> {
                    // Stops any inline video before the detail screen opens.
                    stopPlay();
                    new NewsDatailHelper(context).goDetail(video);
                });
                container.addView(item);
            }
        }
        return convertView;
    }

    private VideoAdwarePlayView getVideoPlayer() {
        // The result is null for any other context. autoPlayVideoInfo then does nothing, and
        // getVideoView treats no row as playing.
        if (context instanceof AbsVideoScreenSwitchActivity) {
            return ((AbsVideoScreenSwitchActivity) context).getVideoPlayer();
        }
        return null;
    }

    /**
     * Plays the row's video in place, muted: the screen's player moves into the row and covers its
     * picture and play button. Any other row that was playing gets them back.
     */
    @SuppressLint("CheckResult")
    public void autoPlayVideoInfo(Videoholder holder) {
        VideoAdwarePlayView player = getVideoPlayer();
        if (player == null || holder == null || holder.item == null) return;
        // Runs before the new row takes the player, so the old row gets its cover back and the
        // player leaves its old parent. Without this, addView would throw for a child that already
        // has a parent.
        stopPlay();
        ContentCmsEntry item = holder.item;
        playVideoIndex = holder.pos;
        playingHolder = holder;
        // The tag lets the RxBus handler recognise this holder when the player returns from full
        // screen.
        player.setTag(holder);
        holder.videoContainer.addView(player, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.forgrondlay.setVisibility(View.GONE);
        holder.thumbnailImageView.setVisibility(View.GONE);
        holder.btnplay.setVisibility(View.GONE);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Mutes the whole music stream, not only this player.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        // The address lookup runs on the io scheduler. A missing bean or url becomes "" because
        // fromCallable must not return null, and the subscriber skips empty addresses.
        Observable.fromCallable(() -> {
            ContentCmsInfoEntry.VideosBean bean = new NewsDatailHelper(context).getmContentCmsApi()
                    .getWebVideoBeanById(item.getVideoId());
            return bean != null && bean.getUrl() != null ? bean.getUrl() : "";
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    // The user may have moved on while the address was fetched.
                    if (playingHolder == holder && holder.item == item && !TextUtils.isEmpty(url)) {
                        player.start(url);
                    }
                }, Throwable::printStackTrace);
    }

    /** Stops the row's video and gives the row its picture and play button back. */
    public void stopPlay() {
        // The index is cleared even when nothing is playing.
        playVideoIndex = -1;
        VideoAdwarePlayView player = getVideoPlayer();
        // With no player host or no playing row, only the holder reference is dropped and no row
        // views change.
        if (playingHolder == null || player == null) {
            playingHolder = null;
            return;
        }
        player.stop();
        player.release();
        // The player is detached from whatever parent it has, row or otherwise, so the next row
        // can add it.
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        playingHolder.forgrondlay.setVisibility(View.VISIBLE);
        playingHolder.thumbnailImageView.setVisibility(View.VISIBLE);
        playingHolder.btnplay.setImageResource(R.drawable.icon_list_play);
        playingHolder.btnplay.setVisibility(View.VISIBLE);
        playingHolder = null;
        // Reached only when a row was playing, after that row has been restored.
        ColumnBasicListManager.getInstance().openVolunes(context);
    }
}
