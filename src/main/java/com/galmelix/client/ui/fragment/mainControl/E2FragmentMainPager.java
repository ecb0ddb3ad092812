/*
 * A pager adapter that keeps one list of Fragment instances for its whole life and shows them by
 * attaching and detaching them, not by recreating them. The constructor installs it as both
 * adapter and page listener of the ContainerViewPager. In each update pass, destroyItem and
 * instantiateItem add their steps to one shared transaction, which finishUpdate commits.
 * replaceFragment swaps a list entry and raises isReplace. While the flag is up, OnReplaceable
 * fragments are reported as POSITION_NONE and removed rather than detached, so the new list entry
 * is added in their place. Page selection pauses the old page, resumes the new one and forwards
 * pager events to an optional extra listener.
 */
package com.galmelix.client.ui.fragment.mainControl;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.galmelix.client.e2.parent.E2ParentManagerFragment;
import com.galmelix.client.ui.fragment.CommunityFragment;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.List;

/**
 * Repeated use of same Fragment instances, which are created once by passing them in the constructor,
 * but this Adapter detach/attach them to FragmentManager when needed.
 */
public class E2FragmentMainPager extends FragmentStatePagerAdapter implements MainViewPager.OnPageChangeListener {

    private FragmentManager mFragmentManager;
    /**
     * Shared by destroyItem and instantiateItem within one update pass; null between passes, since
     * finishUpdate commits it and resets it.
     */
    private FragmentTransaction mFragmentTransaction = null;
    /**
     * The fragment that currently has menu and user-visible hint on; setPrimaryItem and
     * instantiateItem compare against it to keep every other page hidden.
     */
    private Fragment mCurrentPrimaryFragment = null;
    private List<Fragment> mList;
    private ContainerViewPager viewPager;
    /**
     * Index of the last selected page, starting at 0, so the first selection pauses page 0.
     */
    private int currentPageIndex = 0;
    private FragmentViewPagerAdapter.OnExtraPageChangeListener onExtraPageChangeListener;

    /**
     * Set by replaceFragment and read through isFragmentReplaceable; instantiateItem clears it
     * once an OnReplaceable fragment has been returned.
     */
    private boolean isReplace = false;

    public E2FragmentMainPager(FragmentManager fm, ContainerViewPager viewPager, List<Fragment> fragments) {
        super(fm);
        this.mList=fragments;
        this.viewPager=viewPager;
        this.mFragmentManager = fm;
        // Setting the adapter here lets the pager query getCount at once, which is why mList is
        // assigned first.
        viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * 替换掉首页或圈子
     * isCommunity 是否是圈子
     */
    public void replaceFragment(Fragment fragment, boolean isCommunity){
        // A null or empty list does nothing, not even logging; only the first entry of the wanted
        // kind is replaced, and with no match nothing is notified.
        if (this.mList != null && this.mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                Fragment item = mList.get(i);
                if (isCommunity && item instanceof CommunityFragment) {
                    this.mList.set(i, fragment);
                    // The flag is raised before notifyDataSetChanged so that getItemPosition,
                    // which the pager calls while refreshing, already sees it.
                    setReplace(true);
                    notifyDataSetChanged();
                    break;
                }

                if (!isCommunity && item instanceof E2ParentManagerFragment) {
                    this.mList.set(i, fragment);
                    setReplace(true);
                    notifyDataSetChanged();
                    break;
                }

            }

            for (Fragment fragment1 : this.mList) {
                Logger.HT().e(fragment1.getClass().getSimpleName());
            }
        }
    }

    public void setReplace(boolean replace) {
        isReplace = replace;
    }


    /**
     * True only during a replace and only for OnReplaceable fragments; any other fragment still
     * answers false while isReplace is set.
     */
    private boolean isFragmentReplaceable(Object object) {
        return isReplace && object instanceof OnReplaceable;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and instantiate this item again; every other page
        // keeps POSITION_UNCHANGED and stays where it is.
        if (isFragmentReplaceable(object)) {
            return PagerAdapter.POSITION_NONE;
        }

        return PagerAdapter.POSITION_UNCHANGED;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        final Fragment fragment = (Fragment) object;
        // Nothing changes when the same fragment is primary again; otherwise the old one is hidden
        // before the new one gets its menu and hint.
        if (fragment != mCurrentPrimaryFragment) {
            if (mCurrentPrimaryFragment != null) {
                mCurrentPrimaryFragment.setUserVisibleHint(false);
                mCurrentPrimaryFragment.setMenuVisibility(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            mCurrentPrimaryFragment = fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Every step of an update pass is collected in one transaction until finishUpdate
        // commits it.
        if (mFragmentTransaction == null) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            setFragmentChangeAnimation(mFragmentTransaction);
        }

        // A replaced fragment is removed from the manager outright, while a normal page is only
        // detached, so the instance stays findable by its tag for a later attach.
        if (isFragmentReplaceable(object)) {
            mFragmentTransaction.remove((Fragment) object);
        } else {
            mFragmentTransaction.detach((Fragment) object);
        }
    }

    /**
     * 设置Fragment转场动画
     *
     * @param fragmentTransaction Fragment事务
     */
    private void setFragmentChangeAnimation(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mFragmentTransaction == null) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            setFragmentChangeAnimation(mFragmentTransaction);
        }

        // 尝试还原已存在的Fragment
        Fragment fragment;
        // The id is the position itself, so with container id 5 and position 1 the tag is
        // "android:switcher:5:1".
        final long itemId = getCurrentItemId(position);
        final String tag = makeFragmentName(container.getId(), itemId);
        fragment = mFragmentManager.findFragmentByTag(tag);

        // An existing fragment under the tag is reattached unless a replace is running for it;
        // otherwise the list entry is added under that same tag.
        if (fragment != null && !isFragmentReplaceable(fragment)) {
            mFragmentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            mFragmentTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }

        // New or reattached pages start with menu and hint off; setPrimaryItem turns them on for
        // the page that becomes primary.
        if (fragment != mCurrentPrimaryFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        // Clearing the flag ends the replace, so later refreshes report POSITION_UNCHANGED again.
        if (isFragmentReplaceable(fragment)) {
            isReplace = false;
        }
        return fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mFragmentTransaction != null) {
            // commitAllowingStateLoss lets the pass commit even after the activity state is saved;
            // resetting to null makes the next pass open a fresh transaction.
            mFragmentTransaction.commitAllowingStateLoss();
            mFragmentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no adapter state.
        return null;
    }

    /**
     * 获取Fragment的名字
     *
     * @param viewId viewPager的ID
     * @param id     Fragment的ID，即ViewPager里子item的位置
     * @return 返回的名字形如：android:switcher:2131296276:1
     */
    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * 获取当前需要显示的id
     */
    public long getCurrentItemId(int position) {
        return position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Example: moving from page 0 to 2 calls onPause on entry 0, calls onResume on entry 2
        // only if it is added, then stores 2 so the next move pauses it.
        mList.get(currentPageIndex).onPause();
        if (mList.get(position).isAdded()) {
            mList.get(position).onResume();
        }
        currentPageIndex = position;
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onExtraPageChangeListener != null) {
            onExtraPageChangeListener.onExtraPageScrollStateChanged(state);
        }
    }


    /**
     * 扩展基本的onPageChangeListener功能
     */
    public FragmentViewPagerAdapter.OnExtraPageChangeListener getOnExtraPageChangeListener() {
        return onExtraPageChangeListener;
    }

    public void setOnExtraPageChangeListener(FragmentViewPagerAdapter.OnExtraPageChangeListener onExtraPageChangeListener) {
        this.onExtraPageChangeListener = onExtraPageChangeListener;
    }

    /**
     * Every callback is empty, so a subclass overrides only the events it needs.
     */
    public static class OnExtraPageChangeListener {
        public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onExtraPageSelected(int position) {
        }

        public void onExtraPageScrollStateChanged(int state) {
        }
    }
}
