/*
 * Every platform number gets an SdkStandInLogin, and the number is only passed on to it.
 */
package com.norrenia.thirdloginandshare.login;

import android.app.Activity;

public class ThirdLoginFactory {

    public static AbsThirdLogin createThirdLogin(Activity activity, int platform, AbsThirdLogin.OnThirdLoginListener listener) {
        return new SdkStandInLogin(activity, platform, listener);
    }
}
