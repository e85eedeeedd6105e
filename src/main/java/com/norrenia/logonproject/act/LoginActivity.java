package com.norrenia.logonproject.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The account screen (login, or registering with extra EXTRA_REGISTER): a destination of the
 * account module that this app only opens.
 */
public class LoginActivity extends Activity {
    /**
     * A boolean extra; when it is absent or false, the screen shows login.
     */
    public static final String EXTRA_REGISTER = "isRegister";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getBooleanExtra(EXTRA_REGISTER, false) ? "手机号注册" : "账号登录");
        setContentView(text);
    }
}
