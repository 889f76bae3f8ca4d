/*
 * Feeds a view pager from a list owned by the caller, and each position maps to the same list
 * index.
 */
package com.mirero.component.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mirero.component.base.BaseFragment;

import java.util.List;

/**
 * Pages over a fixed list of fragments, one page per fragment.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied, so later changes to the list show in the next getCount.
     * Positions outside its size make get throw IndexOutOfBoundsException.
     */
    private List<BaseFragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
