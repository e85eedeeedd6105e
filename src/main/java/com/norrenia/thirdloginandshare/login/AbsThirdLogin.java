package com.norrenia.thirdloginandshare.login;

import android.app.Activity;

/**
 * One sign-in through a platform (1 Weibo, 2 QQ, 11 WeChat): login() asks the platform, the
 * listener gets its token and openid or an error code.
 */
public abstract class AbsThirdLogin {
    protected Activity activity;
    protected int platform;
    protected OnThirdLoginListener listener;

    public interface OnThirdLoginListener {
        /**
         * token and openid are as the platform gives them; platform is the code passed to the
         * constructor.
         */
        void onThirdLoginCompelete(String token, String openid, int platform);

        void onThirdLoginError(int error);
    }

    public AbsThirdLogin(Activity activity, int platform, OnThirdLoginListener listener) {
        this.activity = activity;
        this.platform = platform;
        this.listener = listener;
    }

    public abstract void login();

    /** Lets go of the activity and the listener once the sign-in is over. */
    public void onDestory() {
        activity = null;
        listener = null;
    }
}
