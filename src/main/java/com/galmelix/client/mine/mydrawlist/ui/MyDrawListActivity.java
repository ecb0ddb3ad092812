/*
 * Hosts a tabbed screen of the user's drawing lists: one MyDrawListFragment per entry of the
 * my_draw_list_tabs string array, shown in a lockable pager under a tab strip. Selecting a tab
 * records the position and that page's fragment, and the add, manage and back buttons then act on
 * them. The manage button switches a modify mode that the current fragment must accept first.
 * While the mode is on, the tab strip stops taking clicks and the pager is locked. Both the back
 * key and the back button leave the mode before they close the screen.
 */
package com.galmelix.client.mine.mydrawlist.ui;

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
import com.galmelix.client.drawinglist.ui.AddDrawingActivity;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.PagerSlidingTabStripMineCommon;
import com.galmelix.client.view.easyrecyclerview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的画列
 */
public class MyDrawListActivity extends IGalleryBaseActivity {

    private ImageView mIvAddDrawListBtn;
    private ImageView mIvManageDrawListBtn;
    private ImageView mIvBackBtn;
    private HackyViewPager mViewPager;
    private PagerSlidingTabStripMineCommon mTabStrip;
    private PageTabAdapter mPageTabAdapter;
    List<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Index of the selected tab, changed only by the tab strip callback; 0 shows the add button, 1
     * and 2 hide it, and onClick picks its manage checks by it.
     */
    private int mCurrentPosition = 0;
    private String[] mTabNames;
    /**
     * True while the current fragment is in modify mode; set only by setModifyMode, and only after
     * the fragment accepts the change.
     */
    private boolean mIsModifyMode = false;
    /**
     * Fragment of the selected tab, which receives setModifyMode and is asked for getTotalNumber;
     * it starts as the first page's fragment.
     */
    private MyDrawListFragment mCurrentFragment;

    /**
     * Time in ms of the last click that isFastDoubleClick let through.
     */
    private long lastClickTime;

    /**
     * The fragment must be attached to an activity, since getActivity is dereferenced to start the
     * screen.
     */
    public static void launch(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), MyDrawListActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyDrawListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mydrawlist_layout;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        // Tab names are read before initFragment, which builds one fragment per name, so the
        // number of tabs and pages match.
        mTabNames = getResources().getStringArray(R.array.my_draw_list_tabs);
        initFragment();

        // Hides the base activity's title bar; this layout has its own back, add and manage
        // buttons, looked up below.
        topTitleView.setVisibility(View.GONE);
        mIvAddDrawListBtn = findViewById(R.id.iv_add_draw_list_btn);
        mIvManageDrawListBtn = findViewById(R.id.iv_manage_my_draw_list_btn);
        mIvBackBtn = findViewById(R.id.iv_my_draw_list_back_btn);

        mViewPager = (HackyViewPager) findView(R.id.my_draw_list_viewpager);
        // The adapter keeps the same list instance that initFragment filled.
        mPageTabAdapter = new PageTabAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mPageTabAdapter);

        mTabStrip = findViewById(R.id.my_draw_list_tab_strip);
        mTabStrip.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        mTabStrip.setSelectedTabTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        mTabStrip.setOnTabPageSelected(new PagerSlidingTabStripMineCommon.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int position) {
                mCurrentPosition = position;
                mViewPager.setCurrentItem(position);
                // Takes the fragment for this position from the adapter's list, so later manage
                // actions target the page now shown.
                mCurrentFragment = (MyDrawListFragment) mPageTabAdapter.getItem(position);
                // Only the first tab offers the add button; a position above 2 is only logged and
                // leaves the button as it was.
                if (mCurrentPosition == 1 || mCurrentPosition == 2) {
                    mIvAddDrawListBtn.setVisibility(View.GONE);
                } else if (mCurrentPosition == 0) {
                    mIvAddDrawListBtn.setVisibility(View.VISIBLE);
                } else {
                    Log.e(TAG, "initContentView -- Invalid position ! + " + position);
                }
            }
        });
        mTabStrip.setViewPager(mViewPager);

        mIvAddDrawListBtn.setOnClickListener(this);
        mIvManageDrawListBtn.setOnClickListener(this);
        mIvBackBtn.setOnClickListener(this);
        // Tab 0 is shown first, so its fragment is the current one until a tab is selected.
        mCurrentFragment = (MyDrawListFragment) mPageTabAdapter.getItem(0);
    }

    private void initFragment() {
        MyDrawListFragment fragment;
        // Fragment i gets tab index i, e.g. three names yield fragments 0, 1 and 2.
        for (int i = 0; i < mTabNames.length; i++) {
            fragment = MyDrawListFragment.newInstance(i);
            mFragmentList.add(fragment);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_draw_list_btn:
                // Adding needs a logged-in account; an empty account id opens login and returns
                // before both the add screen and the base class click handling.
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(this, "need");
                    return;
                }
                AddDrawingActivity.launch(this,"",false);
                break;
            case R.id.iv_manage_my_draw_list_btn:
                // Each tab checks login, then whether there is something to modify: tab 0 refuses
                // when it holds exactly one list (showing this_darwlist_cant_delete), while tabs 1
                // and 2 refuse when they hold none.
                if (mCurrentPosition == 0) {
                    if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                        LoginActivity.startActivity(this, "need");
                        return;
                    }
                    if (mCurrentFragment.getTotalNumber() != 1) {
                        // A first press enters modify mode and a second press leaves it.
                        setModifyMode(!mIsModifyMode);
                    } else {
                        showToast(R.string.this_darwlist_cant_delete);
                    }
                } else if (mCurrentPosition == 1) {
                    if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                        LoginActivity.startActivity(this, "need");
                        return;
                    }
                    if (mCurrentFragment.getTotalNumber() != 0) {
                        setModifyMode(!mIsModifyMode);
                    } else {
                        showToast(R.string.null_collected_draw_list);
                    }
                } else if (mCurrentPosition == 2) {
                    if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                        LoginActivity.startActivity(this, "need");
                        return;
                    }
                    if (mCurrentFragment.getTotalNumber() != 0) {
                        setModifyMode(!mIsModifyMode);
                    } else {
                        showToast(R.string.null_fav_darwlist);
                    }
                } else {
                    Log.e(TAG, "Unknown type ! + " + mCurrentPosition);
                }
                break;
            case R.id.iv_my_draw_list_back_btn:
                // In modify mode the back button only leaves the mode; otherwise it closes the
                // screen.
                if (mIsModifyMode) {
                    setModifyMode(false);
                } else {
                    finish();
                }
                break;
        }
        // Every click that does not return early for login also reaches the base class handler.
        super.onClick(v);
    }

    @Override
    public boolean isFastDoubleClick() {
        // A click 1 to 199 ms after the last accepted one counts as fast, e.g. 150 ms later
        // returns true. lastClickTime is not moved in that case, so the window runs from the
        // accepted click. A gap of zero or less counts as a new click.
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

    void setModifyMode(boolean isModify) {
        // The fragment decides whether the mode may change; on false nothing here changes, so the
        // icon, flag and lock stay in step with the fragment.
        if (!mCurrentFragment.setModifyMode(isModify))
            return;

        mIvManageDrawListBtn.setImageResource(isModify ? R.mipmap.ic_album_edit_off : R.mipmap.ic_album_edit);
        mIsModifyMode = isModify;
        // Tab clicks are blocked while modifying so the page being edited stays selected.
        mTabStrip.setClickable(!isModify);

        // toggleLock flips the state, so it is called only when the lock differs from the wanted
        // one: locked while modifying, unlocked otherwise.
        if (isModify && !mViewPager.isLocked() || !isModify && mViewPager.isLocked()) {
            mViewPager.toggleLock();
        }
    }

    @Override
    public String getTrackingTitle() {
        return "我的画册";
    }

    /**
     * Serves the prebuilt fragment list by position, with titles from mTabNames at the same index.
     */
    private class PageTabAdapter extends FragmentPagerAdapter {

        List<Fragment> mList;

        public PageTabAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            mList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            Log.d(MyDrawListActivity.this.TAG, "count = " + mList.size());
            return mList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabNames[position];
        }
    }


}
