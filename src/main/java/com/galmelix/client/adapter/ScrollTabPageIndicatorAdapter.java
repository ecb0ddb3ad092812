/*
 * Backs a fragment pager whose pages come from a list of BaseScrollFragment and whose tab labels
 * come from a String array. The page count is the length of the titles array, so getItem indexes
 * the fragment list with positions up to titles.length - 1. A null fragment list makes getItem
 * return null.
 */
package com.galmelix.client.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galmelix.client.base.BaseScrollFragment;

import java.util.List;

public class ScrollTabPageIndicatorAdapter extends FragmentPagerAdapter {
    private List<BaseScrollFragment> fragments ;
    private String[] titles;

    public ScrollTabPageIndicatorAdapter(List<BaseScrollFragment> fragments, FragmentManager fm, String[] titles) {
        super(fm);
        this.fragments=fragments;
        this.titles=titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments!=null?fragments.get(position):null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles wrap by modulo: with three titles, position 4 shows titles[1].
        return titles[position%titles.length];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

}
