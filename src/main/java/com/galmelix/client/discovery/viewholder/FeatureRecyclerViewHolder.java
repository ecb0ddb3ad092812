/*
 * Builds the home feature-zone block: a title and a ViewPager of feature cards. One adapter
 * instance lives for the life of the holder, and each setData gives it the new list before it is
 * attached. The page width fraction is computed once in the constructor from the screen width.
 * Each card click switches on the bean's typeX to choose a destination. Types 1, 8 and 9 also send
 * a "feature" tracking event numbered 1, 2 and 3.
 */
package com.galmelix.client.discovery.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtAtlasHomeActivity;
import com.galmelix.client.discovery.aircloudexhibition.ArtCloudExhibitionActivity;
import com.galmelix.client.discovery.bean.DiscoveryBean;
import com.galmelix.client.discovery.view.FurnishingActivity;
import com.galmelix.client.discovery.view.MyViewPager;
import com.galmelix.client.mvvm_homemall.HomeMallActivity;
import com.galmelix.client.ui.market.MarketCategoryListActivity2;
import com.galmelix.client.ui.oldpic.OldPicActivity;
import com.galmelix.trackingsdk.beans.track.ClickTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-特色专区
 */
public class FeatureRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Created with the holder and reused on every bind; only its list is swapped.
     */
    private FeatureViewPagerAdapter featureViewPagerAdapter = new FeatureViewPagerAdapter();

    private final Context mContext;
    private MyViewPager featureVp;
    private TextView titleTv;
    /**
     * Fraction of the pager width that each page occupies; every page returns the same value.
     */
    private final float pageWidth; // viewPager page宽度

    /**
     * These constants are matched against typeX in the click switch; GALLERYFITTINGS and ART share
     * one branch.
     */
    private final int FURNISHING = 1; // 装饰风格
    private final int GALLERYFITTINGS = 2; // 画廊中的装饰
    private final int ART = 3; // 高端艺术品
    public FeatureRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        featureVp = itemView.findViewById(R.id.featureVp);
        titleTv = itemView.findViewById(R.id.titleTv);
        // The fraction is 300dp divided by the screen width minus 30dp, and the float cast keeps
        // it fractional. For example, at density 3 on a 1080px screen, 900 / (1080 - 90) is about
        // 0.91, so each card fills about 91% of the pager.
        pageWidth = ScreenUtil.dip2px(mContext, 300)/((float) ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 30));
    }

    /**
     * 设置数据
     */
    public void setData(DiscoveryBean discoveryBean) {
        titleTv.setText(discoveryBean.getTitle());

        // The list is swapped before setAdapter, so the adapter already reports the new count when
        // the pager attaches it.
        featureViewPagerAdapter.setData(discoveryBean.getList());
        featureVp.setAdapter(featureViewPagerAdapter);
        featureVp.setPageMargin(ScreenUtil.dip2px(mContext, 10));
        // setMoveEnable gets false only when there is exactly one card, and true for every other
        // count, including zero.
        if(featureViewPagerAdapter.getCount() == 1) {
            featureVp.setMoveEnable(false);
        } else {
            featureVp.setMoveEnable(true);
        }
    }

    private class FeatureViewPagerAdapter extends PagerAdapter {
        /**
         * Starts empty, so getCount returns 0 until the first setData.
         */
        private List<DiscoveryBean.ListBean> featureList = new ArrayList<>();

        public void setData(List<DiscoveryBean.ListBean> featureList) {
            // Keeps the caller's list reference rather than copying it. notifyDataSetChanged tells
            // a pager that is already attached to refresh its pages.
            this.featureList = featureList;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return featureList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with a null parent and added by hand; destroyItem removes it again.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_feature_viewpager, null);
            container.addView(view);
            ImageView featureIv = view.findViewById(R.id.featureItemIv);
            TextView titleTv = view.findViewById(R.id.titleTv);

            DiscoveryBean.ListBean featureBean = featureList.get(position);
            titleTv.setText(featureBean.getTitle());
            ImageLoaderV4.getInstance().displayImage(container.getContext(), featureBean.getImage(), featureIv);
            // 点击
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A typeX with no matching case does nothing on click. Types 2, 3, 10 and 17
                    // open their screens without a tracking event.
                    switch (featureBean.getTypeX()) {
                        case FURNISHING:
                            // 埋点
                            BoeTracking.trackEvent(new ClickTrackingBean("feature", 1));
                            FurnishingActivity.launch(container.getContext(), featureBean.getTitle());
                            break;
                        case GALLERYFITTINGS:
                        case ART:
                            // The category screen gets the card title and the bean's cid converted
                            // to a string.
                            MarketCategoryListActivity2.launch(container.getContext(), featureBean.getTitle(), "" + featureBean.getCid());
                            break;
                        case 8:
                            // 埋点
                            BoeTracking.trackEvent(new ClickTrackingBean("feature", 2));
                            OldPicActivity.launchAct(mContext, featureBean.getTitle());
                            break;
                        case 9:
                            // 埋点
                            BoeTracking.trackEvent(new ClickTrackingBean("feature", 3));
                            HomeMallActivity.launch(mContext);
                            break;
                        case 10:
                            ArtAtlasHomeActivity.launch(mContext);
                            break;
                            // 艺术云展览
                        case 17:
                            ArtCloudExhibitionActivity.launch(mContext, featureBean.getTitle());
                            break;
                    }
                }
            });
            return view;
        }

        @Override
        public float getPageWidth(int position) {
            return pageWidth;
        }
    }
}
