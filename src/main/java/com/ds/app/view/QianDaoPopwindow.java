/*
 * Shows a full-screen, dimmed check-in popup. show resets the message and button to the
 * not-yet-checked-in state each time it opens. The button posts a check-in request with the
 * current token to the portal server, reads the won score from data.score and updates the texts.
 * The button stays disabled from the tap until a failure re-enables it, so only one request is
 * pending at a time.
 */
package com.ds.app.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.app.App;
import com.ds.app.R;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.rx.RxBus;

import org.json.JSONObject;

/**
 * The daily check-in window of the "my" page: "立即签到" checks the user in on the portal; on
 * success it shows the points won and tells the app ("com.norrenia.core.common.Util.qian.dao").
 */
public class QianDaoPopwindow extends PopupWindow {
    private final Activity activity;
    private final TextView message;
    private final TextView button;

    public QianDaoPopwindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_qiandao, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        // The semi-transparent black background dims the screen behind the centred content.
        setBackgroundDrawable(new ColorDrawable(0x88000000));
        View view = getContentView();
        message = view.findViewById(R.id.qiandao_pop_message);
        button = view.findViewById(R.id.qiandao_pop_btn);
        button.setOnClickListener(v -> qianDao());
        view.findViewById(R.id.qiandao_pop_close).setOnClickListener(v -> dismiss());
    }

    public void show(View parent) {
        // Reset on every show, since a success leaves the window in its checked-in state.
        message.setText("每日签到可获得积分");
        button.setEnabled(true);
        button.setText("立即签到");
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void qianDao() {
        // Disabled before the request so repeated taps cannot send it again while it is pending.
        button.setEnabled(false);
        new DataRequest<Integer>() {
            @Override
            public Integer jsonToBean(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                // A missing data object gives 0 points, and optInt also gives 0 when the score key
                // is missing.
                return data == null ? 0 : data.optInt("score");
            }
        }.setCallback(new DataRequest.DataCallback<Integer>() {
            @Override
            public void onSuccess(boolean isAppend, Integer score) {
                message.setText("签到成功，获得" + score + "积分");
                // The button stays disabled after a success; only the next show enables it again.
                button.setText("已签到");
                // Posts an Intent with this action on the app's event bus for listeners of that
                // action.
                RxBus.getInstance().post(new Intent("com.norrenia.core.common.Util.qian.dao"));
            }

            @Override
            public void onFail(ApiException e) {
                // Re-enabled so the user can retry, and the error message is shown as a toast.
                button.setEnabled(true);
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }).getData(new DataRequest.HttpParamsBuilder()
                .setUrl(App.getInstance().getAppSession().getPortalServerUrl() + "/public/users/current/checkin")
                .setMethod(DataRequest.METHOD_POST)
                .setToken(App.getInstance().getCurrentToken()).build(), false);
    }
}
