/*
 * Renders a home feed of five row kinds: a rotating banner, a row of four menu block slots, a
 * recommendation title, and recommendation content in a horizontal or a vertical form. Each
 * HomeDataBean's getType() chooses the holder built in onCreateViewHolder, and onBindViewHolder
 * dispatches on the holder class to bind the bean's matching part. Banner clicks go through
 * openBannerLink to a screen picked by the bean's link type. In a GridLayoutManager every row
 * spans the full width, so the grid behaves as a single column.
 */
package com.galmelix.client.adapter.newadapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemBannerHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemBlocksHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemRecommendContentHolder;
import com.galmelix.client.adapter.newadapter.viewholder.ItemRecommendTitleHolder;
import com.galmelix.client.bean.newbean.HomeDataBean;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.galmelix.client.bean.newbean.HomeLstMenuAppBean;
import com.galmelix.client.ui.WebViewActivity;
import com.galmelix.client.ui.findSubUi.IGalleryUserInfoPageActivity;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.works.IGalleryWorkDetailActivity;
import com.galmelix.client.view.TopIvBottomTvBaseView;
import com.common.core.manage.GlideImageLoaderManager;
import com.common.core.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import com.galmelix.client.view.focusview.listener.OnBannerListener;
import com.galmelix.client.view.focusview.loader.ImageLoader;

public class HomeFragmentAdapter extends RecycleBaseAdapter<HomeDataBean> {

    /**
     * Captured once at construction and passed to every recommendation content holder.
     */
    private int screenWidth = 0;

    public HomeFragmentAdapter(Context context) {
        super(context);
        screenWidth = DensityUtils.getScreenWidth();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        if (viewType == AdapterDataTypeValues.TYPE_FOCUS.TYPE) {
            viewHolder = new ItemBannerHolder(inflateView(context, R.layout.fragment_home_focus_banner_item, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_BLOCK.TYPE) {
            viewHolder = new ItemBlocksHolder(inflateView(context, R.layout.fragment_home_blocks_item, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_RECOMMEND.TYPE) {
            viewHolder = new ItemRecommendTitleHolder(inflateView(context, R.layout.fragment_home_recommend_title_item, parent, false));
        } else if (viewType == AdapterDataTypeValues.TYPE_IGALLERY_HOR.TYPE) {
            // Horizontal and vertical content share one layout and one holder class. Only the
            // trailing boolean, true here and false in the next branch, tells them apart.
            viewHolder = new ItemRecommendContentHolder(context, inflateView(context, R.layout.fragment_home_recommend_item, parent, false), screenWidth, true);
        } else if (viewType == AdapterDataTypeValues.TYPE_IGALLERY_VER.TYPE) {
            viewHolder = new ItemRecommendContentHolder(context, inflateView(context, R.layout.fragment_home_recommend_item, parent, false), screenWidth, false);
        } else {
            throw new RuntimeException("Invalid view type " + viewType);
        }
        return viewHolder;
    }

    /**
     * linkType must be a numeric string, since Integer.parseInt throws NumberFormatException
     * otherwise. Values 1 to 3 cast mContext to Activity, so the adapter needs an Activity context
     * for those. Values 3 and 4 open the same screen, and any value outside 1 to 6 does nothing.
     */
    private void openBannerLink(HomeLstBannerAppBean bean) {
        switch (Integer.parseInt(bean.getLinkType())) {
            case 1:
                IGalleryWorkDetailActivity.launch((Activity) mContext, bean.getLinkId(),bean.getTitle());
                break;
            case 2:
                IGalleryUserInfoPageActivity.start((Activity) mContext, bean.getLinkId());
                break;
            case 3:
                SpecialNewActivity.startActivity((Activity) mContext, bean.getLinkId());
                break;
            case 4:
                SpecialNewActivity.startActivity((Activity) mContext, bean.getLinkId());
                break;
            case 5:
                MarketGoodsDetailActivity.launch(mContext, bean.getLinkId());
                break;
            case 6:
                WebViewActivity.start(mContext, bean.getLinkId());
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeDataBean data = mItemList.get(position);
        if (holder instanceof ItemBannerHolder) {
            ItemBannerHolder bannerHolder = (ItemBannerHolder) holder;
            // images and titles are filled in the same order as focusBeans, so a banner click
            // position indexes straight back into focusBeans.
            final ArrayList<HomeLstBannerAppBean> focusBeans = data.getFocusBeans();
            List<Object> images = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (HomeLstBannerAppBean bean : focusBeans) {
                images.add(bean.getImage());
                titles.add(bean.getTitle());
            }
            //设置图片加载器
            bannerHolder.focusBanner.setImageLoader(new BannerImageLoader());
            //设置banner样式
            bannerHolder.focusBanner.setBannerStyle(1);
            //设置指示器位置（当banner模式中有指示器时）
            bannerHolder.focusBanner.setIndicatorGravity(6);
            //设置图片集合
            bannerHolder.focusBanner.setImages(images);
            bannerHolder.focusBanner.isAutoPlay(true);
            //设置轮播时间
            bannerHolder.focusBanner.setDelayTime(4000);
            //banner设置方法全部调用完毕时最后调用
            bannerHolder.focusBanner.start();
            // The listener's position parameter shadows the row position and is used as an index
            // into focusBeans.
            bannerHolder.focusBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    HomeLstBannerAppBean bean = focusBeans.get(position);
                    openBannerLink(bean);
                }
            });
        } else if (holder instanceof ItemBlocksHolder) {
            ItemBlocksHolder blocksHolder = (ItemBlocksHolder) holder;
            final ArrayList<HomeLstMenuAppBean> blockBeans = data.getBlockBeans();
            // showBlocks receives the bean count, but each bean's type, not its place in the list,
            // picks the slot it fills.
            int count = blockBeans.size();
            blocksHolder.showBlocks(count);
            for (int i = 0; i < count; i++) {
                HomeLstMenuAppBean menuBean = blockBeans.get(i);
                int type = menuBean.getType();
                TopIvBottomTvBaseView blockItem;
                // Types 1, 2 and 3 map to the first three slots, and any other value maps to the
                // fourth. Two beans with the same type bind into the same slot, so the later one
                // is what ends up shown.
                if (type == 1) {
                    blockItem = blocksHolder.firstBlock;
                } else if (type == 2) {
                    blockItem = blocksHolder.secondBlock;
                } else if (type == 3) {
                    blockItem = blocksHolder.thirdBlock;
                } else {
                    blockItem = blocksHolder.fourthBlock;
                }
                blocksHolder.bindMenuItem(mContext, menuBean, blockItem);
            }
        } else if (holder instanceof ItemRecommendTitleHolder) {
            ItemRecommendTitleHolder recommendTitleHolder = (ItemRecommendTitleHolder) holder;
            recommendTitleHolder.setViewData(data.getRecommendBean(), mContext);
        } else if (holder instanceof ItemRecommendContentHolder) {
            ItemRecommendContentHolder contentHolder = (ItemRecommendContentHolder) holder;
            // The adapter passes itself along with the context and content bean.
            contentHolder.bind(mContext, data.getContentBean(), this);
        }
    }

    /**
     * Loads each banner image with a placeholder drawable. path is cast to String, so an image
     * value of any other type throws ClassCastException.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideImageLoaderManager.getInstance().loadeImageWithPlaceHolder(context,
                    imageView, (String) path, R.drawable.igallery_bg_default);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a null list. Otherwise the item's getType() decides, and
        // onCreateViewHolder throws for any type it does not handle.
        if (mItemList == null) {
            return 0;
        }
        return mItemList.get(position).getType().TYPE;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager already set when the adapter attaches gets this lookup.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every position takes the full span count, so each row fills the width.
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }

}
