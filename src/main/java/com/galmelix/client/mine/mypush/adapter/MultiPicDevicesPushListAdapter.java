/*
 * Renders a mixed list of BaseResponseModel items in one grid, where each item's getViewType picks
 * either an image cell (ImgHolder) or a device row (DevicesHolder). Image cells are bound from a
 * DrawingProductDataBean's image, and device rows from an IGalleryEquipmentBean plus the click
 * listener given to the constructor. The span lookup set on attach lets image cells share grid
 * rows while device rows span the full width.
 */
package com.galmelix.client.mine.mypush.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.mine.mypush.holder.DevicesHolder;
import com.galmelix.client.mine.mypush.holder.ImgHolder;

public class MultiPicDevicesPushListAdapter extends RecycleBaseAdapter<BaseResponseModel> {
    public static final int VIEW_TYPE_IMG=0;
    /**
     * VIEW_TYPE_ALL and VIEW_TYPE_DEVICE both produce a DevicesHolder in onCreateViewHolder.
     */
    public static final int VIEW_TYPE_ALL = 2;
    public static final int VIEW_TYPE_DEVICE = 3;

    /**
     * Kept alongside the base adapter's context and used for inflating rows in place of the
     * parent's context.
     */
    private Context context;
    private DevicesHolder.OnDeviceItemClick onDeviceItemClick;

    public MultiPicDevicesPushListAdapter(Context context, DevicesHolder.OnDeviceItemClick onDeviceItemClick) {
        super(context);
        this.context=context;
        this.onDeviceItemClick = onDeviceItemClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_IMG:
                ImgHolder imgHolder=new ImgHolder(inflateView(context, R.layout.item_img, parent, false));
                return imgHolder;
            case VIEW_TYPE_DEVICE:
            case VIEW_TYPE_ALL:
                DevicesHolder devicesHolder=new DevicesHolder(inflateView(context, R.layout.item_devices_holder, parent, false));
                return devicesHolder;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0, which is VIEW_TYPE_IMG, when mItemList is null; otherwise it returns the type
        // stored on the item itself.
        return mItemList == null ? 0 : mItemList.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts follow the view type: an image row's item must be a DrawingProductDataBean and a
        // device row's item an IGalleryEquipmentBean, or the cast throws ClassCastException.
        if(holder instanceof ImgHolder){
            ((ImgHolder)holder).setData(position,((DrawingProductDataBean)(Object)mItemList.get(position)).getImage(),context);
        }else if(holder instanceof DevicesHolder){
            ((DevicesHolder)holder).setData(position,(IGalleryEquipmentBean)mItemList.get(position),onDeviceItemClick);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Image cells take one span and every other type takes the whole row; with a
                    // span count of 3, three images sit side by side while a device row fills a
                    // row alone.
                    if(getItemViewType(position)==VIEW_TYPE_IMG) {
                        return 1;
                    }
                    return gridLayoutManager.getSpanCount();
                }
            });
        }
    }
}
