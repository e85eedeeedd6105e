/*
 * Shows a white bar with a back button, an optional right-hand text and a tab strip, over a pager
 * whose pages all come from one fragment class. start packs the fragment name, tab titles, first
 * page and right text into the intent. onCreate builds one fragment instance per title, each given
 * its position under "index", and passes them with the titles to MyFragmentPagerAdapter. It then
 * ties the tabs to the pager and selects the first page.
 */
package com.ds.app.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ds.app.R;
import com.ds.app.adapter.MyFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * White top bar whose middle holds one tab per title; each tab switches to its own page of the
 * named fragment, which gets its page number under "index".
 */
public class WhiteTopBarSwitchActivity extends AppCompatActivity {
    private static final String KEY_FRAGMENT = "WhiteTopBarSwitchActivity_fragment";
    private static final String KEY_TITLES = "WhiteTopBarSwitchActivity_titles";
    private static final String KEY_INDEX = "WhiteTopBarSwitchActivity_index";
    private static final String KEY_RIGHT = "WhiteTopBarSwitchActivity_right";

    /**
     * titles must not be null, because onCreate loops over it. index is the page shown first.
     */
    public static void start(Context context, String fragmentName, ArrayList<String> titles, int index, String rightText) {
        Intent intent = new Intent(context, WhiteTopBarSwitchActivity.class);
        intent.putExtra(KEY_FRAGMENT, fragmentName);
        intent.putStringArrayListExtra(KEY_TITLES, titles);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_RIGHT, rightText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_white_top_bar_switch);
        findViewById(R.id.switch_top_bar_back).setOnClickListener(v -> finish());
        String right = getIntent().getStringExtra(KEY_RIGHT);
        TextView rightView = findViewById(R.id.switch_top_bar_right);
        rightView.setText(right);
        // A missing or empty right text hides the view rather than leaving an empty gap.
        rightView.setVisibility(TextUtils.isEmpty(right) ? android.view.View.GONE : android.view.View.VISIBLE);

        ArrayList<String> titles = getIntent().getStringArrayListExtra(KEY_TITLES);
        String name = getIntent().getStringExtra(KEY_FRAGMENT);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Example: titles [A, B, C] give three instances of the same class with index 0, 1 and 2,
        // in the same order as the titles.
        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
            Bundle args = new Bundle();
            args.putInt("index", i);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.setTabTitle(titles);
        ViewPager pager = findViewById(R.id.switch_pager);
        pager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.switch_top_bar_tabs);
        tabs.setupWithViewPager(pager);
        // Runs after setupWithViewPager so the selected tab follows the page. ViewPager clamps an
        // index past the ends to the first or last page.
        pager.setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0));
    }
}
