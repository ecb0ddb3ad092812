/*
 * Shows three pages of the user's pictures, favourites, public uploads and private uploads. Each
 * page is an AddPicToGalleryFragment bound to the target gallery id and is used to add pictures to
 * that gallery. A hand-written PagerAdapter adds each fragment to the fragment manager without a
 * container, then puts the fragment's view into the pager itself. Once setNeedRefresh(true) has
 * been called, onDestroy posts a pic_refresh event on the default EventBus when the screen closes.
 */
package com.galmelix.client.mine.mygallery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.MyPicGalleryEventBusBean;
import com.galmelix.client.mine.mygallery.fragment.AddPicToGalleryFragment;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPicToGalleryActivity extends IGalleryBaseActivity {
    /**
     * Tab indices in the order the tab names and fragments are built; callers pass one of them as
     * pos to open that tab.
     */
    public static final int POS_FAV = 0;
    public static final int POS_PUBLIC = 1;
    public static final int POS_PRIVATE = 2;

    private PagerSlidingTabStrip rankTabTopline;
    private ViewPager rankViewpager;
    private PageTabAdapter mPageTabAdapter;
    /**
     * -1 means no tab was asked for, so the pager stays on its first page.
     */
    private int defaultPos = -1;
    /**
     * Set from outside through setNeedRefresh, and read in onDestroy to decide whether to post the
     * refresh event.
     */
    private boolean needRefresh = false;
    private String[] tabNames = new String[3];
    private String galleryId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_pic_to_gallery;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    protected void initContentView() {
        tabNames[0] = getStringById(R.string.my_fav_txt);
        tabNames[1] = getStringById(R.string.my_upload_open_txt);
        tabNames[2] = getStringById(R.string.my_upload_secret_txt);

        galleryId = getIntent().getStringExtra("gId");
        defaultPos = getIntent().getIntExtra("pos", -1);
        tvTitle.setText(R.string.add_pic_to_gallery);
        initFragment();
        rankTabTopline = (PagerSlidingTabStrip) findView(R.id.rank_tab_topline);
        rankViewpager = (ViewPager) findView(R.id.rank_viewpager);

        // Chinese locales get 18 for both normal and selected tab text, all other locales get 14.
        if (LocaleUtil.isChinese(getApplicationContext())) {
            rankTabTopline.setTextSize(18);
            rankTabTopline.setSeltabTextSize(18);
        } else {
            rankTabTopline.setTextSize(14);
            rankTabTopline.setSeltabTextSize(14);
        }
        // With three pages, a limit of 3 keeps every page within the retained window, whichever
        // page is shown.
        rankViewpager.setOffscreenPageLimit(3);
        mPageTabAdapter = new PageTabAdapter(getSupportFragmentManager(), createNewFragment());
        rankTabTopline.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int position) {
                rankViewpager.setCurrentItem(position);
            }
        });
        rankViewpager.setAdapter(mPageTabAdapter);
        // The requested page is selected before the tab strip is bound, so the strip starts on
        // that page.
        if (defaultPos != -1)
            rankViewpager.setCurrentItem(defaultPos);
        rankTabTopline.setViewPager(rankViewpager);
    }

    private void initFragment() {
        // Hides the title bar's right button and sends left-button clicks to onClick, which passes
        // them to the base class.
        btnRightText.setVisibility(View.GONE);
        btnLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private List<Fragment> createNewFragment() {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            // Fragment i gets tab index i and the gallery id, so list order matches tabNames and
            // the POS_ constants.
            list.add(AddPicToGalleryFragment.newInstance(i, galleryId));
        }
        return list;
    }



    private class PageTabAdapter extends PagerAdapter {
        private List<Fragment> mFragments;
        private FragmentManager fragmentManager;

        public PageTabAdapter(FragmentManager fm, List<Fragment> fragment) {
            fragmentManager = fm;
            mFragments = fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = mFragments.get(position);
            // The fragment is added without a container view, so it is attached here by hand and
            // not through a pager slot.
            if (!fragment.isAdded()) { // 如果fragment还没有added
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(fragment, fragment.getClass().getSimpleName());
                ft.commitAllowingStateLoss();
            /*
             * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后
             * 会在进程的主线程中，用异步的方式来执行。
             * 如果想要立即执行这个等待中的操作，就要调用这个方法（只能在主线程中调用）。
             * 要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
             */
                fragmentManager.executePendingTransactions();
            }

            // After the synchronous add above, the fragment's view exists. It is put into the
            // pager only when it has no parent, so a page that comes back is not attached twice.
            if (fragment.getView().getParent() == null) {
                container.addView(fragment.getView());
            }

            // The view itself serves as the page key, which isViewFromObject compares by identity.
            return fragment.getView();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed and the fragment stays added, so instantiateItem later
            // skips the transaction and just reattaches the view; with one fragment, that
            // fragment's view is removed whatever the position.
            if (mFragments.size() == 1) {
                container.removeView(mFragments.get(0).getView());
            } else {
                container.removeView(mFragments.get(position).getView());
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted only if a refresh was requested during this screen's life.
        if (needRefresh) {
            MyPicGalleryEventBusBean cameraEventBus = new MyPicGalleryEventBusBean();
            cameraEventBus.setBaseTag("pic_refresh");
            EventBus.getDefault().post(cameraEventBus);
        }
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * No pos extra is set, so defaultPos stays -1 and the first tab, favourites, opens.
     */
    public static void launch(Activity activity, String gId) {
        Intent intent = new Intent(activity, AddPicToGalleryActivity.class);
        intent.putExtra("gId", gId);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, int pos, String gId) {
        Intent intent = new Intent(activity, AddPicToGalleryActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("gId", gId);
        activity.startActivity(intent);
    }
}
