/*
 * Runs the personal-info tab: a list whose header holds either a signed-out panel with third-party
 * and account sign-in buttons or a signed-in panel with avatar, counts and shortcuts, followed by
 * a menu of tab labels. onViewCreated builds the helpers, inflates both panels once, wires their
 * listeners and registers event-bus and unread-push listeners. Then setLoginView attaches one
 * panel based on the stored account and the server check result. onResume repeats the server check
 * on a background thread, which calls setLoginView again. A third-party sign-in goes from
 * thirdLogin through the shared callback helper into onThirdLoginCompelete, doThirdLogin and the
 * account API. A successful sign-in posts a login-ok intent that this fragment's own bus
 * subscription handles, and onDestroy undoes every registration.
 */
package com.ds.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.core.CoreApp;
import com.norrenia.core.common.Util.IntentUtil;
import com.norrenia.core.common.Util.ToastUtils;
import com.norrenia.core.common.Util.Util;
import com.norrenia.core.common.act.DefaultFragmentActivity;
import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.core.common.model.Account;
import com.norrenia.core.common.view.CircleButton;
import com.norrenia.core.common.view.CustomeProgressDialog;
import com.norrenia.core.common.view.IUserAgreement;
import com.norrenia.core.common.view.UserAgreementManger;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.rx.RxBus;
import com.norrenia.coupon.activity.CouponActivity;
import com.norrenia.logonproject.act.LoginActivity;
import com.norrenia.logonproject.busniness.AccountApi;
import com.norrenia.logonproject.busniness.RegisterUtil;
import com.norrenia.logonproject.busniness.ThirdLoginCallbackHelper;
import com.norrenia.logonproject.dzfragment.PersonInforFragment2;
import com.norrenia.lzcms.liveroom.util.ConcernChanegeInfo;
import com.norrenia.lzcms.liveroom.util.LSLiveUtils;
import com.norrenia.lzcms.liveroom.util.PixelUtil;
import com.norrenia.lzcms.liveroom.util.StringUtil;
import com.norrenia.reportback.fragment.MyReportBackFragment;
import com.norrenia.thirdloginandshare.Constants;
import com.norrenia.thirdloginandshare.login.AbsThirdLogin;
import com.norrenia.thirdloginandshare.login.ThirdLoginFactory;
import com.ds.app.App;
import com.ds.app.R;
import com.ds.app.act.DeepColorTopbarActivity;
import com.ds.app.act.IntegralActivity;
import com.ds.app.act.MainTabActivity;
import com.ds.app.act.PrepareLiveActivity;
import com.ds.app.act.VideoRecordAct;
import com.ds.app.act.WhiteTopBarSwitchActivity;
import com.ds.app.adapter.MyInfoListAdapter;
import com.ds.app.business.AbsRunnable;
import com.ds.app.business.DefaultPostWordObserver;
import com.ds.app.business.FileUploadProgress;
import com.ds.app.business.GradeResourceImpl;
import com.ds.app.business.IGradeResource;
import com.ds.app.business.MyDataManager;
import com.ds.app.business.PostWordManager;
import com.ds.app.business.PushMessageHelper;
import com.ds.app.business.UserEditWordPermissionHelper;
import com.ds.app.business.UserInfoHelper;
import com.ds.app.model.ITabUserView;
import com.ds.app.view.LiveVideoPopupWindow;
import com.ds.app.view.QianDaoPopwindow;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.znq.zbarcode.CaptureActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Implements the third-login listener so ThirdLoginCallbackHelper can deliver platform sign-in
 * results here; it is added in initView and removed in onDestroy.
 */
public class MyInfo2Fragment extends Fragment implements AbsThirdLogin.OnThirdLoginListener {

    /**
     * Bound to the looper of the thread that constructs the fragment; setHeaderViewSize posts its
     * measurement work through it so it runs after the current message.
     */
    private Handler handler = new Handler();

    /**
     * Host activity captured in onCreateView; it stays null before that and is used for inflating
     * views, starting screens and permission checks.
     */
    private Activity context;
    private FrameLayout loginViewContainer;
    private View noLoginView;
    private View loginedView;
    /**
     * Set to true here and never reassigned in this class; it drives the invitation image's
     * visibility and whether its height is added in setHeaderViewSize.
     */
    private boolean isShowInvitation=true;
    /**
     * Reset to false whenever the signed-out panel is shown; setHeaderViewSize adds 60dp to the
     * top height only while it is true.
     */
    private boolean isShowStartLiveBtn;
    private boolean isShowEditWordBtn;
    /**
     * Read from the IS_SHOW_BACK argument in onCreateView; stays false when there are no
     * arguments, so the back icon is hidden.
     */
    private boolean isShowBackBtn;

    //登录显示
    private String[] dynamicLableStrings = new String[]{"商家管理", "开始直播", "记者投稿"};

    private UserEditWordPermissionHelper editWordPermissionHelper;
    private ArrayList<Long> editWordColumnIdList;
    private TabLabel editWordLabel;
    //动态显示
    private ArrayList<TabLabel> dynamicLableList;

    /**
     * Built lazily by initLivePop on the first live tap and reused afterwards.
     */
    private LiveVideoPopupWindow livePopwidow;
    /**
     * Created on the first sign-in tap and reused, so it is shown again instead of rebuilt.
     */
    private QianDaoPopwindow qianDaoPopwindow;
    private IGradeResource gradeResourceHelper;

    private FileUploadProgress fileUploadProgress;

    private MyDataManager dataManager;

    /**
     * Kept as a field so the same instance can be removed from the PushMessageHelper singleton in
     * initRegister and in onDestroy.
     */
    private PushMessageHelper.NoReadPushMessageChangeListener noReadPushMessageChangeListener;

    private TabLabel mycrodsLabel;
    private TabLabel gradeLabel;
    private TabLabel messageLabel;
    private AccountApi accountApi;

    /**
     * Backing list shared with the adapter: list positions are offset by the header count, and any
     * change here must be followed by adapter.notifyDataSetChanged.
     */
    private ArrayList<ITabUserView> tabList;
    private MyInfoListAdapter adapter;

    /**
     * Argument key; a true value makes the back icon in the signed-in header visible and lets it
     * finish the host activity.
     */
    public static final String IS_SHOW_BACK="showBack";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        if (getArguments() != null) {
            isShowBackBtn = getArguments().getBoolean(IS_SHOW_BACK);
        }
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.frag_my_info_layout, null);
        return view;
    }

    /**
     * Starts true so the first setLoginView relies only on the stored account until checkLogin
     * delivers the server's answer.
     */
    private boolean checkLoginResult = true;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Helpers must exist before setLoginView and the click handlers run, and initLoginTopView
        // must run before initAction because it looks up every view that initAction wires.
        dataManager = new MyDataManager(getActivity());
        editWordPermissionHelper = new UserEditWordPermissionHelper(context);
        gradeResourceHelper = new GradeResourceImpl();
        accountApi = new AccountApi(getActivity());
        initView(view);
        initLoginTopView(view);

        // An empty listener makes the root clickable, so touches that hit no child are consumed
        // here instead of passing to views behind the fragment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Runs after initLoginTopView so the header is already added to the list when the adapter
        // is set.
        setListAdapter(zoomListView);
        initAction();
        initRegister();
        initUploadFileData();
        // The panel is chosen from cached data first; updateUserInfo then refreshes the header
        // from the server when the request succeeds.
        setLoginView();//登录View设置
        updateUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The server check runs on every resume, so a session that ended while another screen was
        // open swaps back to the signed-out panel.
        checkLogin();
    }

    /**
     * Written only by setLoginView: the account and user must be present and checkLoginResult must
     * be true; checkIslogin and the login-ok handler read it.
     */
    private boolean isLogin;
    public void checkLogin() {
        // The just value only seeds the chain: map discards it and calls accountApi.isLoginCheck
        // on an io thread, and the result is delivered on the main thread before any view is
        // touched.
        loginCheckSubscription = Observable.just(isLogin).subscribeOn(Schedulers.io()).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                return accountApi.isLoginCheck();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The result is stored before setLoginView reads it; a false result shows the
                // signed-out panel even when an account is cached.
                checkLoginResult = aBoolean;
                setLoginView();
                updateUserInfo();
            }
        });
    }

    private void initView(View view) {
        zoomListView = view.findViewById(R.id.pull_to_zoom_view);

        // The helper keeps this fragment as a listener until onDestroy removes it.
        ThirdLoginCallbackHelper.getInstance().addOnThirdLoginListener(this);


    }

    /**
     * Wires click handlers on views found by initLoginTopView; several of them read
     * App.getInstance().getAccount().getUser() and therefore depend on being reachable only from
     * the signed-in panel.
     */
    private void initAction() {
        scannerView.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivity(intent);
        });

        //返回
        backView.setOnClickListener(view -> {
            getActivity().finish();
        });

        userLogoView.setOnClickListener(view -> {
            // This assumes a logged-in user, since getAccount().getUser() is dereferenced directly.
            // The view only receives taps while the logged-in header is attached.
            IntentUtil.gotoPersonHomeAct(getActivity(), App.getInstance().getAccount().getUser().getId());

        });

        // Platform codes: getThirdTypeString and getThirdClientId map 2 to qq and 1 to weibo, and
        // every other value, including 11, to weixin.
        weuxinBtn.setOnClickListener(view -> {
            thirdLogin(11);
        });
        qqBtn.setOnClickListener(view -> {
            thirdLogin(2);
        });
        weiBoBtn.setOnClickListener(view -> {
            thirdLogin(1);
        });


        accountLogo.setOnClickListener(view -> {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            startActivity(loginIntent);
        });

        telePhonbtn.setOnClickListener(view -> {
            RegisterUtil.goRegister(getActivity());
        });

        storeView.setOnClickListener(view -> {
            WhiteTopBarActivity.startAct(getActivity(), MyCollectsFragment.class.getName(), "收藏", "清除全部");
        });
        concernView.setOnClickListener(view -> {
            WhiteTopBarActivity.startAct(getActivity(), MyAttentionFragment.class.getName(), "我关注的");
        });
        fansView.setOnClickListener(view -> {
            WhiteTopBarActivity.startAct(getActivity(), MyFansFragment.class.getName(), "我的粉丝");
        });


        // The settings screen opens only after checkIslogin passes; otherwise a not-signed-in
        // toast appears.
        userSettingsView.setOnClickListener(view -> {
            if (checkIslogin()) {
                DefaultFragmentActivity.start(getActivity(), PersonInforFragment2.class.getName());
            }

        });
        // The sign-in popup opens only while the box is unchecked; the box is checked by
        // setQiandaoInfo or by the sign-in bus event in initRegister.
        userQiandaoView.setOnClickListener(view -> {
            if (!userQiandaoView.isChecked()) {
                showQiandaoWindow(view);
            }
        });


        myCardView.setOnClickListener(view -> {
            DeepColorTopbarActivity.start(getActivity(), ShareCard.class.getName(), "分享名片", null);
        });

        // Uses the same direct account dereference as the avatar tap; the text view sits in the
        // signed-in panel.
        myProductView.setOnClickListener(view -> {
            IntentUtil.gotoPersonHomeAct(getActivity(), App.getInstance().getAccount().getUser().getId());
        });

        myLevelView.setOnClickListener(view -> {
            WhiteTopBarActivity.startAct(context, LevelWebFragment.class.getName(), "个人等级");
        });

        relativeMessage.setOnClickListener(view -> {
            WhiteTopBarActivity.startAct(context, MyMessageTypeFragment.class.getName(), "我的消息");
        });

        blackListView.setOnClickListener(view -> {
            WhiteTopBarActivity.startAct(context, BlackNumFragment.class.getName(), "黑名单");

        });
    }


    /**
     * Builds the live popup once and routes its four actions to live recording, video upload, the
     * preview list screen and the service list; cancel does nothing.
     */
    private void initLivePop() {
        livePopwidow = new LiveVideoPopupWindow(context);
        livePopwidow.setOnPopViewClickListener(new LiveVideoPopupWindow.OnPopViewClickListener() {
            @Override
            public void onStartLiveClick() {
                gotoLivRecord();
            }

            @Override
            public void onUploadVideoClick() {
                Intent intent = new Intent(context, VideoRecordAct.class);
                startActivity(intent);
            }

            @Override
            public void onStartYuGaoLiveClick() {
                ArrayList<String> titles = new ArrayList<>();
                titles.add("预告直播");
                titles.add("预告列表");
                WhiteTopBarSwitchActivity.start(context, YuGaoFragment.class.getName(), titles, 0, "");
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

    /**
     * Requests storage read/write and camera permissions through TedPermission;
     * PrepareLiveActivity starts only when all are granted, and a denial shows a short toast
     * instead.
     */
    public void gotoLivRecord() {
        TedPermission.with(context)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(context, PrepareLiveActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(context, "没有权限", Toast.LENGTH_SHORT).show();
                    }
                })
                .setDeniedMessage(context.getResources().getString(R.string.denied_message))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .check();
    }


    /**
     * Lazily created and kept, so repeated taps reuse one popup anchored to the tapped view.
     */
    private void showQiandaoWindow(View view) {
        if (qianDaoPopwindow == null) {
            qianDaoPopwindow = new QianDaoPopwindow(getActivity());
        }
        qianDaoPopwindow.show(view);
    }


    /**
     * Registers the unread-push listener and three event-bus subscriptions; all of them are undone
     * in onDestroy.
     */
    private void initRegister() {
        // A view created again replaces what the earlier one registered.
        if (noReadPushMessageChangeListener != null) {
            PushMessageHelper.getInstance().removeNoReadPushMessageChangeListener(noReadPushMessageChangeListener);
        }
        if (loginOkSubscription != null)
            loginOkSubscription.dispose();
        if (concernSubscription != null)
            concernSubscription.dispose();

        // Any non-null unread message shows the red dot and a null one hides it; the field check
        // avoids touching views before initLoginTopView has run.
        noReadPushMessageChangeListener = new PushMessageHelper.NoReadPushMessageChangeListener() {
            @Override
            public void onNoReadMessage(PushMessageHelper.NoReadPushMessage msg) {
                if (imageMessagePoint != null) {
                    boolean isShow = msg != null;
                    setShowPoint(isShow);
                }
            }
        };
        PushMessageHelper.getInstance().addNoReadPushMessageChangeListener(noReadPushMessageChangeListener);
        // Reacts to the login-ok intent only when the cached account state differs from isLogin.
        // For example, with isLogin false and a user now stored, true differs from false, so the
        // server check, the user refresh and the unread fetch run; a repeated event with no change
        // does nothing.
        loginOkSubscription = RxBus.getInstance().toObserverable(Intent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Intent>() {
            @Override
            public void accept(Intent intent) throws Exception {
                if (intent.getAction().equals("com.ds.app.util.IntentConstants_LOGIN_OK_ACTION")) {
                    boolean hasStoredUser = App.getInstance().getAccount() != null && App.getInstance().getAccount().getUser() != null;
                    if (hasStoredUser != isLogin) {
                        checkLogin();
                        updateUserInfo();
                        PushMessageHelper.getInstance().getNoReadMessageInfo(context,true,null);

                    }

                } else if (TextUtils.equals(intent.getAction(), "com.norrenia.core.common.Util.qian.dao")) {
                    userQiandaoView.setChecked(true);
                    updateUserInfo();
                }
            }
        });

        // Created only once because of the null check, unlike the other two subscriptions, which
        // initRegister disposes and recreates; it lives until onDestroy.
        if (favritySubscription == null) {
            favritySubscription = RxBus.getInstance().toObserverable(Intent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Intent>() {
                @Override
                public void accept(Intent intent) throws Exception {
                    // Favourite events re-fetch the collection count, attention events re-fetch
                    // the whole user, and blacklist events re-fetch the blacklist count; other
                    // actions are ignored.
                    if (intent.getAction().equals("com.norrenia.core.common.uset.raltion") || intent.getAction().equals("com.norrenia.core.common.uset.raltion_FAVIRITY")) {
                        setMyStoreTextNum();
                    } else if (intent.getAction().equals("com.ds.app.util.IntentConstants_UPDTA_ATTEION") || intent.getAction().equals("com.ds.app.util.IntentConstants_UPDTA_ATTEION_Def")) {
                        updateUserInfo();
                    } else if (intent.getAction().equals("com.norrenia.core.common.user.blackNum")) {
                        getBlackNum();
                    }
                }
            });
        }

        // Adjusts the follow count locally from the change event without a server call, and writes
        // it back into the cached account user so later reads agree.
        concernSubscription = RxBus.getInstance().toObserverable(ConcernChanegeInfo.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ConcernChanegeInfo>() {
                    @Override
                    public void accept(ConcernChanegeInfo cancerninfo) throws Exception {
                        Account account = App.getInstance().getAccount();
                        if (cancerninfo == null) return;
                        if (account != null && account.getUser() != null) {
                            boolean isadd = cancerninfo.isAdd();
                            // The sign comes from isAdd and the size from getChangeNum. For
                            // example, count 3, isAdd false and change 5 give 3 − 5 = −2, which
                            // the next step clamps to 0.
                            long newCount = account.getUser().getFollow_count() + (isadd ? 1 : -1) * cancerninfo.getChangeNum();
                            if (newCount < 0) {
                                newCount = 0;
                            }
                            account.getUser().setFollow_count(newCount);
                            setUserConcernDataView(newCount);
                        }
                    }
                }
        );
    }
    /**
     * Null check needed because unread callbacks can arrive before the signed-in panel's views are
     * looked up.
     */
    private void setShowPoint(boolean isShow) {
        if(imageMessagePoint!=null){
            imageMessagePoint.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each subscription is disposed in onDestroy; loginOk and concern are also disposed before
     * re-subscribing in initRegister.
     */
    private Disposable loginOkSubscription;
    private Disposable favritySubscription;
    private Disposable concernSubscription;
    private Disposable loginCheckSubscription;


    /**
     * The list view; its header holds loginViewContainer's panel, and its rows come from tabList.
     */
    private ListView zoomListView;


    /**
     * These views come from the signed-out panel inflated in initLoginTopView.
     */
    private ImageView weiBoBtn;
    private ImageView qqBtn;
    private ImageView weuxinBtn;
    private TextView accountLogo;
    private TextView telePhonbtn;
    private ImageView scannerView;
    private ImageView backView;
    private ImageView imageMessagePoint;
    private RelativeLayout relativeMessage;
    private View blackListView;

    /**
     * These views come from the signed-in panel; they exist even while it is detached, so updates
     * to them never hit null after initLoginTopView.
     */
    private CircleButton userLogoView;
    private CheckedTextView userQiandaoView;
    private View userSettingsView;
    private TextView userNameView;
    //我的资源
    private View storeView;
    private TextView storeNumView;
    private View concernView;
    private TextView concernNumView;
    private View fansView;
    private TextView fansNumView;
    private TextView blackNumView;

    private TextView myCardView;
    private TextView myProductView;
    private TextView myLevelView;
    private TextView mymessageView;

    private ImageView imageInvitation;


    /**
     * Adds the header row and inflates both panels once; they stay detached until setLoginView
     * puts one into loginViewContainer, so swapping panels keeps their views and listeners.
     */
    private void initLoginTopView(View view) {
        zoomListView.addHeaderView(LayoutInflater.from(context).inflate(R.layout.frag_my_info_header, null));
        loginViewContainer = view.findViewById(R.id.login_view_container);
        noLoginView = LayoutInflater.from(context).inflate(R.layout.no_login_layout_3, null);
        weuxinBtn = noLoginView.findViewById(R.id.no_login_weixin);
        qqBtn = noLoginView.findViewById(R.id.no_login_qq);
        weiBoBtn = noLoginView.findViewById(R.id.no_login_weibo);
        accountLogo = noLoginView.findViewById(R.id.no_account_logon_btn);
        telePhonbtn = noLoginView.findViewById(R.id.no_telephone_logon_btn);


        loginedView = LayoutInflater.from(context).inflate(R.layout.my_logined_layout2, null);
        imageInvitation=loginedView.findViewById(R.id.image_invite);
        imageInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WhiteTopBarActivity.startAct(context, InvitationWebFragment.class.getName(), "邀请码");
            }
        });
        // Visibility is fixed at inflation from isShowInvitation.
        imageInvitation.setVisibility(isShowInvitation?View.VISIBLE:View.GONE);

        userLogoView = loginedView.findViewById(R.id.user_logo_image_view);
        userSettingsView = loginedView.findViewById(R.id.user_settings_image);
        userNameView = loginedView.findViewById(R.id.user_name_text);
        userQiandaoView = loginedView.findViewById(R.id.user_qiandao_text);

        storeView = loginedView.findViewById(R.id.user_store_view);
        concernView = loginedView.findViewById(R.id.user_concern_view);
        fansView = loginedView.findViewById(R.id.user_fans_view);
        blackListView = loginedView.findViewById(R.id.user_black_list_view);

        storeNumView = loginedView.findViewById(R.id.user_store_num_text);
        concernNumView = loginedView.findViewById(R.id.user_concern_num_text);
        fansNumView = loginedView.findViewById(R.id.user_fans_num_text);
        blackNumView = loginedView.findViewById(R.id.user_black_list_num_text);

        myCardView = loginedView.findViewById(R.id.text_my_card);
        myProductView = loginedView.findViewById(R.id.text_my_product);
        myLevelView = loginedView.findViewById(R.id.text_my_level);
        mymessageView = loginedView.findViewById(R.id.text_my_message);
        relativeMessage=loginedView.findViewById(R.id.relative_message);
        imageMessagePoint=loginedView.findViewById(R.id.image_message_point);

        scannerView = loginedView.findViewById(R.id.image_scanner);
        backView = loginedView.findViewById(R.id.image_back);
        // The back icon appears only when the host passed IS_SHOW_BACK as true.
        if(isShowBackBtn) {
            backView.setVisibility(View.VISIBLE);
        }else{
            backView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks a MainTabActivity host for a black status bar when isChange is true and 0 otherwise;
     * any other host is left unchanged.
     */
    private void changeStatusBarColor(boolean isChange) {

        if (context instanceof MainTabActivity) {
            ((MainTabActivity) context).changeStateBarColor(!isChange ? 0 : getResources().getColor(R.color.black));
        }
    }

    /**
     * Progress UI attaches to the main activity's root layout only when hosted by MainTabActivity;
     * the upload observer and percent listener are then set on the PostWordManager singleton.
     */
    private void initUploadFileData() {
        fileUploadProgress = new FileUploadProgress(context);
        if (getActivity() instanceof MainTabActivity) {
            RelativeLayout layout = getActivity().findViewById(R.id.act_main_root_layout);
            fileUploadProgress.setProgressContainer(layout);
            PostWordManager.getInstance().setPostWordObserver(new DefaultPostWordObserver(fileUploadProgress));
            PostWordManager.getInstance().setUploadPercentListener(fileUploadProgress);
        }
    }

    /**
     * Fetches the current user from the server; the header updates only when the account and user
     * are non-null, and a failure is only logged.
     */
    private void updateUserInfo() {
        UserInfoHelper.updateCurrentUserInfo(context, new DataRequest.DataCallback<Account>() {
            @Override
            public void onSuccess(boolean isAppend, Account data) {
                if (data != null && data.getUser() != null) {
                    setUserBaseInfoShow(data.getUser());
                }
            }

            @Override
            public void onFail(ApiException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Clears the container first so exactly one panel is attached. For example, a cached user with
     * checkLoginResult false yields isLogin false and the signed-out panel.
     */
    private void setLoginView() {
        loginViewContainer.removeAllViews();
        isLogin = App.getInstance().getAccount() != null && App.getInstance().getAccount().getUser() != null && checkLoginResult;
        if (!isLogin) {
            loginViewContainer.addView(noLoginView);
            isShowEditWordBtn = false;
            isShowStartLiveBtn = false;
            // Removes the server-provided labels on sign-out; because tabList is the adapter's
            // data, the adapter must be notified.
            if (dynamicLableList != null && dynamicLableList.size() > 0) {
                tabList.removeAll(dynamicLableList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Signed in: attaches the panel, fills it from cached data, then starts the sign-in
            // state, blacklist, collection, unread and dynamic-label requests.
            Account.UserBean user = App.getInstance().getAccount().getUser();
            loginViewContainer.addView(loginedView);
            setUserBaseInfoShow(user);
            setQiandaoInfo();
            getBlackNum();
            setMyStoreTextNum();

            getNoReadMessage();
            setDynamicalLableList();
        }
        setHeaderViewSize(isLogin);
    }

    //动态获取商家权限
    private void setDynamicalLableList() {

        // For each returned label, any tab already carrying the same text is removed first, so
        // signing in again does not add duplicates. The returned labels are then inserted before
        // the last menu item.
        dataManager.getDynamicalLableList(dynamicLableStrings, new Consumer<ArrayList<TabLabel>>() {
            @Override
            public void accept(ArrayList<TabLabel> data) throws Exception {
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        for (int j = 0; j < tabList.size(); j++) {
                            if (tabList.get(j).getTabViewText().equals(data.get(i).text)) {
                                tabList.remove(j);
                            }
                        }
                    }
                    dynamicLableList = data;
                    // The last returned label shows a divider, separating the dynamic group from
                    // the fixed items.
                    dynamicLableList.get(dynamicLableList.size() - 1).setShowDivideView(true);
                    // Inserts at size − 1, just before the final item. For example, with the six
                    // fixed labels and two returned ones, they go to index 5, ahead of the
                    // service-agreement item, and the size becomes 8; this needs tabList to be
                    // non-empty.
                    tabList.addAll(tabList.size() - 1, dynamicLableList);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Third-party sign-in details kept between doThirdLogin and the callback's onSuccess, which
     * saves them.
     */
    private String openid;
    private String thirdType;
    private String app_id;
    private boolean isthirdLogin;

    /**
     * Asks the push helper for unread info; on success the red dot follows whether any unread
     * message was returned, and a failure is only logged.
     */
    private void getNoReadMessage() {
        PushMessageHelper.getInstance().getNoReadMessageInfo(context, true, new DataRequest.DataCallback<PushMessageHelper.NoReadPushMessage>() {
            @Override
            public void onSuccess(boolean isAppend, PushMessageHelper.NoReadPushMessage data) {

                if (imageMessagePoint != null) {
                    setShowPoint(data != null);
                }

            }

            @Override
            public void onFail(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The count is shown through StringUtil.getNumKString; on failure the view falls back to "0".
     */
    private void getBlackNum() {
        dataManager.getBlackNum(new DataRequest.DataCallback<Integer>() {
            @Override
            public void onSuccess(boolean isAppend, Integer data) {
                blackNumView.setText(StringUtil.getNumKString(data));
            }

            @Override
            public void onFail(ApiException e) {
                Log.e("onfail", e.getMessage());
                blackNumView.setText("0");
            }
        });
    }

    /**
     * Fills avatar, nickname, follow count and fan count; setUserConcernDataView is shared with
     * the concern-change handler so both format the count the same way.
     */
    private void setUserBaseInfoShow(Account.UserBean user) {
        setLoginedLogoImage(user.getAvatar_url());
        userNameView.setText(user.getNickname());
        setUserConcernDataView(user.getFollow_count());
        fansNumView.setText(StringUtil.getNumKString(user.getFan_count()));
    }

    private void setUserConcernDataView(long count) {
        concernNumView.setText(StringUtil.getNumKString(count));
    }


    /**
     * The box reflects the server's sign-in state and is unchecked on failure, which keeps the
     * popup reachable.
     */
    private void setQiandaoInfo() {
        dataManager.isQianDao(new DataRequest.DataCallback<Boolean>() {
            @Override
            public void onSuccess(boolean isAppend, Boolean data) {
                userQiandaoView.setChecked(data);
            }

            @Override
            public void onFail(ApiException e) {
                e.printStackTrace();
                userQiandaoView.setChecked(false);
            }
        });

    }

    /**
     * Posted to the handler so the invitation image has a chance to be measured first. Signed in:
     * top height is 60dp with the live button plus the status bar height, the header image is
     * 185dp, and the lower part is 60 + 65 + 8dp plus the invitation height. For example, at
     * density 3 that is 399px plus that height. Signed out, the header image is 265dp.
     */
    private void setHeaderViewSize(final boolean isLogined) {

        // AbsRunnable hands isLogined to runData as its argument.
        handler.post(new AbsRunnable<Boolean>(isLogined) {

            @Override
            public void runData(Boolean isLogin) {
                //获取屏幕宽度
                int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
                if (isLogin) {

                    int topViewHeght = 0;
                    if (isShowStartLiveBtn) {
                        topViewHeght += PixelUtil.dp2px(context, 60);
                    }
                    topViewHeght += getStatusBarHeight();

                    int headerImageHeight = PixelUtil.dp2px(context, 185);

                    int lowHeight = PixelUtil.dp2px(context, 60) + PixelUtil.dp2px(context, 65) +( isShowInvitation ? imageInvitation.getHeight()  :0)+ PixelUtil.dp2px(context, 8);

                } else {
                    int headerImageHeight = PixelUtil.dp2px(context, 265);
                }
            }
        });

    }


    /**
     * Returns 0 unless the host is MainTabActivity, whose tint manager supplies the status bar
     * height.
     */
    private int getStatusBarHeight() {
        int result = 0;
        if (getActivity() != null && getActivity() instanceof MainTabActivity) {
            result = ((MainTabActivity) getActivity()).getSystemBarTintManager().getConfig().getStatusBarHeight();
        }
        return result;
    }


    /**
     * A null or empty URL shows the default drawable instead of loading an image.
     */
    private void setLoginedLogoImage(String url) {
        if(TextUtils.isEmpty(url)){
            userLogoView.setImageResource(R.drawable.icon_defalut_no_login_logo);
        }else {
            LSLiveUtils.showUserLogoImage(context, userLogoView, url);
        }
    }


    /**
     * Creates the adapter, the item-click routing and the six fixed labels; labels from
     * setDynamicalLableList are inserted later, before the last of these.
     */
    public void setListAdapter(ListView listView) {
        adapter = new MyInfoListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows. For example, with one header, position 1
                // becomes index 0, the first label; taps on the header give a negative index and
                // are ignored by the next check.
                int index =position-listView.getHeaderViewsCount();
                if (tabList != null && index >=0 && index < tabList.size()) {
                    TabLabel label = (TabLabel) tabList.get(index);
                    goLabel(label);
                }
            }
        });
         // Created after the click listener is set, but before any tap can occur, so the
         // listener's null check only matters during setup.
         tabList = new ArrayList<>();

        TabLabel shopLabel = new TabLabel("积分商城", R.drawable.icon_my_info_shopping);
        tabList.add(shopLabel);

        TabLabel footprintLabel = new TabLabel("我的足迹", R.drawable.icon_my_info_view);
        tabList.add(footprintLabel);

        TabLabel aboutLabel = new TabLabel("关于我们", R.drawable.icon_my_info_about_us);
        tabList.add(aboutLabel);

        TabLabel suggestLabel = new TabLabel("意见反馈", R.drawable.icon_my_info_suggest);
        tabList.add(suggestLabel);

        TabLabel privacyLabel = new TabLabel("隐私政策", R.drawable.icon_my_info_reporter);
        tabList.add(privacyLabel);

        TabLabel agreementLabel = new TabLabel("服务协议", R.drawable.icon_my_info_order);
        tabList.add(agreementLabel);

        adapter.update(tabList, false);

    }


    /**
     * Labels whose text is part of the comma-joined string of privacy, agreement and about open
     * without sign-in; every other label passes through checkIslogin, which toasts and stops when
     * signed out.
     */
    private void goLabel(TabLabel label) {
        if(!("隐私政策,服务协议,关于我们").contains(label.text)){
            if(!checkIslogin()){
                return;
            }
        }
        // Routing is by label text, so a label must match a case exactly; text with no case, and
        // the empty order-query case, do nothing.
        switch (label.text) {
            case "我的钱包":
                WhiteTopBarActivity.start(getActivity(), WalletFragment.class.getName());
                break;
            case "订单查询":
                break;
            case "任务中心":
                WhiteTopBarActivity.startAct(context, MyDailyTaskWebFragment.class.getName(), "任务中心");


                break;
            case "我的卡券":
                WhiteTopBarActivity.startAct(context, MyCardWebFragment.class.getName(), "我的卡券", "");
                break;
            case "商家管理":
                Intent intent = new Intent(getActivity(),CouponActivity.class);
                startActivity(intent);

                break;
            // On the first tap the live agreement from an asset file is shown; the popup opens
            // only when the user agrees. The flag is written right after the window is shown,
            // before the callback runs, so later taps open the popup directly.
            case "开始直播":
                boolean isShow = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("isShowLive", false);
                if (!isShow) {
                    final String uesrAgreementContent = Util.readAssertResource(getActivity(), "useragreement.txt");
                    UserAgreementManger.getInstance().showUserAgreementWindow(getActivity(), loginedView, "直播协议", uesrAgreementContent, true, new IUserAgreement.CallBack() {
                        @Override
                        public void callback(boolean agreed) {
                            if (agreed) {
                                if (livePopwidow == null) {
                                    initLivePop();
                                }
                                livePopwidow.show(loginedView);
                            }
                        }
                    });
                    // commit writes synchronously on the main thread.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("isShowLive", true).commit();

                } else {

                    if (livePopwidow == null) {
                        initLivePop();
                    }
                    livePopwidow.show(loginedView);
                }
                break;
            case "记者投稿":

                WhiteTopBarActivity.startAct(context, MyReportBackFragment.class.getName(), "我的回传", "新建");

                break;
            case "我的足迹":
                WhiteTopBarActivity.startAct(context, CmsBrowseFragment.class.getName(), "我的足迹", "编辑");

                break;
            case "积分商城":
                startActivity(new Intent(context, IntegralActivity.class));
                break;
            case "在线商城":
                WhiteTopBarActivity.startAct(context, WebShopFragment.class.getName(), "在线商城");
                break;
            case "关于我们":
                WhiteTopBarActivity.startAct(context, AboutInfoFragment.class.getName(), "关于我们");
                break;
            case "意见反馈":

                WhiteTopBarActivity.startAct(context, SuggestWebFragment.class.getName(), "意见反馈");
                break;
            case "隐私政策":
                NoticeDetailFragment.start(getContext(), "yinsizhengce");

                break;
            case "服务协议":
                NoticeDetailFragment.start(getContext(), "fuwuxieyi");
                break;
        }
    }

    /**
     * Reads isLogin as last set by setLoginView, and shows a toast when false.
     */
    private boolean checkIslogin() {
        if (!isLogin) {
            ToastUtils.toastMsgFunction(getContext(),"您还没有登录");
        }
        return isLogin;
    }


    /**
     * Fetches the collection count into the signed-in panel; a failure leaves the previous text
     * and is only logged.
     */
    private void setMyStoreTextNum() {

        dataManager.getMyStoreNum(new DataRequest.DataCallback<Integer>() {
            @Override
            public void onSuccess(boolean isAppend, Integer data) {
                storeNumView.setText(data + "");
            }

            @Override
            public void onFail(ApiException e) {

                e.printStackTrace();
            }
        });


    }

    /**
     * Undoes everything from initRegister, checkLogin and initView, and dismisses an open progress
     * dialog so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginOkSubscription != null)
            loginOkSubscription.dispose();
        if (favritySubscription != null)
            favritySubscription.dispose();
        if (concernSubscription != null)
            concernSubscription.dispose();
        if (loginCheckSubscription != null)
            loginCheckSubscription.dispose();
        if (noReadPushMessageChangeListener != null) {
            PushMessageHelper.getInstance().removeNoReadPushMessageChangeListener(noReadPushMessageChangeListener);
        }

        if (loading != null) {
            loading.dismiss();
        }
        ThirdLoginCallbackHelper.getInstance().removeOnThirdLoginListener(this);

    }

    /**
     * Shows the progress dialog, marks the flow as third-party for the callback, and starts the
     * platform sign-in; the result returns through ThirdLoginCallbackHelper to
     * onThirdLoginCompelete or onThirdLoginError.
     */
    protected void thirdLogin(int platform) {
        loading = CustomeProgressDialog.show(getActivity(), "正在登录...");
        isthirdLogin = true;
        thirdLogin = ThirdLoginFactory.createThirdLogin(getActivity(), platform, ThirdLoginCallbackHelper.getInstance());
        thirdLogin.login();

    }

    private AbsThirdLogin thirdLogin;
    private String token;

    /**
     * A new dialog is shown only when none is showing. Token, openid, type and client id are
     * stored in fields because the shared callback's onSuccess saves them after the server
     * answers.
     */
    private void doThirdLogin(String token, final String openid, final int platform) {
        if (loading == null || !loading.isShowing()) {
            loading = CustomeProgressDialog.show(getActivity(), "正在登录...");
        }

        this.token = token;
        this.openid = openid;
        this.thirdType = getThirdTypeString(platform);
        this.app_id = getThirdClientId(platform);
        accountApi.thirdLogin(thirdType, app_id, this.token, openid, callback);

    }

    /**
     * Picks the platform's client id from Constants, using the same code mapping as
     * getThirdTypeString.
     */
    public String getThirdClientId(int platform) {
        String clientId = "";
        if (platform == 2) {
            // QQ
            clientId = Constants.getInstance(context).getQqAppId();
        } else if (platform == 1) {
            // 微博
            clientId = Constants.getInstance(context).getWeiboAppKey();
        } else {
            clientId = Constants.getInstance(context).getWeChat_APP_ID();
        }
        return clientId;
    }


    /**
     * Stores the third-party credentials with a saved flag in the private Account_Info
     * preferences, written synchronously with commit.
     */
    public void saveLoginToken(String token, String openid, String type, String app_id) {
        SharedPreferences preferences = getActivity().getSharedPreferences("Account_Info", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isTPAccountSaved", true);
        editor.putString("token", token);
        editor.putString("openid", openid);
        editor.putString("type", type);
        editor.putString("appid", app_id);
        editor.commit();
    }

    /**
     * The platform sign-in object is torn down before the server sign-in starts with the returned
     * token and openid.
     */
    @Override
    public void onThirdLoginCompelete(String token, String openid, int platform) {
        if (thirdLogin != null) {
            thirdLogin.onDestory();
        }
        doThirdLogin(token, openid, platform);
    }

    /**
     * Only dismisses the dialog and tears down the platform object; no message is shown for the
     * error code.
     */
    @Override
    public void onThirdLoginError(int error) {
        if (loading != null) {
            loading.dismiss();
        }
        if (thirdLogin != null) {
            thirdLogin.onDestory();
        }
    }

    /**
     * Maps platform codes to the type sent to the server: 2 gives qq, 1 gives weibo, and anything
     * else gives weixin.
     */
    public String getThirdTypeString(int platform) {
        String type = "";
        if (platform == 2) {
            type = "qq";
        } else if (platform == 1) {
            type = "weibo";
        } else {
            type = "weixin";
        }

        return type;
    }

    /**
     * One shared progress dialog; every success and failure path dismisses it, as does onDestroy.
     */
    private CustomeProgressDialog loading;

    /**
     * Server sign-in result handler used by doThirdLogin.
     */
    private DataRequest.DataCallback<Account> callback = new DataRequest.DataCallback<Account>() {
        @Override
        public void onSuccess(boolean isAppend, Account data) {
            // Saves the credentials only for third-party sign-ins, then posts the login-ok intent
            // so this fragment's bus subscription swaps the panel and refreshes. It also reports
            // the push device id, whose outcome is only logged.
            if (isthirdLogin) {
                saveLoginToken(token, openid, thirdType, app_id);
            }
            if (loading != null) {
                loading.dismiss();
            }
            RxBus.getInstance().post(new Intent("com.ds.app.util.IntentConstants_LOGIN_OK_ACTION"));
            // 上报推送设备id
            AccountApi.submitDeviceId(getActivity(), CoreApp.getInstance().getPushDeviceId(), new DataRequest.DataCallback<Void>() {
                @Override
                public void onSuccess(boolean isAppend, Void data) {

                    Log.e("AliyunPush", "更新推送设备成功");
                }

                @Override
                public void onFail(ApiException e) {
                    Log.e("AliyunPush", "更新推送设备失败");
                }
            });

        }

        // Shows the API error through ToastUtils and dismisses the dialog; the panel is left as it
        // was.
        @Override
        public void onFail(ApiException e) {
            e.printStackTrace();
            ToastUtils.toastApiexceFunction(getActivity(),e);
            if (loading != null) {
                loading.dismiss();
            }
        }
    };

    /**
     * Menu row model read by the adapter through ITabUserView; its text is also the key that
     * goLabel routes on and that setDynamicalLableList uses to remove duplicates.
     */
    public static class TabLabel implements ITabUserView {

        //菜单文字
        private String text;
        //菜单图标
        private int imageRes;

        //右上角是否显示小红点
        private boolean isShowPoint;

        private String contentImagePath;
        private String contentText;

        private boolean isShowDivideView;


        public TabLabel(String text, int imageRes) {

            this.text = text;
            this.imageRes = imageRes;

        }
        /**
         * The divider flag can also be set later through setShowDivideView, as
         * setDynamicalLableList does for its last label.
         */
        public TabLabel(String text, int imageRes, boolean isShowDivideView) {

            this.text = text;
            this.imageRes = imageRes;
            this.isShowDivideView=isShowDivideView;

        }
        @Override
        public String getTabViewText() {
            return text;
        }

        @Override
        public int getTabViewImageRes() {
            return imageRes;
        }

        /**
         * Always returns null; this type supplies only a drawable resource as its icon.
         */
        @Override
        public String getTabViewImageUrl() {
            return null;
        }

        @Override
        public boolean isShowRightTopPoint() {
            return isShowPoint;
        }

        @Override
        public String getTabImageContent() {
            return contentImagePath;
        }

        /**
         * Returns an empty string instead of null when no content text is set.
         */
        @Override
        public String getTabTextContent() {
            return TextUtils.isEmpty(contentText) ? "" : contentText;
        }

        @Override
        public boolean isShowDivideView() {
            return isShowDivideView;
        }

        public boolean isShowPoint() {
            return isShowPoint;
        }

        public void setShowPoint(boolean showPoint) {
            isShowPoint = showPoint;
        }

        public String getContentImagePath() {
            return contentImagePath;
        }

        public void setContentImagePath(String contentImagePath) {
            this.contentImagePath = contentImagePath;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        /**
         * Used by setDynamicalLableList to put a divider under the last dynamic label.
         */
        public void setShowDivideView(boolean showDivideView) {
            isShowDivideView = showDivideView;
        }
    }

}
