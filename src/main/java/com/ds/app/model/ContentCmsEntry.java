package com.ds.app.model;

import com.ds.app.navigation.INavigationData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One CMS content item of a column list (news, video, pictures, live, link...). Gson fills it from
 * the portal's JSON (keys = field names); it is kept in the browse history, so it is Serializable.
 */
public class ContentCmsEntry implements INavigationData, Serializable {
    private long id;
    private String title;
    private String type;
    private int modeType;
    private String flag;
    private String url;
    private List<String> thumbnail_urls;
    private String poster_url;
    private String source;
    private String author_nickname;
    private String publisher_nickname;
    private long publish_time;
    private long view_count;
    private boolean sticky;
    private long column_id;
    private String column_name;
    private long show_id;
    private boolean containVideo;
    private long videoId;
    private long videoDuration;
    private int showType;
    /**
     * getLongInMap reads this map and accepts numbers or numeric strings. The map may be null.
     */
    private Map<String, Object> fieldsMap;
    /**
     * Every field must stay Serializable for the browse history to store the entry; LiveInfo is.
     */
    private LiveInfo liveInfo;
    /**
     * 0 means no local icon, as INavigationData requires.
     */
    private int thumbDrawableRes;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Mode 3 is a live item: its live id and state are filled in from the detail. */
    public int getModeType() {
        return modeType;
    }

    public String getFlag() {
        return flag;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getThumbnail_urls() {
        return thumbnail_urls;
    }

    public void setThumbnail_urls(List<String> thumbnail_urls) {
        this.thumbnail_urls = thumbnail_urls;
    }

    public String getThumbByIndex(int index) {
        // Returns null for a missing list or an index out of range and never throws. For example,
        // index 2 of a two-item list gives null.
        return thumbnail_urls != null && index >= 0 && index < thumbnail_urls.size() ? thumbnail_urls.get(index) : null;
    }

    /** The first thumbnail. */
    @Override
    public String getThumb() {
        // Null when the list is missing or empty.
        return getThumbByIndex(0);
    }

    public String getPoster_url() {
        return poster_url;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }

    public String getSource() {
        return source;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public String getPublisher_nickname() {
        return publisher_nickname;
    }

    /** Seconds since the epoch. */
    public long getPublish_time() {
        return publish_time;
    }

    public long getView_count() {
        return view_count;
    }

    public boolean isSticky() {
        return sticky;
    }

    public long getColumn_id() {
        return column_id;
    }

    public void setColumn_id(long column_id) {
        this.column_id = column_id;
    }

    /**
     * Returns the same field as getColumn_id, under the INavigationData name.
     */
    @Override
    public long getColumnId() {
        return column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public long getShow_id() {
        return show_id;
    }

    public void setShow_id(long show_id) {
        this.show_id = show_id;
    }

    public boolean isContainVideo() {
        return containVideo;
    }

    public void setContainVideo(boolean containVideo) {
        this.containVideo = containVideo;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    /** The row kind the list shows; 10 is the recommended-video row. */
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public Map<String, Object> getFieldsMap() {
        return fieldsMap;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    @Override
    public int getThumbDrawableRes() {
        return thumbDrawableRes;
    }

    public void setThumbDrawableRes(int thumbDrawableRes) {
        this.thumbDrawableRes = thumbDrawableRes;
    }

    /** The video duration as "mm:ss", or "h:mm:ss" from an hour on. */
    public String getVideoStr() {
        // The duration is in seconds: 3725 splits into 1 h, 2 min and 5 s, which gives "1:02:05";
        // 125 gives "02:05".
        long h = videoDuration / 3600, m = videoDuration % 3600 / 60, s = videoDuration % 60;
        // Under an hour the minutes keep two digits, so "59:59" is the longest such text.
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** The publish time: minutes or hours ago within a day, else the date. */
    public String getTimeStr() {
        // publish_time is in seconds, so the current time is converted to seconds first. ago is
        // negative when the publish time is in the future.
        long ago = System.currentTimeMillis() / 1000 - publish_time;
        // A negative ago fails every branch and falls through to the date.
        if (ago >= 0 && ago < 60) {
            return "刚刚";
        } else if (ago >= 0 && ago < 3600) {
            // Whole minutes, rounded down: 150 seconds gives "2分钟前".
            return ago / 60 + "分钟前";
        } else if (ago >= 0 && ago < 86400) {
            // From 7200 to 86399 seconds this gives 2 to 23 hours.
            return ago / 3600 + "小时前";
        }
        // From one day on, this shows the date in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(publish_time * 1000L));
    }

    public boolean isPicOrVideo() {
        return "pictures".equals(type) || "video".equals(type);
    }

    /** The badge of a pictures or video item. */
    public String getTypeStr() {
        // Any other type gives an empty badge.
        return "pictures".equals(type) ? "图集" : "video".equals(type) ? "视频" : "";
    }

    /** The view count, in 万 from ten thousand on. */
    public String getViewCountStr() {
        // One decimal in 万: 12345 gives "1.2万浏览", while 9999 stays "9999浏览".
        return (view_count >= 10000 ? String.format(Locale.CHINA, "%.1f万", view_count / 10000f) : String.valueOf(view_count)) + "浏览";
    }

    /** A pictures item shows its picture count. */
    public boolean showPictureSize() {
        // Gives false for a missing or empty list, even when the type is pictures.
        return "pictures".equals(type) && thumbnail_urls != null && !thumbnail_urls.isEmpty();
    }
}
