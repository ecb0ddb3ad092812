/*
 * Supplies a pager with one PreViewFragment per ImageItem in the given list, and gives every page
 * the same player type. FragmentStatePagerAdapter calls getItem whenever it needs a page and may
 * destroy off-screen pages, so each fragment is rebuilt from the list by its position.
 */
package com.galmelix.client.ui.photo.preview.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.ui.photo.preview.PreViewFragment;

import java.util.List;

public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

    private List<ImageItem> mItemsPathList;
    /**
     * Stays 222 when the two-argument constructor is used, which matches the fragment's own
     * default.
     */
    private int playerType = 222;
    /**
     * Simple constructor.
     *
     * @param fm the {@link FragmentManager} to use.
     */
    public PreviewPagerAdapter(FragmentManager fm, List<ImageItem> itemsPathList) {
        super(fm);
        mItemsPathList = itemsPathList;
    }

    public PreviewPagerAdapter(FragmentManager fm, List<ImageItem> itemsPathList,int playerType) {
        super(fm);
        mItemsPathList = itemsPathList;
        this.playerType = playerType;
    }

    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position
     */
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call, and position must be a valid index into the list.
        return PreViewFragment.newInstance(mItemsPathList.get(position),playerType);
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return mItemsPathList == null ? 0 : mItemsPathList.size();
    }

    /**
     * Unlike getCount, this has no null guard, and it needs a position within the list.
     */
    public ImageItem getImgItem(int position) {
        return mItemsPathList.get(position);
    }
}
