/*
 * Hosts three tabs, each an AddPicToGalleryFragment built with the tab index and the target
 * gallery id. A custom PagerAdapter adds each fragment to the FragmentManager with no container
 * and then places the fragment's view into the ViewPager itself. PagerSlidingTabStrip and the
 * ViewPager are linked both ways: a tab tap moves the pager, and setViewPager wires the reverse.
 * When the screen is destroyed after setNeedRefresh(true), it posts a "pic_refresh" event, which
 * MyGalleryDetailActivity listens for to reload the gallery.
 */
package com.galmelix.client.ui.mygallery;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.MyPicGalleryEventBusBean;
import com.galmelix.client.ui.mygallery.fragment.AddPicToGalleryFragment;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPicToGalleryActivity extends IGalleryBaseActivity {

    /**
     * These indices serve as positions in tabTitles and in the pager, and as the first argument to
     * AddPicToGalleryFragment.newInstance.
     */
    public static final int TAB_FAV = 0;
    public static final int TAB_PUBLIC = 1;
    public static final int TAB_SECRET = 2;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * -1 means no "pos" extra was given, as with start(); the pager then stays on its first page.
     */
    private int startPos = -1;
    private String galleryId;

    /**
     * Read only in onDestroy; set from outside through setNeedRefresh.
     */
    private boolean needRefresh = false;

    private String[] tabTitles = new String[3];
    private TabPagerAdapter pagerAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_pic_to_gallery;
    }

    @Override
    protected void initContentView() {
        tabTitles[TAB_FAV] = getStringById(R.string.my_fav_txt);
        tabTitles[TAB_PUBLIC] = getStringById(R.string.my_upload_open_txt);
        tabTitles[TAB_SECRET] = getStringById(R.string.my_upload_secret_txt);
        galleryId = getIntent().getStringExtra("gId");
        startPos = getIntent().getIntExtra("pos", -1);
        tvTitle.setText(R.string.add_pic_to_gallery);
        setupViews();
        tabStrip = (PagerSlidingTabStrip) findView(R.id.rank_tab_topline);
        viewPager = (ViewPager) findView(R.id.rank_viewpager);
        tabStrip.setTextSize(18);
        tabStrip.setSeltabTextSize(18);
        // With three pages and a limit of 3, every page stays attached, so destroyItem is rarely
        // reached.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), createFragments());
        tabStrip.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelectedListener() {
            @Override
            public void onTabPageSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        // The adapter must be set before setCurrentItem, because the jump to startPos needs a page
        // count to move to.
        viewPager.setAdapter(pagerAdapter);

        if (startPos != -1) {
            viewPager.setCurrentItem(startPos);
        }
        // The strip is linked after the pager is positioned, so it starts with startPos already
        // selected.
        tabStrip.setViewPager(viewPager);
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            // Creates one fragment per title, so the page count always equals tabTitles.length
            // (3).
            fragmentList.add(AddPicToGalleryFragment.newInstance(i, galleryId));
        }
        return fragmentList;
    }

    private void setupViews() {
        btnRightText.setVisibility(View.GONE);
        btnRight.setOnClickListener(this);
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnRightText) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts "pic_refresh" once on close, not each time a picture is added.
        if (needRefresh) {
            MyPicGalleryEventBusBean refresh = new MyPicGalleryEventBusBean();
            refresh.setBaseTag("pic_refresh");
            EventBus.getDefault().post(refresh);
        }
    }

    /**
     * Pages are the fragments' root views rather than fragment objects: instantiateItem returns
     * the view, and isViewFromObject compares views by identity.
     */
    private class TabPagerAdapter extends PagerAdapter {
        private List<Fragment> fragments;
        private FragmentManager fragmentManager;

        public TabPagerAdapter(FragmentManager mgr, List<Fragment> fragments) {
            fragmentManager = mgr;
            this.fragments = fragments;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = fragments.get(position);

            // The fragment is added with a tag but no container id. It therefore gets a view but
            // is not placed anywhere, and the adapter attaches that view to the pager by hand.
            if (!fragment.isAdded()) { // 如果fragment还没有added
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(fragment, fragment.getClass().getSimpleName());
                /**
                 * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
                 * 会在进程的主线程中，用异步的方式来执行。
                 * 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
                 * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
                 */
                ft.commitAllowingStateLoss();
                // Without running the transaction synchronously, getView() below would still be
                // null on the first visit to the page.
                fragmentManager.executePendingTransactions();
            }

            // destroyItem only detaches the view and leaves the fragment added. On a revisit the
            // same view is reattached here, and the parent check keeps it from being added twice.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView()); // 为viewpager增加布局
            }

            return fragment.getView();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Only the view is removed; the fragment stays in the FragmentManager, so its state
         * survives the page leaving the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (fragments.size() == 1) {
                container.removeView(fragments.get(0).getView());
            } else {
                container.removeView(fragments.get(position).getView());
            }
        }
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Opens on the first tab, because no "pos" extra is sent.
     */
    public static void start(Activity mActivity, String gId) {
        Intent intent = new Intent(mActivity, AddPicToGalleryActivity.class);
        intent.putExtra("gId", gId);
        mActivity.startActivity(intent);
    }

    public static void startAtPosition(Activity mActivity, int position, String gId) {
        Intent intent = new Intent(mActivity, AddPicToGalleryActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("gId", gId);
        mActivity.startActivity(intent);
    }
}
