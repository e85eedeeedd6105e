/*
 * A single shared instance inflates a new full-screen popup on each call, fills in the title and
 * text, and shows it centred over the parent view's window. Each button dismisses the popup before
 * calling the callback.
 */
package com.norrenia.core.common.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ds.app.R;

/**
 * A window over the page with the agreement's title and text. With showChoice the user agrees or
 * disagrees (callback true / false); otherwise one button closes it (callback true).
 */
public class UserAgreementManger implements IUserAgreement {
    private static final UserAgreementManger INSTANCE = new UserAgreementManger();

    public static UserAgreementManger getInstance() {
        return INSTANCE;
    }

    @Override
    public void showUserAgreementWindow(Activity activity, View parent, String title, String content, boolean showChoice, CallBack callBack) {
        View view = LayoutInflater.from(activity).inflate(R.layout.core_user_agreement_window, null);
        // The last argument makes the popup focusable, so it takes key events; MATCH_PARENT on
        // both sides makes it cover the whole window.
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ((TextView) view.findViewById(R.id.core_agreement_title)).setText(title);
        ((TextView) view.findViewById(R.id.core_agreement_content)).setText(content);
        TextView agree = view.findViewById(R.id.core_agreement_agree);
        View disagree = view.findViewById(R.id.core_agreement_disagree);
        // Without showChoice the only button reads as an acknowledgement and still reports true,
        // and the disagree button is removed from the layout.
        agree.setText(showChoice ? "同意" : "知道了");
        disagree.setVisibility(showChoice ? View.VISIBLE : View.GONE);
        agree.setOnClickListener(v -> {
            window.dismiss();
            // Dismissal happens before the callback, so the popup is already gone when the caller
            // reacts.
            callBack.callback(true);
        });
        disagree.setOnClickListener(v -> {
            window.dismiss();
            callBack.callback(false);
        });
        // parent only supplies the window token and the centring reference, so it must already be
        // attached to a window when this runs.
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
