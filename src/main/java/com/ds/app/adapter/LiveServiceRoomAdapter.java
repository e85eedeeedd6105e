/*
 * Binds each LiveInfo row to a list item: cover image, title, visitor counts, a state icon, pay
 * and password badges, and, for state 1, a countdown to the planned start. The countdown is a
 * CountDownTimer kept as the tag of the countdown layout. When a recycled row is bound again, the
 * previous timer is found through that tag and cancelled before any new one starts. Each tick
 * reformats the remaining time into the day, hour, minute and second views through parserTimeShow.
 */
package com.ds.app.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.norrenia.core.common.adapter.BaseViewHodler;
import com.norrenia.lzcms.liveroom.adapter.BaseListViewAdapter;
import com.norrenia.lzcms.liveroom.util.StringUtil;
import com.ds.app.R;
import com.ds.app.model.LiveInfo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.Calendar;

public class LiveServiceRoomAdapter extends BaseListViewAdapter<LiveInfo> {


    private Handler handler = new Handler(Looper.getMainLooper());
    public LiveServiceRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public void setItemViewData(BaseViewHodler holder, int position) {
        QMUIRadiusImageView2 imageView = holder.getView(R.id.item_bkg_image);
        TextView infoText = holder.getView(R.id.item_live_info_text);
        ImageView typeText = holder.getView(R.id.item_live_type_text);
        ImageView typePay = holder.getView(R.id.item_live_type_pay);
        TextView textUserNum = holder.getView(R.id.item_user_num_text);
        TextView textUserNumTop = holder.getView(R.id.item_user_num_text_top);
        ImageView passImage = holder.getView(R.id.center_password_image);
        ImageView roomTypeImage = holder.getView(R.id.live_item_type);
        TextView timeText = holder.getView(R.id.item_time_text);

        View yugaoLayout =  holder.getView(R.id.item_yugao_layout);
        TextView dayText =  holder.getView(R.id.time_text_day);
        TextView hourText =  holder.getView(R.id.time_text_hour);
        TextView minuteText =  holder.getView(R.id.time_text_minute);
        TextView secondText =  holder.getView(R.id.time_text_second);
        RelativeLayout  bottomContainer =  holder.getView(R.id.bottom_item_container);

        // position indexes the list held by the base adapter, so the row and the list must stay in
        // step.
        LiveInfo liveInfo = list.get(position);
        passImage.setVisibility(liveInfo.isPassword() ? View.VISIBLE:View.GONE);
        Glide.with(context).load(liveInfo.getCoverUrl()).error(R.drawable.glide_default_image).into(new GlideDrawableImageViewTarget(imageView));
        infoText.setText(liveInfo.getTitle());
        textUserNum.setText(String.valueOf(liveInfo.getCurrentVisitorCount()));
        timeText.setText(StringUtil.getTimeAgoText(liveInfo.getRoomTime()));
        int iconDrawable =R.drawable.ic_live_no_start;
        boolean isShowTopNum = false;
        boolean isShowBottomContainer = false;
        // State codes drive the rest of the method: 1 shows the countdown and the not-started
        // icon, 3 shows the bottom container and the back icon, and any other value shows the live
        // icon with the top visitor count.
        final int itemState = liveInfo.getState();
        if (itemState == 1) {
            // The item view may be recycled, so its tag can still hold the timer of the row bound
            // here before; cancelling it stops that timer from writing into these TextViews.
            Object tag = yugaoLayout.getTag();
            if (tag != null && tag instanceof YuGaoDownTimer) {
                ((YuGaoDownTimer)tag).cancel();
            }
            // The plan start time is in seconds, so it is scaled to milliseconds; a start 100
            // seconds from now gives leftTime 100000.
            long leftTime = (liveInfo.getPlanStartTime()* 1000L - Calendar.getInstance().getTimeInMillis());

            // When the start time has passed, the countdown is hidden and no new timer starts; the
            // cancelled timer stays as the tag.
            if (leftTime <= 0) {
                yugaoLayout.setVisibility(View.GONE);
            }else {
                YuGaoDownTimer yuGaoDownTimer = new YuGaoDownTimer(leftTime,holder);
                // Fills the fields right away rather than leaving the old row's values until the
                // timer's first tick.
                parserTimeShow(leftTime,dayText,hourText,minuteText,secondText);
                yugaoLayout.setTag(yuGaoDownTimer);
                yuGaoDownTimer.start();
                yugaoLayout.setVisibility(View.VISIBLE);
            }
        }else {
            yugaoLayout.setVisibility(View.GONE);
            Object tag = yugaoLayout.getTag();
            if (tag != null && tag instanceof YuGaoDownTimer) {
                ((YuGaoDownTimer)tag).cancel();
                // Clearing the tag means a later bind of this view finds no timer to cancel.
                yugaoLayout.setTag(null);
            }
        }
        if (itemState == 1) {
            textUserNumTop.setVisibility(View.GONE);
            iconDrawable = R.drawable.ic_live_no_start;
        }else if (itemState == 2 || itemState != 3) {
            isShowTopNum = true;
            iconDrawable = R.drawable.ic_living_on;
        }else {
            isShowTopNum = false;
            isShowBottomContainer = true;
            iconDrawable = R.drawable.ic_back_live;
        }
        if (isShowTopNum) {
            textUserNumTop.setText(String.valueOf(liveInfo.getCurrentVisitorCount()));
            textUserNumTop.setVisibility(View.VISIBLE);
        }else {
            textUserNumTop.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the container's space in the layout, so rows keep the
        // same height.
        bottomContainer.setVisibility(isShowBottomContainer ? View.VISIBLE:View.INVISIBLE);
        // The pay badge needs both a nonzero price and a state other than 3.
        if (liveInfo.getPrice() != 0 && itemState != 3) {
            typePay.setVisibility(View.VISIBLE);
        }else {
            typePay.setVisibility(View.GONE);
        }
        typeText.setImageResource(iconDrawable);

        roomTypeImage.setImageResource(liveInfo.getLiveTypeDrawable());
    }

    /**
     * Hides the parent of the hour text when time is not positive; otherwise it splits the time
     * into units. For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, shown as
     * "01天", "01小时", "01分", "01秒".
     */
    void parserTimeShow(long time,TextView dText,TextView hText,TextView mText,TextView sText) {
        View parentView = (View) hText.getParent();
        if (time <= 0) {
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
            }
            return;
        }else {
            if (parentView != null) {
                parentView.setVisibility(View.VISIBLE);
            }
        }
        int one_day = 24 * 60 * 60 * 1000;
        int one_hour = 60 * 60 * 1000;
        int one_minute = 60 * 1000;
        int one_second = 1000;
        // The unit constants are ints, but time is a long, so the divisions are done in long and
        // only the small quotients are cast.
        int dayTime = (int) (time / one_day);
        int hourTime = (int) (time % one_day /one_hour);
        int minuteTime = (int) (time % one_hour / one_minute);
        int secondTime = (int) ((time % one_minute) / one_second);

        String dTime = String.format("%d",dayTime);
        String hTime = String.format("%d",hourTime);
        String mTime = String.format("%d",minuteTime);
        String sTime = String.format("%d",secondTime);
        dTime = appendTwoStr(dTime);
        hTime = appendTwoStr(hTime);
        mTime = appendTwoStr(mTime);
        sTime = appendTwoStr(sTime);
        dText.setText(dTime + "天");
        hText.setText(hTime + "小时");
        mText.setText(mTime + "分");
        sText.setText(sTime + "秒");

        // The day row is hidden when less than a full day remains.
        View pLayout = (View) dText.getParent();
        if (pLayout != null) {
            pLayout.setVisibility(dayTime == 0 ? View.GONE:View.VISIBLE);
        }

    }



    /**
     * Pads to two digits: "5" becomes "05", while "12" and "123" come back unchanged.
     */
    String appendTwoStr(String time){
        if (time.length() < 2) {
            return "0" + time;
        }else {
            return time;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.adapter_item_live_service;
    }


    /**
     * Ticks once per second. The views are looked up from the holder at construction, so the timer
     * keeps writing to them until setItemViewData cancels it. onFinish passes 0, which hides the
     * countdown row.
     */
    class YuGaoDownTimer extends CountDownTimer {
        private TextView dayText;
        private TextView hourText;
        private TextView minuteText;
        private TextView secondText;

        public YuGaoDownTimer(long leftTime, BaseViewHodler holder) {
            super(leftTime, 1000);
            this.dayText = holder.getView(R.id.time_text_day);
            this.hourText = holder.getView(R.id.time_text_hour);
            this.minuteText = holder.getView(R.id.time_text_minute);
            this.secondText = holder.getView(R.id.time_text_second);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            parserTimeShow(millisUntilFinished,dayText,hourText,minuteText,secondText);
        }

        @Override
        public void onFinish() {
            parserTimeShow(0,dayText,hourText,minuteText,secondText);
        }
    }
}
