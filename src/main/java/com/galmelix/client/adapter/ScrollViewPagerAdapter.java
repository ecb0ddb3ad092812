/*
 * Pager adapter over a list of BaseScrollFragment pages, with the page count taken from that list
 * (zero when it is null) and the tab labels from a separate titles array. getItem, getFragmentName
 * and canScrollPage all index the same fragment list, so any position they receive has to fall
 * within its size.
 */
package com.galmelix.client.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galmelix.client.base.BaseScrollFragment;

import java.util.List;

public class ScrollViewPagerAdapter extends ScrollFragmentPagerAdapterExt{
    private final List<BaseScrollFragment> fragments;
    private String[] titles;

    @Override
    public Fragment getItem(int position) {
        return fragmentAt(position);
    }

    public ScrollViewPagerAdapter(FragmentManager fragmentManager,String[] titles, List<BaseScrollFragment> fragens) {
        super(fragmentManager);
        this.titles=titles;
        this.fragments = fragens;
    }

    public BaseScrollFragment fragmentAt(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public String getFragmentName(int position) {
        return fragments.get(position).getName();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Labels wrap by modulo: with two titles, position 3 shows titles[1].
        return titles[position%titles.length];
    }

    /**
     * Reports whether the page at index child can still scroll vertically in directionY, using the
     * fragment's own canScrollVertically.
     */
    public boolean canScrollPage(int child, int directionY) {
        return fragmentAt(child).canScrollVertically(directionY);

    }
}
