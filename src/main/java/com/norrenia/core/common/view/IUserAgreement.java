package com.norrenia.core.common.view;

import android.app.Activity;
import android.view.View;

/**
 * Shows an agreement text; the answer goes to the CallBack.
 */
public interface IUserAgreement {
    /**
     * callBack gets true when the user agrees or acknowledges, false when the user declines.
     */
    void showUserAgreementWindow(Activity activity, View parent, String title, String content, boolean showChoice, CallBack callBack);

    interface CallBack {
        void callback(boolean agreed);
    }
}
