/*
 * Builds the daily-recommendation block: a title, a "more" icon and a "more" label that both open
 * the recommendation history screen, and a ViewPager of cards. setData stores the bean's list in a
 * holder field and builds a HomeArtListModel of "product" entries in the same order. It then
 * attaches a fresh adapter that reads those two fields. Because the order matches, the pager
 * position of a clicked card is also its index in the model handed to the detail screen.
 */
package com.galmelix.client.discovery.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.discovery.bean.DiscoveryBean;
import com.galmelix.client.discovery.view.MyViewPager;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.recommendhis.ui.RecommendHisNewActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日推荐
 */
public class DayRecommendRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    /**
     * 标题
     */
    public final TextView titleTv;

    private final MyViewPager dayRecommendVp;

    /**
     * Shared with the inner adapter, which reads its size and items; setData replaces it on every
     * bind.
     */
    private List<DiscoveryBean.ListBean> dataList;

    /**
     * Holds the ids of dataList in the same order; the whole model goes to the detail screen so it
     * can page through the same items.
     */
    private HomeArtListModel homeArtListModel;

    public DayRecommendRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        titleTv = itemView.findViewById(R.id.titleTv);
        ImageView moreIv = itemView.findViewById(R.id.moreIv);
        dayRecommendVp = itemView.findViewById(R.id.dayRecommendVp);
        // The icon and the label at 152 do the same thing, so either one opens the history screen.
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendHisNewActivity.launch(mContext);
            }
        });

        TextView moreTv = itemView.findViewById(R.id.moreTv);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendHisNewActivity.launch(mContext);
            }
        });
    }

    /**
     * 设置数据
     */
    public void setData(DiscoveryBean discoveryBean) {
        titleTv.setText(discoveryBean.getTitle());
        dataList = discoveryBean.getList();
        homeArtListModel = new HomeArtListModel();
        List<HomeArtsListItemBean> homeArtsListItemBeans = new ArrayList<>();
        // Keeping list order here is what lets the pager position at 227 index the right entry.
        // Only the id and the type "product" are copied.
        for (int i = 0; i < dataList.size(); i++) {
            DiscoveryBean.ListBean listBean = dataList.get(i);
            HomeArtsListItemBean<Object> itemBean = new HomeArtsListItemBean<>();
            itemBean.setType("product");
            itemBean.setId(listBean.getId());
            homeArtsListItemBeans.add(itemBean);
        }
        homeArtListModel.setList(homeArtsListItemBeans);

        // A new adapter is attached on every bind, so the pager rebuilds its pages from the new
        // dataList instead of reusing pages from an earlier bean.
        DayRecommendAdapter adapter = new DayRecommendAdapter();
        dayRecommendVp.setAdapter(adapter);
        dayRecommendVp.setPageMargin(ScreenUtil.dip2px(mContext, 10));
        // setMoveEnable gets false when there is exactly one card and true otherwise, including
        // when the list is empty.
        if(adapter.getCount() == 1) {
            dayRecommendVp.setMoveEnable(false);
        } else {
            dayRecommendVp.setMoveEnable(true);
        }
    }

    private class DayRecommendAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows dataList directly, so an empty list shows no pages.
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is keyed by its own view, which is the object instantiateItem returns.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated without a parent and added to the container by hand;
            // destroyItem removes that same view when the pager drops the page.
            View view = View.inflate(mContext, R.layout.item_daily_recommend_viewpager, null);
            container.addView(view);

            ImageView itemIv = view.findViewById(R.id.itemIv);
            ImageView iconIv = view.findViewById(R.id.iconIv);
            TextView titleTv = view.findViewById(R.id.titleTv);
            TextView athenaTv = view.findViewById(com.galmelix.client.R.id.athenaTv);

            DiscoveryBean.ListBean listBean = dataList.get(position);
            titleTv.setText(listBean.getTitle());
            athenaTv.setText(listBean.getAthena());
            ImageLoaderV4.getInstance().displayImage(mContext, listBean.getImage(), itemIv);
            // The audio icon shows only for the exact string "1"; null or any other value hides
            // it.
            if ("1".equals(listBean.getIfAudio())) {
                iconIv.setVisibility(View.VISIBLE);
            } else {
                iconIv.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position serves both as the pager index and as the index into
                    // homeArtListModel. 16 and true are passed through unchanged.
                    ArtBaseDetailActivity.launch(mContext, 16, true, position, homeArtListModel);
                }
            });
            return view;
        }

        @Override
        public float getPageWidth(int position) {
            // Each card takes 80% of the pager width, so part of the next card stays visible
            // beside the 10dp page margin set in setData.
            return 0.8f;
        }
    }
}
