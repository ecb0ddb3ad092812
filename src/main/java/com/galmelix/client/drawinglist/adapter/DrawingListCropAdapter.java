/*
 * Shows DrawingProductDataBean items as DrawingListDetailsHolder cells; footer rows go to the base
 * class. On each bind the holder gets its more button shown, the WorkClick handler, and the bean
 * together with a fixed cell width and the position. A tap on the more button passes that row's
 * bean to the DrawingListItemCallBack.
 */
package com.galmelix.client.drawinglist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.adapter.newadapter.viewholder.BaseNoDataHolder;
import com.galmelix.client.drawinglist.adapter.viewholder.DrawingListDetailsHolder;
import com.galmelix.client.drawinglist.callback.DrawingListItemCallBack;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

/**
 * 经典剪裁的适配器
 */

public class DrawingListCropAdapter extends RecycleBaseAdapter<DrawingProductDataBean> {


    private DrawingListItemCallBack callback;
    /**
     * Half the screen width in px, computed once at construction; a 1080 px screen gives 540,
     * which every holder receives.
     */
    private int imgWidth;
    private DrawingListDetailsHolder.WorkClick workClick;

    public DrawingListCropAdapter(Context context, DrawingListItemCallBack callback, DrawingListDetailsHolder.WorkClick workClick) {
        super(context);
        this.callback = callback;
        imgWidth = ScreenUtil.getScreenWidth(context) / 2;
        this.workClick = workClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // 无数据时的视图类型
        if (FOOT_TYPE == type) {
            // The footer type is handled by the base class before any item lookup.
            return super.onCreateViewHolder(viewGroup, type);
        }
        Context context = viewGroup.getContext();
        // Every non-footer type uses the same crop-item layout and holder.
        return new DrawingListDetailsHolder(inflateView(context, R.layout.drawing_list_crop_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseNoDataHolder) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Footer rows have already returned, so position is read directly as an index into
        // mItemList.
        final DrawingProductDataBean shareProductDetailBean = mItemList.get(position);
        // The bean is final and is captured by this bind's listener, which replaces any earlier
        // one, so a recycled holder reports the item it currently shows.
        if (holder instanceof DrawingListDetailsHolder) {
            ((DrawingListDetailsHolder) holder).setShowMoreBtn(true);
            ((DrawingListDetailsHolder) holder).setWorkClick(workClick);
            ((DrawingListDetailsHolder) holder).setHolderData(mContext, imgWidth, shareProductDetailBean, position);
            ((DrawingListDetailsHolder) holder).moreActionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback receives the whole bean, not its position.
                    callback.onItemClickCallBack(shareProductDetailBean);
                }
            });
        }
    }

}
