/*
 * Builds a full-screen black ViewPager in code and fills it from the ContentModel list passed in
 * the intent. The anonymous adapter makes a page for an entry when the pager asks for it and
 * removes it when the pager lets it go. Each page is a cover image filling the screen, with a text
 * block at the bottom holding the title and counts, formatted by StringUtil.getNumKString.
 */
package com.norrenia.procamera.act;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.core.common.Util.Util;
import com.norrenia.lzcms.liveroom.util.StringUtil;
import com.norrenia.procamera.model.ContentModel;

import java.util.List;

/**
 * Pages through the videos of a grid (extra activity_list), starting at the tapped one (extra
 * activity_click_posititon): each page shows the cover, the title and the play and like counts.
 */
public class PagerActivity extends Activity {
    private List<ContentModel> list;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list arrives serialized; a missing extra leaves it null, and getCount then makes the
        // pager empty.
        list = (List<ContentModel>) getIntent().getSerializableExtra("activity_list");
        ViewPager pager = new ViewPager(this);
        // A generated id lets the ViewPager save and restore its current page with the activity's
        // state.
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so the view and the key
                // are compared by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = createPage(list.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Without animation, the tapped video is the first page shown; a missing extra opens at 0.
        pager.setCurrentItem(getIntent().getIntExtra("activity_click_posititon", 0), false);
    }

    private View createPage(ContentModel model) {
        FrameLayout page = new FrameLayout(this);
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Util.LoadThumebImage(cover, model.getCover_url(), this);
        TextView info = new TextView(this);
        info.setTextColor(Color.WHITE);
        int pad = Util.dp2px(this, 16);
        info.setPadding(pad, pad, pad, pad);
        // A video with 12345 views and 999 likes shows "12.3k播放  999赞" under its title.
        info.setText(model.getTitle() + "\n" + StringUtil.getNumKString(model.getView_count()) + "播放  "
                + StringUtil.getNumKString(model.getLike_count()) + "赞");
        page.addView(info, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return page;
    }
}
