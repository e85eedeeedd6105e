/*
 * Base for screens that host a tab strip over a ViewPager of child fragments. Subclasses fill the
 * fragments and titles lists in initData, which runs at the end of onViewCreated, and then call
 * initView to reveal the container and bind the pager. Tab colours and a header background may be
 * set before the view exists. They are held in fields and applied once the views are found. Back
 * presses are passed to child fragments through the back-handler helper.
 */
package com.ds.app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.core.common.Util.Util;
import com.ds.app.R;
import com.ds.fragmentbackhandler.BackHandlerHelper;
import com.ds.fragmentbackhandler.FragmentBackHandler;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public abstract class AbsPagerFragment extends Fragment implements FragmentBackHandler {
    private int normalColor;
    private int selectedColor;
    private LinearLayout linearContainer;
    protected LinearLayout headerContainer;
    protected RelativeLayout relativeHeader;
    protected TabLayout tabText;
    protected ViewPager pagerFragment;
    /**
     * Runs parallel to titles: index i of each list describes the same page. initView binds the
     * pager only when both lists have the same size.
     */
    protected ArrayList<Fragment> fragments;
    protected ArrayList<String> titles;

    protected ImageView imageBack;
    protected  View stutasBar;

    /**
     * Header height in dp, converted to pixels in onViewCreated. A subclass must change it before
     * the view is created for the change to take effect.
     */
    protected int headerHeight = 40;
    private Drawable headerDrawable;

    public AbsPagerFragment() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }


    public LinearLayout getHeaderContainer(){
        return headerContainer;
    }

    public TabLayout getTab(){
        return tabText;
    }

    /**
     * Before onViewCreated the tab strip is null, so the colours are stored and applied there
     * later. A stored value of 0 counts as unset, and the pair is applied only when both values
     * are non-zero.
     */
    public void setTabTextColors(int normal, int selected){
        if (tabText != null)
            tabText.setTabTextColors(normal, selected);
        else {
            normalColor = normal;
            selectedColor = selected;
        }
    }

    /**
     * Uses the same deferral as the tab colours: a drawable passed before the views exist is kept
     * and set in onViewCreated.
     */
    public void setHeaderBackground(Drawable drawable){
        if (headerContainer != null){
            headerContainer.setBackground(drawable);
        } else {
            headerDrawable = drawable;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the page the pager currently shows gets the visibility hint, and the hint is the
        // inverse of the host's hidden flag.
        if (fragments.size() > 0){
            fragments.get(pagerFragment.getCurrentItem()).setUserVisibleHint(!hidden);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when a child fragment consumed the back press, so the caller can skip its
        // own handling.
        return BackHandlerHelper.handleBackPress(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_column_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linearContainer = view.findViewById(R.id.linear_container);
        headerContainer = view.findViewById(R.id.header_container);
        tabText = view.findViewById(R.id.tab_frag);
        pagerFragment = view.findViewById(R.id.pager_frag);

        imageBack = view.findViewById(R.id.image_back);
        relativeHeader = view.findViewById(R.id.relative_header);
        stutasBar = view.findViewById(R.id.view_status);

        ViewGroup.LayoutParams layoutParams = relativeHeader.getLayoutParams();
        // Writes the converted height into the header's existing params object instead of creating
        // new params.
        layoutParams.height = Util.dp2px(getActivity(), headerHeight);
        if (normalColor != 0 && selectedColor != 0)
            tabText.setTabTextColors(normalColor, selectedColor);
        if (headerDrawable != null)
            headerContainer.setBackground(headerDrawable);
        // Runs last so the subclass sees every view field assigned and any deferred styling
        // already applied.
        initData();
    }

    /**
     * 子类在该方法类初始化数据init data
     * 然后调用 initView 显示控件
     */
    protected abstract void initData();

    /**
     * 是否显示返回
     */
    protected abstract boolean isShowBack();

    /**
     * Subclasses call this after filling fragments and titles. The back arrow appears only when
     * isShowBack returns true, and tapping it finishes the host activity.
     */
    protected void initView(){
        linearContainer.setVisibility(View.VISIBLE);
        if (isShowBack()){
            imageBack.setVisibility(View.VISIBLE);
            imageBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        try {
            // If the list sizes differ, the pager gets no adapter and no tabs appear. Exceptions
            // thrown while binding are only logged.
            if (fragments != null && titles != null && fragments.size() == titles.size()){
                pagerFragment.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
                pagerFragment.setCurrentItem(0);
                tabText.setupWithViewPager(pagerFragment);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holds the very list objects it is given, so page and title lookups read the outer fragment's
     * lists. A null list gives a count of 0.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Fragment> fragments;
        private ArrayList<String> titles;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles != null ? titles.get(position) : super.getPageTitle(position);
        }
    }
}
