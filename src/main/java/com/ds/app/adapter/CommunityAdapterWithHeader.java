/*
 * Shows community posts in a RecyclerView, with an optional header view in row 0 that shifts every
 * post down by one. getItemViewType, getItemCount and getRealPosition all apply that one-row
 * offset, and onBindViewHolder passes the adjusted index to setBindData, which fills a post card
 * from the inherited list. Clicks are not handled here: each listener takes the post, mostly from
 * a tag on a view, and passes it with an action code, and sometimes a view to update, to the
 * _item_back callback. The follow icon and the delete and favourite buttons depend on the
 * logged-in account and on the post's isHome flag.
 */
package com.ds.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.common.adapter.BaseRecyclerViewHolder;
import com.norrenia.core.common.business.IButtonClickData;
import com.ds.app.App;
import com.ds.app.R;
import com.ds.app.business.ColumnBasicListManager;
import com.ds.app.model.Attachment;
import com.ds.app.model.ReplyEntry;
import com.ds.app.model.TopicalEntry;
import com.ds.app.util.UtilHelp;
import com.ds.app.view.MyCollapseeView;
import com.ds.app.view.TabGrouplayout;

import java.util.List;

public class CommunityAdapterWithHeader extends CommunityAdapter {
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    /**
     * Set by setHeaderView; while it is null there is no header row, and positions map one to one
     * onto the list.
     */
    private View mHeaderView;

    public CommunityAdapterWithHeader(Context context) {
        super(context);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports the new row 0 so the RecyclerView shifts the existing rows down.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every row is a post.
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Example: with a header, layout position 3 maps to list index 2; without one it stays 3.
        // The holder's layout position is used rather than the index passed to onBindViewHolder.
        return mHeaderView == null ? position : position - 1;
    }

    /**
     * Finds the post with the given id and asks ColumnBasicListManager about that post's column;
     * returns true when the list is empty or no post has that id.
     */
    public boolean getParaentOpenCMD(long id) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            TopicalEntry topicalEntry = list.get(i);
            if (null != topicalEntry && topicalEntry.getId() == id) {
                return ColumnBasicListManager.getInstance().isOpenCoumnityCMD(topicalEntry.getColumn_id());
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        if (mHeaderView == null) {
            // With no list, one row is still reported: the header alone when there is one,
            // otherwise a post row that setBindData hides because the list is null.
            return list != null ? list.size() : 1;
        } else {
            return list != null ? list.size() + 1 : 1;
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 进行判断显示类型，来创建返回不同的View
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header holder wraps the same view instance that was passed to setHeaderView.
            return new MyBaseRecyclerViewHolder(mHeaderView, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.disclosure_new_item, parent, false);
        return new MyBaseRecyclerViewHolder(view, viewType);

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // 将数据与界面进行绑定的操作
        if (getItemViewType(position) == TYPE_HEADER) {
            // Header rows have nothing to bind.
            return;
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            // Steps the index past the header before the list is read.
            int the_position = getRealPosition(holder);
            setBindData(holder, the_position);
            return;
        }
    }

    @Override
    public void setBindData(BaseRecyclerViewHolder holder, int position) {

        // Root of the post card; it is hidden when the list is empty and is tagged with the post
        // for the click listener at the end.
        View view = holder.getView(R.id.communtiy_item_hor);
        //用户昵称
        TextView textView = holder.getView(R.id.replay_user_name);
        //圆形头像外圈
        ImageView headImageView = holder.getView(R.id.head_img);
        ImageView levelImage = holder.getView(R.id.cmy_user_level);
        //帖子文字内容
        MyCollapseeView disclosureItem_title = holder.getView(R.id.disclosure_list_title);
        // Post text collapses to four lines, with expand and collapse labels.
        disclosureItem_title.setCollapsedLines(4);
        disclosureItem_title.setTipsColor(0xff5193ea);
        disclosureItem_title.setCollapsedText("收起");
        disclosureItem_title.setExpandedText("全文");
        disclosureItem_title.setTipsColor(Color.parseColor("#3FB6F8"));
        disclosureItem_title.setTipsUnderline(false);
        disclosureItem_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the post from the tag set further down rather than from a captured
                // variable, so after recycling the listener follows the row's current post.
                TopicalEntry topicalEntry = (TopicalEntry) disclosureItem_title.getTag();
                _item_back.onLbtClick(0, new IButtonClickData<TopicalEntry>(null, topicalEntry));
            }
        });
        //关注图标
        ImageView auth = holder.getView(R.id.common_guanzhu_tx);
        //点赞数量内容布局
        View praise_view = holder.getView(R.id.cmy_praise_view);
        //点赞数量
        TextView praise_text = holder.getView(R.id.comnity_item_praise);


        TextView praise_ontext = holder.getView(R.id.comnity_item_praise_animal);
        //时间
        TextView time = holder.getView(R.id.common_time);
        //图片列表
        LinearLayout iamgeLayout = holder.getView(R.id.disclosure_list_iamgelayout);
        //底部具体内容布局
        LinearLayout botomView = holder.getView(R.id.comunity_botom_view);
        //话题标签
        TabGrouplayout topicView = holder.getView(R.id.communt_img_taglay);
        //分享
        View share = holder.getView(R.id.comnity_item_share);
        //收藏
        RelativeLayout fav_r = holder.getView(R.id.comnity_item_favority);
        //评论数量
        View comment = holder.getView(R.id.comnity_item_commend);
        //删除 移除標籤
        View del_btn = holder.getView(R.id.comnity_del_btn);
        ImageView del_image = holder.getView(R.id.mark_import);
        TextView replayTextView = holder.getView(R.id.dianzan_in_replay);
        TextView textScanTv = holder.getView(R.id.user_replay);
        LinearLayout replayContainer = holder.getView(R.id.replay_container);
        TextView comnity_item_comment_number = holder.getView(R.id.comnity_item_comment_number);

        if (list == null || list.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }
        TopicalEntry zone = list.get(position);
        // A null entry skips all the binding below.
        if (null == zone) return;
        //设置评论数量
        comnity_item_comment_number.setText(zone.getCommentNumberStr());
        //加载头像
        UtilHelp.LoadImageErrorUrl(headImageView, zone.getAuthor_avatar_url(), null, R.drawable.icon_defalut_no_login_logo);
        headImageView.setTag(R.id.cirbutton_user_id, zone.getAuthor_id());
        //加载名字
        textView.setText(zone.getAuthor_nickname());
        disclosureItem_title.setText(zone.getContent());
        //设置时间戳
        time.setText(UtilHelp.getTimeFormatText("yyyy-MM-dd", zone.getPost_time() * 1000L));
        // Posts flagged isHome show the delete button in place of the favourite button; all others
        // show only the favourite button.
        if (zone.isHome()) {
            del_btn.setVisibility(View.VISIBLE);
            fav_r.setVisibility(View.GONE);
        } else {
            del_btn.setVisibility(View.GONE);
            fav_r.setVisibility(View.VISIBLE);
        }
        // The user's own posts hide the follow icon. For other users, relation role 1 shows the
        // followed image and any other value shows the follow image.
        boolean isMe = IsSameId(zone);
        auth.setVisibility(isMe ? View.GONE : View.VISIBLE);
        //是否显示关注状态
        if (!isMe) {
            if (zone.getRelationRole() == 1) {
                auth.setImageResource(R.drawable.ic_followed);
            } else {
                auth.setImageResource(R.drawable.ic_follow);
            }
        }

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment, share, praise, favourite and delete clicks each pass their own
                // action code (4, 5, 3, 6, 7) to _item_back, and do nothing when getEntry finds no
                // post for the clicked view.
                TopicalEntry zone = getEntry(v);
                if (zone == null) return;
                _item_back.onLbtClick(4, new IButtonClickData<TopicalEntry>(null, zone));
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicalEntry zone = getEntry(v);
                if (zone == null) return;
                _item_back.onLbtClick(5, new IButtonClickData<TopicalEntry>(null, zone));
            }
        });

        //点赞数量回复
        praise_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicalEntry zone = getEntry(v);
                if (zone == null) return;
                // The animated praise text is looked up in the clicked view's parent and passed to
                // the callback with the post.
                ViewGroup vg = (ViewGroup) v.getParent();
                TextView tvNameAdd = vg.findViewById(R.id.comnity_item_praise_animal);//弹出内容区域
                _item_back.onLbtClick(3, new IButtonClickData<TextView>(tvNameAdd, zone));
            }
        });

        fav_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicalEntry zone = getEntry(v);
                ImageView fav_im = null;
                if (v != null) {
                    // The favourite layout's first child is its icon, the same ImageView whose
                    // state setNewFavStatus sets below, and it is passed so the callback can
                    // update it.
                    RelativeLayout rlView = (RelativeLayout) v;
                    fav_im = (ImageView) rlView.getChildAt(0);
                }
                if (zone == null) return;
                _item_back.onLbtClick(6, new IButtonClickData<ImageView>(fav_im, zone));
            }
        });

        del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicalEntry zone = getEntry(v);
                if (zone == null) return;
                _item_back.onLbtClick(7, new IButtonClickData<View>(null, zone));
            }
        });

        auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click animation plays before the tag is checked, so it runs even when no
                // post is tagged; the post comes straight from the icon's own tag.
                Animation shake = AnimationUtils.loadAnimation(context, R.anim.image_click);
                v.startAnimation(shake);
                TopicalEntry zone = (TopicalEntry) v.getTag();
                if (zone == null) return;
                _item_back.onLbtClick(1, new IButtonClickData<View>(v, zone));
            }
        });
        //点赞状态
        _comnityHelper.setNewPrsiseStatus(praise_text, zone.getAttitude() == 1, false);
        ImageView image = (ImageView) fav_r.getChildAt(0);
        _comnityHelper.setNewFavStatus(image, zone.isFavl(), false);
        List<Attachment> attachments = zone.getAttachmentInfos();
        if (null != attachments && !attachments.isEmpty()) {
            iamgeLayout.removeAllViews();
            iamgeLayout.setVisibility(View.VISIBLE);
            if (null != attachments && !attachments.isEmpty()) {

                // Attachment URLs are joined with commas: two attachments "a" and "b" give "a,b",
                // which is passed along with the list for image posts.
                String url = "";
                for (int i = 0; i < attachments.size(); i++) {
                    Attachment attachment = attachments.get(i);
                    url += attachment.getUrl();
                    if (i < attachments.size() - 1) {
                        url += ",";
                    }
                }
                // Type 1 posts show all attachments as images; any other type shows only the first
                // attachment in a video container.
                if (zone.getType() == 1) {
                    _comnityHelper.setMulitpImage(iamgeLayout, attachments, url, true);
                } else {
                    _comnityHelper.createVideoContainer(iamgeLayout, attachments.get(0), true);
                }
            }
        } else {
            // The layout is cleared in both branches, because recycled rows still hold views added
            // for an earlier post.
            iamgeLayout.removeAllViews();
            iamgeLayout.setVisibility(View.GONE);
        }

        List<ReplyEntry> replyEntries = zone.getReplyList();
        //显示第一条回复

        if (null != replyEntries && !replyEntries.isEmpty()) {
            ReplyEntry replyEntry = replyEntries.get(0);
            replayContainer.setVisibility(View.VISIBLE);
            String name = replyEntry.getAuthor_nickname();
            if (!TextUtils.isEmpty(name)) {
                String textScan = App.getInstance().getString(R.string.label_circle_user_replay, name, replyEntry.getContent());
                // The formatted string is parsed as HTML, so any markup in the
                // label_circle_user_replay resource is shown styled.
                textScanTv.setText(Html.fromHtml(textScan));
            } else {
                textScanTv.setText("");
            }
            // Top replies get the important-mark icon, and all others the hot icon.
            if (replyEntry.isTop()) {
                del_image.setImageResource(R.drawable.ic_mark_import);
            } else {
                del_image.setImageResource(R.drawable.ic_replay_hot);
            }
            String praise = UtilHelp.formatReplayCount(replyEntry.getLike_count());
            replayTextView.setText(praise);
            //设置回复的点赞状态
            _comnityHelper.setNewPrsiseStatus(replayTextView, replyEntry.getAttitude() == 1, false);
            //第一条回复设置点赞
            replayTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the tag-based listeners, this one captures the reply directly and
                    // sends it with action 10 and the text view to update.
                    _item_back.onLbtClick(10, new IButtonClickData<TextView>(replayTextView, replyEntry));
                }
            });

        } else {
            replayContainer.setVisibility(View.GONE);
        }
        // 设置点赞数量
        List<TopicalEntry.PraiseBean> praiseBeans = zone.getPraiseBeanList();
        // The shown praise count is the number of praise entries, formatted by formatReplayCount,
        // or 0 when there are none.
        if (null != praiseBeans && !praiseBeans.isEmpty()) {
            praise_text.setText(UtilHelp.formatReplayCount(praiseBeans.size()));
        } else {
            praise_text.setText(String.valueOf(0));
        }
        // The click listeners read these tags, so they are set again on every bind to make
        // recycled rows report their current post.
        view.setTag(zone);
        disclosureItem_title.setTag(zone);
        botomView.setTag(zone);
        auth.setTag(zone);
        //点击进入方法内
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicalEntry zone = (TopicalEntry) v.getTag();
                // Tapping the card sends action 0, the same code as tapping the post text.
                _item_back.onLbtClick(0, new IButtonClickData<TopicalEntry>(null, zone));
            }
        });

    }

    /**
     * Returns false when no account is logged in; otherwise true only when the post's author id
     * equals the current user's id.
     */
    public boolean IsSameId(TopicalEntry zone) {
        if (App.getInstance().getAccount() == null) return false;
        if (zone.getAuthor_id() == App.getInstance().getAccount().getUser().getId()) {
            return true;
        } else {
            return false;
        }
    }

    class MyBaseRecyclerViewHolder extends BaseRecyclerViewHolder {
        public MyBaseRecyclerViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

            // The header view gets no further setup.
            if (itemView == mHeaderView) {
                return;
            }
        }
    }

}
