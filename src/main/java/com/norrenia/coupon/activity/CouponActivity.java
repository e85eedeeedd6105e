package com.norrenia.coupon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The user's coupons: a destination of the coupon module that this app only opens.
 */
public class CouponActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single centred label is the whole screen, with no layout resource.
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("我的卡券");
        setContentView(text);
    }
}
