/*
 * A single shared relay that takes the sign-in platforms' results and forwards each completion or
 * error to every listener added here, each listener at most once. Each dispatch loops over a copy
 * of the list, so a listener can remove itself, or add another, during its call without disturbing
 * the loop.
 */
package com.norrenia.logonproject.busniness;

import com.norrenia.thirdloginandshare.login.AbsThirdLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the sign-in platforms' results and hands each on to every registered listener.
 */
public class ThirdLoginCallbackHelper implements AbsThirdLogin.OnThirdLoginListener {
    private static final ThirdLoginCallbackHelper instance = new ThirdLoginCallbackHelper();
    private final List<AbsThirdLogin.OnThirdLoginListener> listeners = new ArrayList<>();

    public static ThirdLoginCallbackHelper getInstance() {
        return instance;
    }

    public void addOnThirdLoginListener(AbsThirdLogin.OnThirdLoginListener listener) {
        // Adding the same listener twice is ignored, so it is not called twice for one result.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnThirdLoginListener(AbsThirdLogin.OnThirdLoginListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onThirdLoginCompelete(String token, String openid, int platform) {
        for (AbsThirdLogin.OnThirdLoginListener listener : new ArrayList<>(listeners)) {
            listener.onThirdLoginCompelete(token, openid, platform);
        }
    }

    @Override
    public void onThirdLoginError(int error) {
        for (AbsThirdLogin.OnThirdLoginListener listener : new ArrayList<>(listeners)) {
            listener.onThirdLoginError(error);
        }
    }
}
