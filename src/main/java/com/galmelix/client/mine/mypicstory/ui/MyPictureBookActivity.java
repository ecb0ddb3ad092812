/*
 * Shows a tabbed pager of picture book fragments, one fragment per entry in a string array
 * resource, and runs an edit (modify) mode over whichever tab is showing. initContentView loads
 * the tab names, builds the fragment list, hands it to the pager adapter and wires the tab strip.
 * The tab strip callback keeps mCurrentPosition and mCurrentFragment in step with the visible
 * page. The manage button, the back button and the system back key all go through setModifyMode.
 * setModifyMode first asks the current fragment; only if the fragment accepts does it swap the
 * icon, disable tab clicks and lock the pager.
 */
package com.galmelix.client.mine.mypicstory.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.PagerSlidingTabStripMineCommon;
import com.galmelix.client.view.easyrecyclerview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyPictureBookActivity extends IGalleryBaseActivity {

    private String[] mTabNames; //来自 R.array.my_pic_book_tabs
    /**
     * The adapter keeps this same list object, not a copy, so it must be filled by initFragment
     * before the adapter is built.
     */
    List<Fragment> mFragmentList = new ArrayList<>();

    private PageTabAdapter mPageTabAdapter;
    private HackyViewPager mViewPager;
    private PagerSlidingTabStripMineCommon mTabStrip;
    /**
     * Time in milliseconds of the last click that isFastDoubleClick accepted.
     */
    private long lastClickTime;
    /**
     * onClick only acts on positions 0 and 1; any other value is just logged.
     */
    private int mCurrentPosition = 0;

    private ImageView mIvBackBtn;
    private ImageView mIvManagePicStoryBtn;

    /**
     * Taken from the adapter, which returns entries of mFragmentList, so every entry must be a
     * MyPictureBookFragment for the cast to succeed.
     */
    private MyPictureBookFragment mCurrentFragment;

    public static void launch(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), MyPictureBookActivity.class);
        fragment.getActivity().startActivity(intent);

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyPictureBookActivity.class);
        context.startActivity(intent);

    }

    /**
     * Only setModifyMode writes this, and only after the fragment accepts the change.
     */
    private boolean mIsModifyMode = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_pic_book_layout;
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected void initContentView() {
        // Must run before initFragment, because the array length sets how many fragments are
        // created.
        mTabNames = getResources().getStringArray(R.array.my_pic_book_tabs);
        initFragment();
        topTitleView.setVisibility(View.GONE);
        mIvManagePicStoryBtn = (ImageView) findViewById(R.id.iv_manage_my_pic_book_btn);
        mIvBackBtn = (ImageView) findViewById(R.id.iv_my_pic_book_back_btn);
        mViewPager = (HackyViewPager) findView(R.id.my_pic_book_viewpager);
        
        mPageTabAdapter = new PageTabAdapter(getSupportFragmentManager(), mFragmentList);

        mViewPager.setAdapter(mPageTabAdapter);
        mTabStrip = (PagerSlidingTabStripMineCommon) findViewById(R.id.my_pic_book_tab_strip);
        mTabStrip.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        mTabStrip.setSelectedTabTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        mTabStrip.setOnTabPageSelected(new PagerSlidingTabStripMineCommon.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int position) {
                mCurrentPosition = position;
                mViewPager.setCurrentItem(position);
                mCurrentFragment = (MyPictureBookFragment) mPageTabAdapter.getItem(position);
            }
        });
        
        mTabStrip.setViewPager(mViewPager);

        mIvManagePicStoryBtn.setOnClickListener(this);
        mIvBackBtn.setOnClickListener(this);
        // Matches the default mCurrentPosition of 0. Needs at least one tab name, or get(0) throws
        // IndexOutOfBoundsException.
        mCurrentFragment = (MyPictureBookFragment) mPageTabAdapter.getItem(0);
    }
    
    private void initFragment() {

        for (int i = 0; i < mTabNames.length; i++) {
            MyPictureBookFragment mFragment = MyPictureBookFragment.newInstance(i);
            mFragmentList.add(mFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Tabs 0 and 1 share the same flow and differ only in the empty-list toast. A user with no
        // account id is sent to login first, and the method returns before super.onClick.
        if (viewId == R.id.iv_manage_my_pic_book_btn) {
            if (mCurrentPosition == 0) {
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(MyPictureBookActivity.this, "need");
                    return;
                }
                // Modify mode is toggled only when the current fragment reports a nonzero total;
                // otherwise a toast is shown.
                if (mCurrentFragment.getTotalNumber() != 0) {
                    setModifyMode(!mIsModifyMode);
                } else {
                    showToast(R.string.null_collected_pic_book);
                }
            } else if (mCurrentPosition == 1) {
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(MyPictureBookActivity.this, "need");
                    return;
                }
                if (mCurrentFragment.getTotalNumber() != 0) {
                    setModifyMode(!mIsModifyMode);
                } else {
                    showToast(R.string.null_fav_pic_book);
                }
            } else {
                Log.e(TAG, "Unknown type ! + " + mCurrentPosition);
            }
        } else if (viewId == R.id.iv_my_pic_book_back_btn) {
            // While editing, a back press only leaves modify mode; a second press finishes the
            // activity.
            if (mIsModifyMode) {
                setModifyMode(false);
            } else {
                finish();
            }
        }
        // Also runs after finish() is called, but not on the login branches, which return early.
        super.onClick(view);
    }

    @Override
    public boolean isFastDoubleClick() {

        // Example: accepted clicks at 1000 ms and then 1150 ms give timeD 150, so the second is
        // rejected and lastClickTime stays 1000. A third click at 1250 gives 250, so it is
        // accepted and stored. A gap of zero or less is also accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onBackPressed() {
        if (mIsModifyMode) {
            setModifyMode(false);
        } else {
            super.onBackPressed();
        }
    }

    void setModifyMode(boolean isModifyMode) {
        // If the fragment refuses the change, the icon, the flag, the tab strip and the pager lock
        // all stay as they were.
        if (!mCurrentFragment.setModifyMode(isModifyMode)) {
            return;
        }

        mIvManagePicStoryBtn.setImageResource(
                isModifyMode ? R.mipmap.ic_album_edit_off : R.mipmap.ic_album_edit);
        mIsModifyMode = isModifyMode;
        mTabStrip.setClickable(!isModifyMode);
        // toggleLock only flips the state, so the current lock is checked first. This keeps the
        // pager locked exactly while modify mode is on.
        if ((isModifyMode && !mViewPager.isLocked())
                || (!isModifyMode && mViewPager.isLocked())) {
            mViewPager.toggleLock();
        }
    }

    @Override
    public String getTrackingTitle() {
        return "我的绘本";
    }

    /**
     * Titles come from mTabNames at the same index as the fragment, so both lists must stay the
     * same length.
     */
    private class PageTabAdapter extends FragmentPagerAdapter {

        List<Fragment> mList;

        public PageTabAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return (mList.get(position));
        }

        @Override
        public int getCount() {
            Log.d(TAG, "count = " + mList.size());
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabNames[position];
        }
    }
}
