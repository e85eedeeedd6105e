/*
 * Launches the same kind of fragment host as DefaultFragmentActivity, but with a layout holding a
 * top bar, and passes the title and right-hand text as extras alongside the fragment name. Each
 * shorter overload fills the next missing argument with an empty string or null and calls the next
 * one, ending in the five-argument version, which sends the intent through
 * DefaultFragmentActivity.launch. onCreate fills the bar from the extras and then adds the
 * fragment with the shared addFragment, so the fragment's arguments include the title keys too.
 * The getters expose the bar's views to whoever needs to change them.
 */
package com.norrenia.core.common.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ds.app.R;
import com.ds.fragmentbackhandler.BackHandlerHelper;

/**
 * A white top bar (back, close, title, right text) over the fragment named in the extras; the
 * other extras are the fragment's arguments.
 */
public class WhiteTopBarActivity extends FragmentActivity {
    /**
     * The title and right-text keys live in the same extras bundle that the fragment receives as
     * arguments.
     */
    public static final String TITLE = "core_title";
    public static final String RIGHT_TEXT = "core_right_text";
    private View topBarLeft;
    private ImageView imageClose;
    private TextView topBarTitle;
    private TextView topBarRight;

    public static void start(Context context, String fragmentName) {
        startAct(context, fragmentName, "");
    }

    public static void startAct(Context context, String fragmentName, String title) {
        startAct(context, fragmentName, title, "");
    }

    public static void startAct(Context context, String fragmentName, String title, String rightText) {
        startAct(context, fragmentName, title, rightText, null);
    }

    public static void startAct(Context context, String fragmentName, String title, String rightText, Bundle bundle) {
        Intent intent = new Intent(context, WhiteTopBarActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The name, title and right text are put after the caller's bundle, so they override any
        // entries with the same keys.
        intent.putExtra(DefaultFragmentActivity.FRAGMENT_NAME, fragmentName)
                .putExtra(TITLE, title).putExtra(RIGHT_TEXT, rightText);
        DefaultFragmentActivity.launch(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_white_top_bar_activity);
        topBarLeft = findViewById(R.id.core_top_bar_left);
        imageClose = findViewById(R.id.core_top_bar_close);
        topBarTitle = findViewById(R.id.core_top_bar_title);
        topBarRight = findViewById(R.id.core_top_bar_right);
        topBarTitle.setText(getIntent().getStringExtra(TITLE));
        String rightText = getIntent().getStringExtra(RIGHT_TEXT);
        topBarRight.setText(rightText);
        // An empty or missing right text hides the view as GONE, so it takes no space in the bar;
        // start and the shorter startAct overloads pass an empty one.
        topBarRight.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        // The left area goes through onBackPressed, so a fragment that handles back presses also
        // handles this button.
        topBarLeft.setOnClickListener(v -> onBackPressed());
        // core_white_top_bar_activity must contain a view with R.id.core_fragment_container,
        // because the fragment is added into it.
        DefaultFragmentActivity.addFragment(this, R.id.core_fragment_container, savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    public View getTopBarLeft() {
        return topBarLeft;
    }

    /**
     * This class sets no listener and no visibility on the close image; anything it should do has
     * to be attached through this getter.
     */
    public ImageView getImageClose() {
        return imageClose;
    }

    public TextView getTopBarRightText() {
        return topBarRight;
    }
}
