/*
 * Serves a fixed list of fragments to a ViewPager by index. It can also give optional tab titles
 * taken from a list that setTabTitle sets.
 */
package com.ds.app.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;
    private List<String> mTitleList = null;

    public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A title is returned only when the list is set, non-empty and covers the position;
        // otherwise the base adapter's default is used.
        if(mTitleList != null){
            int len = mTitleList.size();
            if (len != 0 && position < len) {
                return mTitleList.get(position);
            }
        }
        return super.getPageTitle(position);
    }

    /**
     * 设置tab标题
     *
     * @param titleList title列表
     */
    public void setTabTitle(List<String> titleList) {
        mTitleList = titleList;
    }
}
