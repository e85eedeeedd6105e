/*
 * Hosts the app's main screen: a five-item bottom navigation whose fragments are created on first
 * selection and then switched by hiding every fragment and showing one in a single transaction.
 * Almost all start-up work waits for the yes-click of a notice dialog shown in onCreate. That
 * callback builds the tab items, the RxBus subscriptions, the upload-progress and radio broadcast
 * receivers, the upload observer, the publish menu and the ad-link launch. A pop-up ad with an
 * optional countdown appears the first time the window attaches, and radio broadcasts drive two
 * floating player views. onDestroy undoes the subscriptions, receivers and floating views that
 * were set up.
 */
package com.ds.app.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.norrenia.core.CoreApp;
import com.norrenia.core.common.Util.AndroidUtil;
import com.norrenia.core.common.Util.MessageData;
import com.norrenia.core.common.Util.SystemBarTintManager;
import com.norrenia.core.common.Util.Util;
import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.core.common.business.LocationManager;
import com.norrenia.core.common.business.PublishDataManager;
import com.norrenia.core.common.entity.LocalThemeConfig;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.file.upload.FileUploadProgress;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lzcms.liveroom.AbsVideoScreenSwitchActivity;
import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;
import com.norrenia.lzcms.liveroom.view.adwareVIew.VideoAdwarePlayView;
import com.norrenia.procamera.fragment.PaikeActNewPageHomeFragment;
import com.norrenia.videoijkplayer.media.MediaItem;
import com.ds.app.App;
import com.ds.app.R;
import com.ds.app.adapter.ListViewAdapter;
import com.ds.app.business.AudioPlayMgrIjk;
import com.ds.app.business.ColumnBasicListManager;
import com.ds.app.business.ContentSearchImpl;
import com.ds.app.business.GuideViewManager;
import com.ds.app.business.NewsDatailHelper;
import com.ds.app.business.PictureManager;
import com.ds.app.business.PublishWordObserver;
import com.ds.app.business.PushMessageHelper;
import com.ds.app.business.TaskManager;
import com.ds.app.business.WebUrlStartManager;
import com.ds.app.fragment.BrokenNewsFragment;
import com.ds.app.fragment.DisclurePublishFragment;
import com.ds.app.fragment.ImportNewsFragment;
import com.ds.app.fragment.MyInfo2Fragment;
import com.ds.app.fragment.MyLiveServiceListFragment;
import com.ds.app.fragment.NewsWebVoteFragment;
import com.ds.app.fragment.SearchWnd;
import com.ds.app.fragment.ThirdLifeServiceFragment;
import com.ds.app.fragment.YouzanBottomFragment;
import com.ds.app.fragment.YuGaoFragment;
import com.ds.app.model.ContentCmsEntry;
import com.ds.app.model.ContentCmsInfoEntry;
import com.ds.app.push.NotificationMessageStartManager;
import com.ds.app.view.BeatLoadView;
import com.ds.app.view.LiveVideoPopupWindow;
import com.ds.app.view.NoticeDialog;
import com.ds.app.view.StartAdwarePopwindow;
import com.ds.app.view.home.BottomItemData;
import com.ds.app.view.home.MainTabNavigationView;
import com.ds.floatview.Floating;
import com.ds.floatview.FloatingView;
import com.ds.fragmentbackhandler.BackHandlerHelper;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.loveplusplus.update.UpdateChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Implements the navigation click callback, so every bottom-item tap arrives in onBotItemClicked
 * with the item's position.
 */
public class MainTabActivity extends AbsVideoScreenSwitchActivity implements MainTabNavigationView.BotNavClickListener {

    private static final String TAG = "MainTabActivity";
    /**
     * Compared with the live tab id in onBackPressed to decide whether the fragment in that slot
     * may block the back key.
     */
    private int currentShowId = -1;
    /**
     * Created while the activity is constructed, so its delayed runnables, such as the back-press
     * counter reset, run on that thread.
     */
    private Handler handler = new Handler();/*当连续按两次back健盘时退出*/
    /**
     * Tags passed to transaction.add when each fragment is first created: news for position 0,
     * topic for 1, live for 2, TV for 3 and me for 4.
     */
    private static final String TAG_NEWS_FRAG = "com.ds.app.act.MainTabActivity_news";
    private static final String TAG_TV_FRAG = "com.ds.app.act.MainTabActivity_TV";
    private static final String TAG_LIVE_FRAG = "ccom.dfsx.lscms.app.act.MainTabActivity_live";
    private static final String TAG_TOPIC_FRAG = "com.ds.app.act.MainTabActivity_topic";
    private static final String TAG_ME_FRAG = "com.ds.app.act.MainTabActivity_me";
    private RadioButton meTabButton;

    private View topView;//顶部条
    private View topLeftView;
    private View topRightView;
    Drawable topSelectDrawable;//我的图标
    Drawable topMorDrawable;//我的图标
    private ImageView mMiddleAddBtn;
    private View portraintLayout;
    private FrameLayout fullScreenLayout;
    private TextView mTopUpStatus;

    /**
     * Each fragment field stays null until its tab is first chosen and is then reused for every
     * later show and hide. Mapping: newsFrag is position 0, topicFrag 1, liveFrag 2, tvFrag 3,
     * meFrag 4.
     */
    private Fragment newsFrag;
    private Fragment tvFrag;
    private Fragment liveFrag;
    private Fragment topicFrag;
    private Fragment meFrag;

    /**
     * Holds 0 or 1: one press arms the exit, and a second press within five seconds ends the
     * process.
     */
    private int backPressedCount;

    private LiveVideoPopupWindow popupWindow;

    private NewsDatailHelper newsDatailHelper;
    private Disposable loginOkSubscription;
    private PushMessageHelper.NoReadPushMessageChangeListener noReadPushMessageChangeListener;

    protected SystemBarTintManager systemBarTintManager;
    private int statusBarColor;

    /**
     * Counts down the pop-up ad's display time. It is kept in a field so a later showAdware call,
     * an ad click or onDestroy can cancel it.
     */
    private CountDownTimer durPopTimer;
    /**
     * Seconds left on the pop-up ad; each one-second tick of the countdown lowers it by one.
     */
    private int nPopDuration;
    private StartAdwarePopwindow adwarePopwindow;
    private Activity context;

    private FloatingView radioFloatView;

    /**
     * Channel id passed to NewRadioActivity by both floating radio views when they are tapped.
     */
    public static Long radioId;

    public FrameLayout getActivityContainer() {
        return activityContainer;
    }

    /**
     * Padded by the status-bar height in portrait and by nothing in landscape; see
     * onConfigurationChanged.
     */
    protected FrameLayout activityContainer;              //activitity的主体容器

    private View rootView;
    private BeatLoadView beatLoadView;
    private boolean isCheckRadio;
    private BroadcastReceiver radioReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the saved fragment state kept under the support library's key, so the framework
        // does not restore old tab fragments. The fields above start null after recreation, so
        // restored fragments would otherwise sit in the container beside the fresh ones that
        // onBotItemClicked adds.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        // The tint manager built here is the one later swapped by changeStateBarColor and toggled
        // on player moves between portrait and full screen.
        systemBarTintManager = Util.applyKitKatTranslucency(this, getStatusBarColor());
        rootView = getLayoutInflater().inflate(R.layout.act_main_tab, null);
        setContentView(rootView);
        context = this;
        newsDatailHelper = new NewsDatailHelper(this);
        // Clears the web data cache the detail helper holds, so each launch of this screen starts
        // without it.
        newsDatailHelper.clearWebDDataCache();
        adwarePopwindow = new StartAdwarePopwindow(this);
        initView();
        NoticeDialog noticeDialog = NoticeDialog.getInstance();
        // Everything inside this callback runs only after the user confirms the notice. Until then
        // the tabs have no items, no receiver is registered and no subscription exists; onDestroy
        // relies on that when it null-checks them.
        noticeDialog.setYesClick(() -> {
            LocationManager.getInstance().openLocal(App.getInstance().getApplicationContext());
            LocationManager.getInstance().locate(App.getInstance());
            //检测更新
            UpdateChecker.checkForDialog(this, App.getInstance().getPotrtServerUrl() + "/public/apps");
            // initAction fills and selects the navigation items; initPop builds the menu that the
            // middle add button opens.
            initAction();
            registerAction();
            initData();
            initDrawLyout();
            initPop();
            initUploadFileData();
            // Marks this screen as alive before asking the notification manager to open any
            // pending message screen, so it can route through it.
            NotificationMessageStartManager.getInstance().setMainTabActivityIsLive(true);
            NotificationMessageStartManager.getInstance().startMessageAct(this);
            WebUrlStartManager.getInstance().startWebUrlAct(context);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ds.app.util.IntentConstants_UPFILE_PROGRESS_MSG");
            // The upload-progress receiver is registered in the same callback as the radio
            // receiver, which is why onDestroy unregisters the two together.
            registerReceiver(mReceiver, intentFilter);
            // Reports the app-open task now if a user is already logged in; a later login is
            // handled by the loginSub subscription.
            postAppOpenTask();
            isOpenAdLink();
            registerRadio();

        });
        noticeDialog.show(getSupportFragmentManager(), "");
        GuideViewManager.getInstance().setMainTabActivity(this);

    }

    /**
     * 注册广播
     */
    private void registerRadio() {
        // Four radio actions are handled: a message or restart shows the floating view and starts
        // the beat animation, and pause or stop only halt the animation.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norrenia.core.common.radio.msg");
        intentFilter.addAction("com.norrenia.lscms.radio.PAUSE_ACTION");
        intentFilter.addAction("com.norrenia.lscms.radio.STOP_ACTION");
        intentFilter.addAction("com.norrenia.lscms.radio.RESTART_ACTION");
        registerReceiver(radioReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.norrenia.core.common.radio.msg".equals(intent.getAction())) {
                    // Builds the outer floating view at most once, so repeated broadcasts reuse
                    // it.
                    createRadioFloatView();
                    // beatLoadView stays null until showInnerRadioView has run, so the animation
                    // calls are skipped before then.
                    if (beatLoadView != null) {
                        beatLoadView.startAnim();
                    }

                } else if ("com.norrenia.lscms.radio.PAUSE_ACTION".equals(intent.getAction()) || "com.norrenia.lscms.radio.STOP_ACTION".equals(intent.getAction())) {
                    if (beatLoadView != null) {
                        beatLoadView.stopAnim();
                    }

                } else if ("com.norrenia.lscms.radio.RESTART_ACTION".equals(intent.getAction())) {
                    createRadioFloatView();
                    if (beatLoadView != null) {
                        beatLoadView.startAnim();
                    }
                }
            }
        }, intentFilter);
    }

    private void createRadioFloatView() {
        // Built on the application context with a fixed 100 px offset from the top-left corner.
        if (radioFloatView == null) {
            radioFloatView = new FloatingView.Builder(getApplication())
                    .setGravity(Gravity.START | Gravity.TOP)
                    .setResId(R.layout.window_radio_float_layout)
                    .setFloating(Floating.OUT)
                    .setMarginX(100)
                    .setMarginY(100)
                    .setShowListener(() -> {
                        // Fills the view with the current channel and returns true only while the
                        // view exists and audio is playing; otherwise it returns false.
                        if (radioFloatView != null && AudioPlayMgrIjk.getInstance().isPlaying()) {
                            setRadioFloatViewData();
                            return true;
                        }
                        return false;
                    })
                    .build();

        }

    }

    /**
     * 首页是否直接弹开广告链接
     */
    public void isOpenAdLink() {
        // Clears the show flag before launching, so a given ad link opens at most once even if
        // this method runs again.
        if (PictureManager.getInstance().isIsshowAd()) {
            String adLinkUrl = PictureManager.getInstance().getAdPath();
            if (!TextUtils.isEmpty(adLinkUrl)) {
                // Checked only when the link is non-empty; an empty path leaves the flag set and
                // opens nothing.
                PictureManager.getInstance().setIsshowAd(false);
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", adLinkUrl);
                WhiteTopBarActivity.startAct(context, NewsWebVoteFragment.class.getName(), "", "", bundle);
            }
        }
    }

    private void initUploadFileData() {
        // One progress view, anchored to the root layout, serves both as the word-post observer's
        // target and as the upload-percent listener.
        FileUploadProgress fileUploadProgress = new FileUploadProgress(context);
        fileUploadProgress.setProgressContainer(findViewById(R.id.act_main_root_layout));
        PublishDataManager.getInstance().setPostWordObserver(new PublishWordObserver(fileUploadProgress));
        PublishDataManager.getInstance().setUploadPercentListener(fileUploadProgress);
    }

    /**
     * Cancels and drops the countdown; it is safe to call when no timer exists.
     */
    public void stopPopCunter() {
        if (durPopTimer != null) {
            durPopTimer.cancel();
            durPopTimer = null;
        }
    }

    /**
     * Shows the pop-up ad returned by the picture manager, if any; a null item does nothing.
     */
    public void showAdware() {
        MediaItem mediaItem = PictureManager.getInstance().getPopAdsware();
        if (mediaItem != null) {
            // Cancels any countdown from an earlier call so two timers never race to dismiss the
            // same pop-up.
            stopPopCunter();

            nPopDuration = mediaItem.getDuration();

            // The duration is in seconds. Example: 5 gives a 5000 ms timer with 1000 ms ticks, so
            // nPopDuration goes 5→4→…, and onFinish dismisses the pop-up. A duration of 0 or less
            // creates no timer, so the ad stays until it is clicked or the window detaches.
            if (nPopDuration > 0)
                durPopTimer = new CountDownTimer(nPopDuration * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        nPopDuration--;
                    }

                    @Override
                    public void onFinish() {
                        if (adwarePopwindow != null) {
                            adwarePopwindow.dismiss();
                        }
                    }
                }.start();

            // Rebuilt only if missing; onCreate normally creates it already.
            if (adwarePopwindow == null) {
                adwarePopwindow = new StartAdwarePopwindow(this);
            }

            adwarePopwindow.setMediaItem(mediaItem);
            adwarePopwindow.autoQianDao(this, rootView);

            // A click stops the countdown and closes the pop-up. It then reports the click with
            // the item id, ad id and type 2, and opens the item's link in a web fragment.
            adwarePopwindow.setOnPauseImgClicklister(clickedItem -> {
                stopPopCunter();
                if (adwarePopwindow != null) adwarePopwindow.dismiss();
                //广告点击网络请求
                newsDatailHelper.getmContentCmsApi().onADClickNetRequest(clickedItem.getId(), clickedItem.getAdid(), 2);

                //跳转网页
                Bundle bundle = new Bundle();
                bundle.putString("BaseAndroidWebFragment_web_url", clickedItem.getLinkUrl());
                WhiteTopBarActivity.startAct(context, BaseAndroidWebFragment.class.getName(), "", "", bundle);
            });

        }
    }

    /**
     * Ensures the pop-up ad is shown on the first window attach only, not on later re-attaches.
     */
    private boolean isCreate = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow");
        if (!isCreate) {
            isCreate = true;
            showAdware();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "onDetachedFromWindow");
        // Closes the pop-up whenever the activity's window detaches, so it does not outlive its
        // host window.
        if (adwarePopwindow != null) {
            adwarePopwindow.dismiss();
        }
    }

    /**
     * 注册广播
     */
    public void registerAction() {
        // Delivered on the main thread; after a login-ok intent it refreshes the unread
        // push-message info.
        loginOkSubscription = RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    if ("com.ds.app.util.IntentConstants_LOGIN_OK_ACTION".equals(intent.getAction())) {
                        PushMessageHelper.getInstance().getNoReadMessageInfo(context, false, null);
                    }
                });

        noReadPushMessageChangeListener = noReadPushMessage -> {
            // Any non-null unread message turns the red tip on; null turns it off. The tip is
            // shown only when the news tab holds an ImportNewsFragment.
            boolean isShowRedView = noReadPushMessage != null;
            if (newsFrag != null && newsFrag instanceof ImportNewsFragment) {
                ((ImportNewsFragment) newsFrag).showTopRedTip(isShowRedView);
            }
        };
        PushMessageHelper.getInstance().addNoReadPushMessageChangeListener(noReadPushMessageChangeListener);

    }

    /**
     * Reads the upload state from the "progress" extra, defaulting to 0, which is then treated as
     * a failure. 100 means done: progress is posted at once, and one second later success is
     * recorded and a completion intent is posted. 0 is a failure with a toast of errmsg; -1 and -2
     * are silent failures. Any other value is relayed as progress 100 ms later on the UI thread.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int progress = intent.getIntExtra("progress", 0);//获取到事件的值
            String errmsg = intent.getStringExtra("errmsg");

            if (progress == 100) {
                RxBus.getInstance().post(new MessageData("com.ds.app.util.Rx_UPFILE_PROGRESS_MSG", new MessageData.upFileDate(progress, errmsg)));
                AndroidUtil.runOnUIThread(() -> {
                    PictureManager.getInstance().setUploadResult(true, "");
                    // The completion action ends with a space, so subscribers must compare against
                    // this exact string.
                    RxBus.getInstance().post(new Intent("com.ds.app.util.IntentConstants_UPLOAD_COMPLATE_OK "));
                }, 1000);
            } else if (progress == 0) {
                //异常情况
                PictureManager.getInstance().setUploadResult(false, errmsg);
                Toast.makeText(MainTabActivity.this, "发送失败: " + errmsg, Toast.LENGTH_SHORT).show();
                RxBus.getInstance().post(new Intent("com.ds.app.util.IntentConstants_UPLOAD_COMPLATE_OK "));
            } else if (progress == -1 || progress == -2) {
                PictureManager.getInstance().setUploadResult(false, errmsg);
                RxBus.getInstance().post(new Intent("com.ds.app.util.IntentConstants_UPLOAD_COMPLATE_OK "));
            } else {
                AndroidUtil.runOnUIThread(() -> RxBus.getInstance().post(new MessageData("com.ds.app.util.Rx_UPFILE_PROGRESS_MSG", new MessageData.upFileDate(progress, errmsg))), 100);
            }
        }
    };
    /**
     * Keeps the app-open task to one upload per activity instance, even if both the confirm
     * callback and a later login reach postAppOpenTask.
     */
    private boolean isPostAppOpen = false;

    public void clearDisclureResult() {
        if (liveFrag != null)
            ((DisclurePublishFragment) liveFrag).clear();
    }

    private void postAppOpenTask() {
        // Needs both an account and its user; with either missing nothing is sent and a later
        // login can still trigger it.
        if (!isPostAppOpen && App.getInstance().getAccount() != null && App.getInstance().getAccount().getUser() != null) {
            TaskManager.uploadOpenAppTask(context);
            isPostAppOpen = true;
        }
    }

    private void initView() {
        // Bounds are set explicitly because a drawable used as a compound drawable is drawn only
        // with non-empty bounds; here they use the drawable's minimum size.
        topSelectDrawable = getResources().getDrawable(
                R.drawable.icon_me);
        topSelectDrawable.setBounds(0, 0,
                topSelectDrawable.getMinimumWidth(),
                topSelectDrawable.getMinimumHeight());

        topMorDrawable = getResources().getDrawable(
                R.drawable.icon_me_gray);
        topMorDrawable.setBounds(0, 0,
                topMorDrawable.getMinimumWidth(),
                topMorDrawable.getMinimumHeight());
        meTabButton = findViewById(R.id.bottom_tab_me);

        topView = findViewById(R.id.main_top_vew);
        portraintLayout = findViewById(R.id.portrait_layout);
        fullScreenLayout = findViewById(R.id.full_screen_layout);
        mMiddleAddBtn = findViewById(R.id.bottom_add_news);
        // Opens the publish menu built in initPop, anchored at the tapped button.
        mMiddleAddBtn.setOnClickListener(v -> popupWindow.show(v));

        initTopBar();

        mMainTabNavigationView = findViewById(R.id.app_main_bot_nav);
    }

    /**
     * Fills the outer floating view with the playing channel's thumbnail, title and summary, and
     * wires its close and container taps.
     */
    private void setRadioFloatViewData() {
        RelativeLayout radioContainer = (RelativeLayout) radioFloatView.findViewById(R.id.radio_container);
        ImageView thumbnail = (ImageView) radioFloatView.findViewById(R.id.image_thumbnail);
        TextView radioText = (TextView) radioFloatView.findViewById(R.id.text_radio_name);
        TextView radioFm = (TextView) radioFloatView.findViewById(R.id.text_radio_fm);
        ImageView imageClose = (ImageView) radioFloatView.findViewById(R.id.image_close);

        ContentCmsInfoEntry entity = AudioPlayMgrIjk.getInstance().getPlayingChannel();
        Util.LoadThumebImage(thumbnail, entity.getImageThumb(), null);
        radioText.setText(entity.getTitle());
        radioFm.setText(entity.getSummary());

        imageClose.setOnClickListener(v -> {
            radioFloatView.hide();
        });

        // With radioFloatShow set, a tap opens the radio screen from whatever activity is on top.
        // Otherwise it starts this activity and sets isCheckRadio, so the next onNewIntent or
        // onResume switches to the first tab.
        radioContainer.setOnClickListener(v -> {
            if (CoreApp.getInstance().getTopActivity() != null) {
                if (radioFloatShow) {
                    NewRadioActivity.startAct(CoreApp.getInstance().getTopActivity(), radioId);
                } else {
                    Intent intent = new Intent(CoreApp.getInstance().getTopActivity(), MainTabActivity.class);
                    startActivity(intent);
                    isCheckRadio = true;
                }

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent and a resume both run the same one-shot check, so the radio jump happens at
        // whichever comes first.
        checkRadio();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkRadio();
    }

    /**
     * 检测是否有音频
     */
    private void checkRadio() {
        // Cleared before acting, so the switch to tab 0 and the news fragment's radio check happen
        // once per request.
        if (isCheckRadio) {
            isCheckRadio = false;
            mMainTabNavigationView.updateSelectedItem(0, true);
            if (newsFrag != null && newsFrag instanceof ImportNewsFragment) {
                ((ImportNewsFragment) newsFrag).checkRadio();
            }
        }
    }

    /**
     * Shared across instances; it chooses whether a tap on the outer floating view opens the radio
     * screen directly or returns to this screen first.
     */
    public static boolean radioFloatShow;
    private FloatingView radioInnerFloatView;

    /**
     * Builds the in-app floating radio view once, 20 dp and 70 dp from the bottom-end corner, then
     * shows it on every call. It also binds beatLoadView, so radio broadcasts animate only after
     * this has run.
     */
    public void showInnerRadioView() {
        if (radioInnerFloatView == null) {
            radioInnerFloatView = new FloatingView.Builder(getApplication())
                    .setGravity(Gravity.END | Gravity.BOTTOM)
                    .setResId(R.layout.app_radio_float_layout)
                    .setFloating(Floating.INNER)
                    .setMarginX(Util.dp2px(this, 20))
                    .setMarginY(Util.dp2px(this, 70))
                    .build();
            beatLoadView = (BeatLoadView) radioInnerFloatView.findViewById(R.id.radio_beat_view);
            View radioContainer = radioInnerFloatView.findViewById(R.id.radio_container);
            radioContainer.setOnClickListener(v -> {
                NewRadioActivity.startAct(this, radioId);
            });
        }
        radioInnerFloatView.show();
    }

    public void initDrawLyout() {

    }

    /**
     * Transparent is the default tint, used at start-up and whenever changeStateBarColor receives
     * 0.
     */
    public int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Sends layout ids through the View overload, so every content view is built the same way
        // as in onCreate.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    //顶部条
    private void initTopBar() {
        // Clears the launcher icon badge count each time the top bar is built.
        ShortcutBadger.removeCount(App.getInstance().getApplicationContext());
        mTopUpStatus = findViewById(R.id.head_up_status);
        topRightView = findViewById(R.id.top_rigth_btn);

        // Each tap plays the click animation and builds a new search window with a fresh adapter
        // and search handler.
        topRightView.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click));

            dialogWnd = new SearchWnd(MainTabActivity.this);

            dialogWnd.setListViewAdapter(new ListViewAdapter(context));
            dialogWnd.setOnSearchClickListener(new ContentSearchImpl());
            dialogWnd.setOnItemClickListener((parent, view, position, id) -> {
                if (parent instanceof ListView) {
                    // ListView positions include header rows, so the header count is subtracted
                    // first. Example: with one header, a tap at position 3 reads adapter item 2.
                    int realPosition = position - ((ListView) parent).getHeaderViewsCount();
                    ContentCmsEntry entity = (ContentCmsEntry) ((ListViewAdapter) dialogWnd.getListViewAdapter()).getItem(realPosition);
                    if (entity != null) {
                        newsDatailHelper.goDetail(entity);
                    }
                }
            });
            dialogWnd.showDialog();
        });
    }

    SearchWnd dialogWnd = null;

    /**
     * The menu's callbacks start live recording (after permissions), video recording, the two-tab
     * scheduled-live screen or the live-service list; cancel does nothing.
     */
    public void initPop() {
        popupWindow = new LiveVideoPopupWindow(context);
        popupWindow.setOnPopViewClickListener(new LiveVideoPopupWindow.OnPopViewClickListener() {

            @Override
            public void onStartLiveClick() {
                gotoLivRecord();
            }

            @Override
            public void onUploadVideoClick() {
                Intent intent = new Intent(MainTabActivity.this, VideoRecordAct.class);
                startActivity(intent);
            }

            @Override
            public void onStartYuGaoLiveClick() {
                ArrayList<String> strings = new ArrayList<>();
                strings.add("预告直播");
                strings.add("预告列表");
                // Opens the switch screen with two tab titles, starting on index 0.
                WhiteTopBarSwitchActivity.start(context, YuGaoFragment.class.getName(), strings, 0, "");
            }

            @Override
            public void onServiceLiveClick() {
                WhiteTopBarActivity.startAct(context, MyLiveServiceListFragment.class.getName(), "活动列表");
            }


            @Override
            public void onCancleClick() {
            }
        });
    }


    public void gotoLivRecord() {
        // Starts the live-preparation screen only once storage read/write and camera permissions
        // are all granted; a denial shows a short toast instead.
        TedPermission.with(this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(MainTabActivity.this, PrepareLiveActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(MainTabActivity.this, "没有权限", Toast.LENGTH_SHORT).show();
                    }
                })
                .setDeniedMessage(getResources().getString(R.string.denied_message))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .check();
    }

    public SystemBarTintManager getSystemBarTintManager() {
        return systemBarTintManager;
    }


    private void initData() {
        // The launcher badge is cleared whether the unread fetch succeeds or fails.
        PushMessageHelper.getInstance().getNoReadMessageInfo(context, false
                , new DataRequest.DataCallback<PushMessageHelper.NoReadPushMessage>() {
                    @Override
                    public void onSuccess(boolean isEmpty, PushMessageHelper.NoReadPushMessage object) {
                        PushMessageHelper.clearShortcutBadger();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        PushMessageHelper.clearShortcutBadger();
                    }
                });

        // Unlike loginOkSubscription, this one is observed on the IO scheduler; a login-ok intent
        // reports the app-open task if it has not been sent yet.
        loginSub = RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(Schedulers.io())
                .subscribe(intent -> {
                    if (intent != null && TextUtils.equals("com.ds.app.util.IntentConstants_LOGIN_OK_ACTION", intent.getAction())) {
                        postAppOpenTask();
                    }
                });
    }

    private Disposable loginSub;

    private void initAction() {
        mMainTabNavigationView.setBotNavClickListener(this);
        // Item order fixes the positions handled in onBotItemClicked: 0 home news, 1 video topic
        // page, 2 disclosure, 3 convenience services, 4 my info.
        List<BottomItemData> bottomItemDatas = new ArrayList<>(5);
        bottomItemDatas.add(new BottomItemData.Builder(this).setDefaultSelectedIcon(R.drawable.icon_news)
                .setDefaultUnselectedIcon(R.drawable.icon_news_gray)
                .setItemTitle("首页").create());
        bottomItemDatas.add(new BottomItemData.Builder(this).setDefaultSelectedIcon(R.drawable.icon_live)
                .setDefaultUnselectedIcon(R.drawable.icon_live_gray)
                .setItemTitle("视频").create());
        bottomItemDatas.add(new BottomItemData.Builder(this).setDefaultSelectedIcon(R.drawable.icon_tv)
                .setDefaultUnselectedIcon(R.drawable.icon_tv_gray)
                .setItemTitle("爆料").create());
        bottomItemDatas.add(new BottomItemData.Builder(this).setDefaultSelectedIcon(R.drawable.icon_special)
                .setDefaultUnselectedIcon(R.drawable.icon_special_gray)
                .setItemTitle("便民").create());
        bottomItemDatas.add(new BottomItemData.Builder(this).setDefaultSelectedIcon(R.drawable.icon_me)
                .setDefaultUnselectedIcon(R.drawable.icon_me_gray)
                .setItemTitle("我的").create());
        mMainTabNavigationView.setBottomItems(bottomItemDatas);
        mMainTabNavigationView.updateSelectedItem(0);
        // Tags the disclosure and service items so the guide manager can find them; null views are
        // skipped.
        View brokenView = mMainTabNavigationView.getItemView(2);
        if (brokenView != null) {
            brokenView.setTag(GuideViewManager.GUIDE_TAG_BROKEN_NEWS);
        }
        View serviceView = mMainTabNavigationView.getItemView(3);
        if (serviceView != null) {
            serviceView.setTag(GuideViewManager.GUIDE_TAG_SERVICE);
        }

    }

    public void changeStateBarColor(int color) {
        // Reapplies the tint only when the color actually changes; 0 maps to the default
        // transparent color. Example: two calls with 0 in a row apply the tint once.
        if (this.statusBarColor != color) {
            if (color == 0) {
                systemBarTintManager = Util.applyKitKatTranslucency(this, getStatusBarColor());
            } else {
                systemBarTintManager = Util.applyKitKatTranslucency(this, color);
            }
        }

        this.statusBarColor = color;
    }

    /**
     * Adds a hide for every created fragment and clears its visibility hint. Fragments never
     * created stay null and are skipped.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (newsFrag != null) {
            transaction.hide(newsFrag);
            newsFrag.setUserVisibleHint(false);
        }
        if (tvFrag != null) {
            transaction.hide(tvFrag);
            tvFrag.setUserVisibleHint(false);
        }
        if (liveFrag != null) {
            transaction.hide(liveFrag);
            liveFrag.setUserVisibleHint(false);
        }

        if (topicFrag != null) {
            transaction.hide(topicFrag);
            topicFrag.setUserVisibleHint(false);
        }
        if (meFrag != null) {
            transaction.hide(meFrag);
            meFrag.setUserVisibleHint(false);
        }

    }

    @Override
    public void addVideoPlayerToContainer(VideoAdwarePlayView mVideoPlayView) {
        // Going back to portrait re-enables status and navigation bar tint and posts the player on
        // RxBus for its portrait host. It then shows the portrait layout and hides the full-screen
        // one.
        if (systemBarTintManager != null) {
            systemBarTintManager.setStatusBarTintEnabled(true);
            systemBarTintManager.setNavigationBarTintEnabled(true);
        }
        RxBus.getInstance().post(mVideoPlayView);

        portraintLayout.setVisibility(View.VISIBLE);
        fullScreenLayout.setVisibility(View.GONE);
    }

    @Override
    public void addVideoPlayerToFullScreenContainer(VideoAdwarePlayView mVideoPlayView) {
        // Tint is switched off before the base class moves the player to full screen, so the bars
        // are not colored over the video.
        if (systemBarTintManager != null) {
            systemBarTintManager.setStatusBarTintEnabled(false);
            systemBarTintManager.setNavigationBarTintEnabled(false);
        }

        super.addVideoPlayerToFullScreenContainer(mVideoPlayView);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onBackPressed() {
        // Fragment back handlers get the key first. Then the fragment in the live slot may swallow
        // it, and landscape is turned back to portrait. Only after those checks does the two-press
        // exit apply.
        if (!BackHandlerHelper.handleBackPress(this)) {
            if (currentShowId == R.id.bottom_tab_live && liveFrag instanceof YouzanBottomFragment && ((YouzanBottomFragment) liveFrag).isCouldNoBack()) {
                return;
            }
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            if (backPressedCount < 1) {
                backPressedCount++;
                Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT).show();
                // Resets the counter five seconds later. Example: presses at 0 s and 3 s exit;
                // presses at 0 s and 6 s show the toast twice.
                handler.postDelayed(() -> backPressedCount = 0, 5000);
            } else {
                backPressedCount = 0;
                // Ends the whole process rather than finishing the activity.
                System.exit(0);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Portrait pads the container by the status-bar height so content starts below the
        // translucent bar; landscape removes the padding. Both checks run before the base class
        // handles the change.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (activityContainer != null && systemBarTintManager != null)
                activityContainer.setPadding(0, systemBarTintManager.getConfig().getStatusBarHeight(), 0, 0);
        } else {
            if (activityContainer != null) {
                activityContainer.setPadding(0, 0, 0, 0);
            }
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Stops the ad countdown first, so its onFinish cannot fire after the activity is gone.
        stopPopCunter();
        if (loginOkSubscription != null) {
            loginOkSubscription.dispose();
        }
        if (noReadPushMessageChangeListener != null) {
            PushMessageHelper.getInstance().removeNoReadPushMessageChangeListener(noReadPushMessageChangeListener);
        }
        // Told before teardown that this screen is gone, so notification starts no longer route
        // through it.
        NotificationMessageStartManager.getInstance().setMainTabActivityIsLive(false);
        // Both receivers are registered only once the notice is confirmed.
        if (radioReceiver != null) {
            unregisterReceiver(mReceiver);
            unregisterReceiver(radioReceiver);
        }

        if (loginSub != null)
            loginSub.dispose();
        ColumnBasicListManager.getInstance().openVolunes(MainTabActivity.this);
        try {
            // Glide requests are paused only on the main thread and when the activity is not
            // finishing; any exception here is logged and ignored so the rest of onDestroy still
            // runs.
            if (Util.isOnMainThread() && !this.isFinishing()) {
                Glide.with(this).pauseRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clears both floating views, if built, before the base class finishes destruction.
        if (radioInnerFloatView != null) {
            radioInnerFloatView.clear();
        }
        if (radioFloatView != null) {
            radioFloatView.clear();
        }
        super.onDestroy();

    }

    /**
     * -1 means nothing is selected yet, so the first tap on any position, including 0, is not
     * treated as a reselect.
     */
    private int selectedPosition = -1;
    private MainTabNavigationView mMainTabNavigationView = null;

    @Override
    public void onBotItemClicked(View view, int position) {
        // The hides are only queued. Any early return below leaves the transaction uncommitted, so
        // the visible fragment stays as it is.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        boolean shouldCommit = true;
        boolean isReselect = this.selectedPosition == position;
        switch (position) {
            case 0: {
                // Tapping the current home tab triggers the news fragment's auto refresh instead
                // of switching.
                if (isReselect) {
                    if (newsFrag instanceof ImportNewsFragment) {
                        ((ImportNewsFragment) newsFrag).updateAutoRefresh();
                    }
                    return;
                }
                if (newsFrag == null) {
                    newsFrag = ImportNewsFragment.newInstance();
                    transaction.add(R.id.container, newsFrag, TAG_NEWS_FRAG);
                } else {
                    transaction.show(newsFrag);
                }
                newsFrag.setUserVisibleHint(true);
                break;
            }
            case 1: {
                if (isReselect) {
                    return;
                }
                if (topicFrag == null) {
                    topicFrag = new PaikeActNewPageHomeFragment();
                    transaction.add(R.id.container, topicFrag, TAG_TOPIC_FRAG);
                } else {
                    transaction.show(topicFrag);
                }
                topicFrag.setUserVisibleHint(true);
                break;
            }

            case 3: {
                if (isReselect) return;
                if (tvFrag == null) {
                    tvFrag = ThirdLifeServiceFragment.newInstance("fuwu", true);
                    transaction.add(R.id.container, tvFrag, TAG_TV_FRAG);
                } else {
                    transaction.show(tvFrag);
                }

                tvFrag.setUserVisibleHint(true);
                break;
            }

            case 2: {
                // Tapping the current disclosure tab refreshes its data instead of switching.
                if (isReselect) {
                    if (liveFrag instanceof BrokenNewsFragment) {
                        ((BrokenNewsFragment) liveFrag).refreshData();
                    }
                    return;
                }

                // Posted before the disclosure fragment is created or shown, carrying "pos" 8.
                RxBus.getInstance().post(new Intent("com.ds.app.util.IntentConstants_UPDTA_SCORLLITEM").putExtra("pos", 8));
                if (liveFrag == null) {
                    liveFrag = new BrokenNewsFragment();


                    transaction.add(R.id.container, liveFrag, TAG_LIVE_FRAG);
                } else {
                    transaction.show(liveFrag);
                }

                liveFrag.setUserVisibleHint(true);
                break;
            }
            case 4: {
                if (isReselect) {
                    return;
                }
                if (meFrag == null) {
                    meFrag = new MyInfo2Fragment();
                    transaction.add(R.id.container, meFrag, TAG_ME_FRAG);
                } else {
                    transaction.show(meFrag);
                }
                meFrag.setUserVisibleHint(true);
                break;
            }
            default:
                // Unknown positions commit nothing and leave selectedPosition unchanged.
                shouldCommit = false;
                break;
        }
        if (!shouldCommit) return;
        // Recorded only for a real switch, so the next tap on this position counts as a reselect.
        this.selectedPosition = position;
        transaction.commit();
        // After each switch, an intent with the "LiveVideoTabFragment" action and "pos" -1 is
        // posted on RxBus.
        Intent pauseIntent = new Intent();
        pauseIntent.setAction("LiveVideoTabFragment");
        pauseIntent.putExtra("pos", -1);
        RxBus.getInstance().post(pauseIntent);
    }

    @Override
    public void onThemeChanged(@NonNull LocalThemeConfig config) {
        // Passes the new theme to the navigation view so the bottom items restyle.
        mMainTabNavigationView.themeConfigChanged(config);
    }
}
