/*
 * Shows the user's uploaded works in two swipeable pages, private at index 0 and public at index
 * 1. Each page is a MyUpPhotolistFragment held by the inner PageTabAdapter and switched through
 * the PagerSlidingTabStrip. The right title button toggles the ClickOK select mode, and
 * setSelectedModel pushes it to every page. Meanwhile the title shows the selection count of the
 * page on screen against a limit of at most 8, read through the fragment field. EventBus events
 * drive selection counts, select mode and the publish flow, with registration tied to
 * initContentView and onDestroy.
 */
package com.galmelix.client.ui.fragment.fragmentsub;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.ProductSelectEventBusBean;
import com.galmelix.client.bean.eventbean.ToPublishEventBusBean;
import com.galmelix.client.bean.newbean.MyWorksAllBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.ui.authentication.AuthenticationAgreementActivity;
import com.galmelix.client.ui.igallery.IGalleryWorksPushActivity;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyUpPhotoActivity extends IGalleryBaseActivity {

    protected TextView tvTitle;
    protected TextView btnRightTv;
    protected ImageView btnRight;
    private PageTabAdapter mPageTabAdapter;
    private PagerSlidingTabStrip rankTabTopline;
    private ViewPager rankViewpager;
    public static final int REQUEST__MUL_PUSH = 99;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyUpPhotoActivity.class));
    }

    public static void launch(Activity activity, int defaultPos) {
        Intent intent = new Intent(activity, MyUpPhotoActivity.class);
        intent.putExtra("pos", defaultPos);
        activity.startActivity(intent);
    }

    public static final int POS_PRIVATE = 0;
    public static final int POS_PUBLIC = 1;
    private int defaultPos = -1;
    /**
     * The page currently shown, kept in step by the tab listener and by the end of
     * initContentView. setTvTitle reads its counts.
     */
    private MyUpPhotolistFragment fragment;
    /**
     * Tab title string ids by page index. Its length also sets how many pages createNewFragment
     * builds.
     */
    private int[] tabNames = new int[]{R.string.my_upload_secret_txt, R.string.my_upload_open_txt};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myupphto_rank_layout;
    }

    @Override
    protected void setContentListener() {
    }

    /**
     * Select-mode flag shared by all pages. setSelectedModel pushes it to each of them.
     */
    private boolean ClickOK = false;
    private String startType = "uploadingPhoto";

    /**
     * Starts the activity with no "pos" extra, so it opens on page 0.
     */
    public static void startActivity(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), MyUpPhotoActivity.class));
    }

    @Override
    protected void initContentView() {
        EventBus.getDefault().register(this);
        defaultPos = getIntent().getIntExtra("pos", -1);
        tvTitle = (TextView) findViewById(com.galmelix.e2.R.id.action_bar_title);
        tvTitle.setText(R.string.art_upphoto_txt);
        btnRightTv = (TextView) findViewById(R.id.action_bar_right_btn_text);
        btnLeft = (ImageView) findViewById(R.id.action_bar_left_btn);
        btnRight = (ImageView) findViewById(R.id.right_btn);
        // Uses btnRightTv and btnLeft, so it must run after the lookups above.
        initFragment();
        rankTabTopline = (PagerSlidingTabStrip) findView(R.id.rank_tab_topline);
        rankViewpager = (ViewPager) findView(R.id.rank_viewpager);

        rankTabTopline.setTextSize(18);
        rankTabTopline.setSeltabTextSize(18);
        mPageTabAdapter = new PageTabAdapter(getSupportFragmentManager());

        // Runs when a tab is chosen. It moves the pager and repoints fragment at that page. In
        // select mode it also reshows the title count from that page's own selection.
        rankTabTopline.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int tag) {
                rankViewpager.setCurrentItem(tag);
                fragment = (MyUpPhotolistFragment) mPageTabAdapter.getItem(tag);
                if (ClickOK) {
                    setTvTitle(fragment.getSelectedNums());
                }
            }
        });
        // The fragments are set before the adapter is attached, so getCount already returns 2 when
        // the pager first reads it.
        mPageTabAdapter.setFragments(createNewFragment());
        rankViewpager.setAdapter(mPageTabAdapter);
        if (defaultPos != -1) {
            rankViewpager.setCurrentItem(defaultPos);
        }
        rankTabTopline.setViewPager(rankViewpager);
        // A missing extra (-1) maps to page 0, and pos 1 opens page 1. The value must be 0 or 1,
        // because getItem indexes the two-element list directly.
        int startPos = defaultPos != -1 ? defaultPos : 0;
        rankViewpager.setCurrentItem(startPos);
        // Points fragment at the page made current on the line above.
        fragment = (MyUpPhotolistFragment) mPageTabAdapter.getItem(startPos);
    }

    /**
     * Builds one page per tab name. Each page gets its index and the current select flag, which is
     * false on the first build.
     */
    private List<Fragment> createNewFragment() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < tabNames.length; i++) {
            fragments.add(MyUpPhotolistFragment.newInstance(i, ClickOK));
        }
        return fragments;
    }

    /**
     * Wires the title buttons. The right one starts with the select label, and the left one closes
     * the screen.
     */
    private void initFragment() {
        btnRightTv.setVisibility(View.VISIBLE);
        btnRightTv.setText(R.string.select_txt);
        btnRightTv.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnRightTv) {
            // Each tap flips the mode. Turning it on shows "0/limit" and a cancel label, and
            // turning it off restores the plain title. In both cases every page is updated.
            ClickOK = (!ClickOK);
            if (ClickOK) {
                setTvTitle(0);
                btnRightTv.setText(R.string.cancel);
            } else {
                tvTitle.setText(R.string.art_upphoto_txt);
                btnRightTv.setText(R.string.select_txt);
            }
            setSelectedModel(ClickOK);
        } else if (view == btnLeft) {
            finish();
        }
    }

    /**
     * The title reads "selected/limit" with the limit capped at 8. With getpreNums 5 and 2
     * selected it shows "2/5", and with getpreNums 12 it shows "2/8". When no page is tracked it
     * shows "num/0".
     */
    public void setTvTitle(int num) {
        if (fragment == null) {
            tvTitle.setText(num + "/0");
        } else {
            if (fragment != null && fragment.getpreNums() < 8) {
                tvTitle.setText(num + "/" + fragment.getpreNums());
            } else {
                tvTitle.setText(num + "/8");
            }
        }
    }

    private void setSelectedModel(boolean ClickOK) {
        // getItem returns the same instances built in createNewFragment, so this loop reaches both
        // pages, including the one not on screen.
        for (int i = 0; i < mPageTabAdapter.getCount(); i++) {
            MyUpPhotolistFragment fragment = (MyUpPhotolistFragment) mPageTabAdapter.getItem(i);
            fragment.setSelectedModel(ClickOK);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void productSelect(ProductSelectEventBusBean bus) {
        if (bus != null) {
            if (!ClickOK) {
                return;
            }
            int num = bus.getNum();
            setTvTitle(num < 0 ? 0 : num);
        }
    }

    /**
     * Lets another component set select mode directly with a MyWorksAllBean tagged
     * "is_Mul_check_state". The flag comes from the event rather than a toggle, and then the title
     * and all pages follow it as in onClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CheckoutEventProcess(MyWorksAllBean myPurses) {
        if (myPurses == null) {
            return;
        }
        String baseTag = myPurses.getBaseTag();
        if ("is_Mul_check_state".equals(baseTag)) {
            ClickOK = myPurses.getIsCheck();
            if (ClickOK) {
                setTvTitle(0);
                btnRightTv.setText(R.string.cancel);
            } else {
                tvTitle.setText(R.string.art_upphoto_txt);
                btnRightTv.setText(R.string.select_txt);
            }
            setSelectedModel(ClickOK);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpTOPublish(ToPublishEventBusBean bus) {
        if (bus != null) {
            if ("pub".equals(bus.getTagTxt())) {
                // 应该跳转到用户认证页面
                UserBean cacheUser = UserInfoUtil.getInstance().getCacheUser();
                if (cacheUser != null) {
                    if ("1".equals(cacheUser.getAuthens()) || "4".equals(cacheUser.getAuthens())) {
                        AuthenticationAgreementActivity.startActivity(this, cacheUser.getuId(), false);
                    } else if ("3".equals(cacheUser.getAuthens())) {
                        showToast(R.string.my_upload_authentication_txt);
                    } else if ("2".equals(cacheUser.getAuthens())) {
                        checkSdcardPermission("uploadingPhoto");
                    }
                }
            } else {
                checkSdcardPermission("uploadingPrivatePhoto");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // mPageTabAdapter is null only before initContentView has run. Once it exists, every page
        // is refreshed, not just the visible one.
        if (mPageTabAdapter != null) {
            for (int i = 0; i < mPageTabAdapter.getCount(); i++) {
                MyUpPhotolistFragment fragment = (MyUpPhotolistFragment) mPageTabAdapter.getItem(i);
                fragment.refreshData();
            }
        }
    }

    /**
     * Clears select mode in the title bar only. onActivityResult follows it with setSelectedModel
     * so the pages leave select mode too.
     */
    public void reSetUI() {
        tvTitle.setText(R.string.art_upphoto_txt);
        btnRightTv.setText(R.string.select_txt);
        ClickOK = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from request 99 with RESULT_DONE resets the screen. super is still called
        // for every result.
        if (requestCode == REQUEST__MUL_PUSH && resultCode == IGalleryWorksPushActivity.RESULT_DONE) {
            reSetUI();
            setSelectedModel(ClickOK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds a fixed list of page fragments and returns those same instances from getItem, so the
     * activity can call methods on them directly.
     */
    private class PageTabAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments = new ArrayList<Fragment>();

        public PageTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> mFragments) {
            // A null or empty list is ignored and the previous list is kept.
            if (mFragments != null && mFragments.size() > 0) {
                this.mFragments = mFragments;
                notifyDataSetChanged();
            }
        }

        public List<Fragment> getFragments() {
            return mFragments;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(tabNames[position]);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on each notifyDataSetChanged,
         * so the pages are rebuilt from getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
