/*
 * Builds a top bar from intent extras and adds the fragment whose class name is stored under
 * KEY_FRAGMENT. Callers fill the intent with getTitleBundle and one of the start methods, which
 * set the target class and the fragment name. onCreate reads the same keys back and styles the
 * bar, title and back arrow by getBarStyle. It then hands every extra, these keys included, to the
 * fragment as its arguments. Subclasses change only getBarStyle.
 */
package com.ds.app.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ds.app.R;

/**
 * Hosts the fragment named in the intent under a top bar with a back arrow and a title. The
 * intent's other extras become the fragment's arguments.
 */
public class DzTopBarActivity extends AppCompatActivity {
    public static final String KEY_FRAGMENT = "DzTopBarActivity_fragment";
    public static final String KEY_TITLE = "DzTopBarActivity_title";
    public static final String KEY_STYLE = "DzTopBarActivity_style";
    /**
     * Bar styles: 0 is the white bar with dark text, 1 the deep-colour bar with white text.
     */
    public static final int STYLE_WHITE = 0;
    public static final int STYLE_DEEP = 1;

    public static Bundle getTitleBundle(int style, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STYLE, style);
        bundle.putString(KEY_TITLE, title);
        return bundle;
    }

    public static void start(Context context, String fragmentName, Intent intent) {
        start(context, DzTopBarActivity.class, fragmentName, intent);
    }

    /**
     * Package-private so a subclass can start itself. The intent may already hold the caller's
     * extras, and setClass and putExtra leave them in place.
     */
    static void start(Context context, Class<?> act, String fragmentName, Intent intent) {
        intent.setClass(context, act);
        intent.putExtra(KEY_FRAGMENT, fragmentName);
        context.startActivity(intent);
    }

    /**
     * An intent without a style gets the white bar.
     */
    protected int getBarStyle() {
        return getIntent().getIntExtra(KEY_STYLE, STYLE_WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dz_top_bar);
        boolean deep = getBarStyle() == STYLE_DEEP;
        TextView title = findViewById(R.id.dz_top_bar_title);
        title.setText(getIntent().getStringExtra(KEY_TITLE));
        // The deep style inverts the colours: white text on the deep background with the light
        // back arrow. Otherwise the text is dark on white.
        title.setTextColor(getResources().getColor(deep ? R.color.screens_top_bar_white : R.color.screens_top_bar_text));
        findViewById(R.id.dz_top_bar).setBackgroundColor(getResources().getColor(deep ? R.color.screens_top_bar_deep : R.color.screens_top_bar_white));
        android.widget.ImageView back = findViewById(R.id.dz_top_bar_back);
        back.setImageResource(deep ? R.drawable.dz_top_bar_back_light : R.drawable.dz_top_bar_back);
        back.setOnClickListener(v -> finish());
        // A restored activity already holds its fragment.
        if (savedInstanceState == null) {
            // A name that does not resolve to a Fragment class makes instantiate throw, so every
            // start call must pass a real fragment class name.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(KEY_FRAGMENT));
            // The fragment gets a copy of the extras as its own bundle, so both the activity's
            // keys and the caller's reach it.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.dz_top_bar_container, fragment).commit();
        }
    }
}
