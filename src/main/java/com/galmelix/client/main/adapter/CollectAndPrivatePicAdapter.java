/*
 * Drives a RecyclerView of gallery works, either collected ones or the user's own, with a no-data
 * footer handled by the base adapter. The type passed in goes unchanged to each
 * CollectAndPrivatePicHolder, which decides the text, icons and image height. Tapping an image
 * posts a StitchEventBusBean carrying that work's original image path on the default EventBus.
 * Under a GridLayoutManager every row spans the full width; under a staggered grid only items
 * whose view type is 1 span all columns.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.bean.eventbean.StitchEventBusBean;
import com.galmelix.client.bean.newbean.ArtGalleryProductBean;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的IGALLERY-收藏、iGallery作品
 *
 */

public class CollectAndPrivatePicAdapter extends RecycleBaseAdapter<ArtGalleryProductBean> {

    /**
     * Width of one column: half the screen width after subtracting 20 dp. For example, a 1080 px
     * screen at density 3 gives (1080 - 60) / 2 = 510 px.
     */
    private int imgWidth;
    private int type;

    public CollectAndPrivatePicAdapter(Context mContext, int type) {
        super(mContext);
        this.type = type;
        imgWidth = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 20)) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10000：无数据视图
        if (FOOT_TYPE == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        // Every view type other than the footer, including 1, gets the same picture holder; the
        // view type only changes span handling.
        Context context = parent.getContext();
        CollectAndPrivatePicHolder headerHolder = new CollectAndPrivatePicHolder(inflateView(context, R.layout.item_collect_and_private_picture_holder, parent, false));
        return headerHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //如果是无数据
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Marked final so the click listener below posts the path of the item bound at this
        // position.
        final ArtGalleryProductBean mArtGalleryProductBean = mItemList.get(position);
        //图片
        if (holder instanceof CollectAndPrivatePicHolder) {
            CollectAndPrivatePicHolder holder1 = (CollectAndPrivatePicHolder) holder;
            holder1.setGalleryPickData(mContext, imgWidth, type, mArtGalleryProductBean);
            // Each bind replaces the previous listener, so a recycled holder posts the path of its
            // current item.
            holder1.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StitchEventBusBean stitchEventBusBean = new StitchEventBusBean();
                    stitchEventBusBean.setPath(mArtGalleryProductBean.getOriginalImage());
                    EventBus.getDefault().post(stitchEventBusBean);
                }
            });
        }
    }

    protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder, int position) {
        if (mItemList.get(position).getViewType() == 1) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                    .getLayoutParams();
            p.setFullSpan(true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Returning the full span count for every position makes each item take a
                    // whole row.
                    return gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        //如果是无数据
        if (holder instanceof BaseNoDataHolder) {
            super.onViewAttachedToWindow(holder);
            return;
        }
        // The layout params are checked when the holder attaches; only staggered-grid params can
        // be set to full span.
        if (isStaggeredGridLayout(holder)) {
            handleLayoutIfStaggeredGridLayout(holder, holder.getLayoutPosition());
        }
    }

    private boolean isStaggeredGridLayout(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list report the item's own view type; positions past the end fall
        // through to the base adapter's type.
        if (position < mItemList.size()) {
            return mItemList == null ? 0 : mItemList.get(position).getViewType();
        }
        return super.getItemViewType(position);
    }
}
