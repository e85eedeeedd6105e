package com.ds.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A community post: text, attachments (type 1 images, else a video), its first replies and
 * praises, and the viewer's relation to it.
 */
public class TopicalEntry implements Serializable {
    private long id;
    private long column_id;
    private int type;
    private String content;
    private long author_id;
    private String author_nickname;
    private String author_avatar_url;
    /** Seconds since the epoch. */
    private long post_time;
    private long comment_count;
    /** 1 when the viewer follows the author. */
    private int relationRole;
    /** 1 when the viewer praised the post. */
    private int attitude;
    private boolean favl;
    private boolean home;
    /**
     * attachmentInfos, replyList and praiseBeanList may each be null, so check them before
     * reading.
     */
    private List<Attachment> attachmentInfos;
    private List<ReplyEntry> replyList;
    private List<PraiseBean> praiseBeanList;

    public long getId() {
        return id;
    }

    public long getColumn_id() {
        return column_id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getAuthor_id() {
        return author_id;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public String getAuthor_avatar_url() {
        return author_avatar_url;
    }

    public long getPost_time() {
        return post_time;
    }

    public String getCommentNumberStr() {
        // 15000 gives "1.5万". String.format has no locale here, so the decimal mark follows the
        // device, unlike the other count formatters.
        return comment_count >= 10000 ? String.format("%.1f万", comment_count / 10000f) : String.valueOf(comment_count);
    }

    public int getRelationRole() {
        return relationRole;
    }

    public int getAttitude() {
        return attitude;
    }

    public boolean isFavl() {
        return favl;
    }

    /** True when shown in the author's own list, where it can be deleted. */
    public boolean isHome() {
        return home;
    }

    /**
     * The only setter, used to mark a post as shown in the author's own list.
     */
    public void setHome(boolean home) {
        this.home = home;
    }

    public List<Attachment> getAttachmentInfos() {
        return attachmentInfos;
    }

    public List<ReplyEntry> getReplyList() {
        return replyList;
    }

    public List<PraiseBean> getPraiseBeanList() {
        return praiseBeanList;
    }

    /** One user who praised the post. */
    public static class PraiseBean implements Serializable {
        /**
         * user_id has no getter, so only serialization reads it.
         */
        private long user_id;
    }
}
