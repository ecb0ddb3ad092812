/*
 * Hosts two order-list pages, one per fragment, in a ViewPager, and a header drop-down for picking
 * an order category. initView builds the header, tab strip and pager, then initPopupWindow
 * restores the last category from LocalDao and applies it through setSelectTv. That method sets
 * the header title, saves the choice and posts a MyOrderSearchEvent, so every subscribed list
 * fragment reloads with the category. The activity is the click listener for the header area and
 * for every popup entry, and onClick tells them apart by view identity and id. A double click on
 * the tab strip is passed to the current page's fragment if that fragment implements
 * MyDoubleClickCallBack.
 */
package com.galmelix.client.mine.myorder.view.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.galmelix.client.base.MyDoubleClickCallBack;
import com.galmelix.client.base.clickhandle.HeaderClickHandle;
import com.galmelix.client.base.model.MvvmHeaderXmlBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.databinding.ActivityOrderListMvvmLayoutBinding;
import com.galmelix.client.mine.myorder.eventbean.MyOrderSearchEvent;
import com.galmelix.client.ui.ComplaintActivity;
import com.galmelix.client.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderListActivity extends BaseDataBindingActivity implements View.OnClickListener {

    /**
     * Any child screen that returns this result code makes this screen close, whatever the request
     * code.
     */
    public final static int INVALID_TOKEN = 999;

    private ActivityOrderListMvvmLayoutBinding binding;

    @Override
    public void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_list_mvvm_layout);
    }

    @Override
    public void initView() {
        MvvmHeaderXmlBean headerBean = new MvvmHeaderXmlBean();
        headerBean.setTitle(getString(R.string.my_order_list));
        binding.header.setHeader(headerBean);
        binding.header.setClickHandle(new HeaderClickHandle(this));
        //设置字号
        binding.rankTabTopline.setTextSize(18);
        binding.rankTabTopline.setSeltabTextSize(18);
        // The adapter is created before the listeners below, because the double-click callback
        // reads its fragment list.
        mPageTabAdapter = new PageTabAdapter(getSupportFragmentManager());

        binding.rankTabTopline.setOnTabPageSelected(new PagerSlidingTabStrip.OnTabPageSelected() {
            @Override
            public void onTabPageSelected(int tabIndex) {
                binding.rankViewpager.setCurrentItem(tabIndex);
            }
        });
        // Fragments are set before the adapter is attached, and the strip is bound after that, so
        // both the pager and the strip see the two pages from the start.
        mPageTabAdapter.setFragments(createNewFragment());
        binding.rankViewpager.setAdapter(mPageTabAdapter);
        binding.rankTabTopline.setViewPager(binding.rankViewpager);
        binding.rankTabTopline.setDoubleClickCallBack(new MyDoubleClickCallBack() {
            @Override
            public void onDoubleClick() {
            // The pager index is the position in the list from createNewFragment, so 0 is the
            // first fragment created there and 1 is the second.
            int currentItem = binding.rankViewpager.getCurrentItem();
            Fragment fragment = mPageTabAdapter.getFragments().get(currentItem);
            if (fragment instanceof MyDoubleClickCallBack) {
                //结果回调
                ((MyDoubleClickCallBack) mPageTabAdapter.getFragments().get(currentItem)).onDoubleClick();
            }
            }
        });


        // setSelectTv writes the header title and dismisses the popup, so the header must be set
        // up first; initPopupWindow builds the popup before it calls setSelectTv.
        setActionBarDetail();
        initPopupWindow();
    }

    @Override
    public void initData() {

    }

    /**
     * Tapping the header title area toggles the category popup through onClick, and the right text
     * button opens the complaint screen.
     */
    protected void setActionBarDetail() {
        binding.header.actionBarLl.setOnClickListener(this);
        binding.header.actionBarRightBtnText.setVisibility(View.VISIBLE);
        binding.header.actionBarRightBtnText.setText(R.string.complaint_txt);
        binding.header.actionBarRightBtnText.setTextColor(getResources().getColor(R.color.color_1299b6));
        binding.header.actionBarRightBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplaintActivity.startActivity(MyOrderListActivity.this);
            }
        });
    }

    /**
     * The list order must match tabNames, because page titles are looked up by the same position;
     * the argument becomes the fragment's type, 2 first and then 1.
     */
    private List<Fragment> createNewFragment() {
        List<Fragment> list = new ArrayList<>();
        list.add(MyOrderListFragment.newInstance(2));//我是买家
        list.add(MyOrderListFragment.newInstance(1));//我是卖家
        return list;
    }

    @Override
    public void onClick(View v) {
        // The left button closes the screen; it then also reaches the else branch, but its id
        // matches no case there.
        if (v == binding.header.actionBarLeftBtn) {
            finish();
        }
        if (v == binding.header.actionBarLl) {
            // When the popup is shown, the header arrow switches to the up icon; the dismiss
            // listener switches it back, whichever way the popup closes.
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(v);
                    binding.header.actionBarIv.setImageResource(R.mipmap.blue_up_control_click);
                }
            }
        } else {
            // Popup entries map to indexes into titles (0 to 4); outView only closes the popup and
            // keeps the current category.
            if (popupWindow == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.outView:
                    popupWindow.dismiss();
                    break;
                case R.id.allOrderTv:
                    setSelectTv(0);
                    break;
                case R.id.entityGoodsOrderTv:
                    setSelectTv(1);
                    break;
                case R.id.virtualCollectOrderTv:
                    setSelectTv(2);
                    break;
                case R.id.virtualCollectOrderFeeTv:
                    setSelectTv(3);
                    break;
                case R.id.virtualCollectOrderFreeTv:
                    setSelectTv(4);
                    break;
            }
        }
    }

    //我的订单列表
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes go to the default handling.
        if (resultCode == INVALID_TOKEN) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initPopupWindow() {
        final View popView = LayoutInflater.from(this).inflate(R.layout.myorder_popup, null);
        // Passing true makes the popup focusable, so touches outside it or the back key dismiss
        // it.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popView.findViewById(R.id.allOrderTv).setOnClickListener(this);
        popView.findViewById(R.id.entityGoodsOrderTv).setOnClickListener(this);
        popView.findViewById(R.id.virtualCollectOrderTv).setOnClickListener(this);
        popView.findViewById(R.id.virtualCollectOrderFeeTv).setOnClickListener(this);
        popView.findViewById(R.id.virtualCollectOrderFreeTv).setOnClickListener(this);
        popView.findViewById(R.id.outView).setOnClickListener(this);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.header.actionBarIv.setImageResource(R.mipmap.blue_down_control_click);
            }
        });
        // Restores the saved category index, defaulting to 0; the fragments read the same key when
        // they set up, so they start with the same filter.
        int tabPos = LocalDao.getInstance().getInt("MyOrderListActivity", "MyOrderListActivitySelect", 0);
        setSelectTv(tabPos);
    }

    /**
     * pos must be a valid index into titles (0 to 4); the shown code only saves values from that
     * range. The event carries pos as a decimal string, so choosing index 3 makes every list
     * fragment request with searchType "3".
     */
    private void setSelectTv(int pos) {
        String tabName = getResources().getString(titles[pos]);
        binding.header.actionBarTitle.setText(tabName);

        LocalDao.getInstance().saveInt("MyOrderListActivity", "MyOrderListActivitySelect", pos);
        popupWindow.dismiss();

        EventBus.getDefault().post(new MyOrderSearchEvent("" + pos));
    }

    private PageTabAdapter mPageTabAdapter;

    /**
     * titles order matches the popup index used in onClick; tabNames order matches the fragment
     * list, one title per page.
     */
    private int[] titles = {R.string.all_order, R.string.entity_goods_order, R.string.virtual_collect_order, R.string.virtual_collect_order_fee, R.string.virtual_collect_order_free};
    private int[] tabNames = {R.string.order_list_buy_txt, R.string.order_list_sell_txt};

    private PopupWindow popupWindow;

    private class PageTabAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();

        public PageTabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A null or empty list is ignored, and the adapter keeps its previous fragments.
         */
        public void setFragments(List<Fragment> fragments) {
            if (fragments != null && fragments.size() > 0) {
                this.mFragments = fragments;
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

            // Only positions 0 and 1 have a title, matching the two fragments created.
            return MyOrderListActivity.this.getResources().getString(tabNames[position]);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and re-request every page on
            // notifyDataSetChanged, so a new fragment list set through setFragments takes effect.
            int ret = POSITION_NONE;
            return ret;
        }
    }
}
