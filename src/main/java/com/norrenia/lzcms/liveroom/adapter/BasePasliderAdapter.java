package com.norrenia.lzcms.liveroom.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, each with its tab title (same index).
 */
public class BasePasliderAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public BasePasliderAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the FragmentManager does not already hold a fragment under this item's
        // id.
        return fragments.get(position);
    }

    /** Keyed by the fragment itself: an adapter built on new fragments shows them, not the pages of the one before. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for each fragment, because the count follows the fragment list
        // only.
        return titles[position];
    }
}
