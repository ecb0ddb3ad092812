/*
 * Feeds a pager with one TopViewFragment per entry of the top images bean, each built from its
 * index and the whole bean. As a FragmentStatePagerAdapter, it may destroy off-screen pages and
 * later recreate them through getItem.
 */
package com.galmelix.client.ui.market.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galmelix.client.ui.market.TopViewFragment;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailTopImgsBean;

public class TopPagerAdapter extends FragmentStatePagerAdapter {
    private MarketGoodsDetailTopImgsBean mData=null;
    public TopPagerAdapter(FragmentManager fm,MarketGoodsDetailTopImgsBean data) {
        super(fm);
        mData=data;
    }

    @Override
    public Fragment getItem(int i) {
        return TopViewFragment.newInstance(i,mData);
    }

    @Override
    public int getCount() {
        // A null bean, a null list or an empty list each give zero pages.
        if(mData==null)return 0;
        if(mData.getList()==null||mData.getList().size()==0)return 0;
        return mData.getList().size();
    }
}
