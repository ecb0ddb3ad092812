/*
 * Lays out an art gallery detail page as one header followed by product items in a RecyclerView.
 * Position 0 is the header, bound from mArtGalleryDetailsBean through ArtGalleryDetailsDescView.
 * Position n shows mArtGalleryDetailsAdapterBeans entry n-1 through ItemArtGalleryHolder. The
 * header bean and the item list are set separately, and every item holder gets the ProductClick
 * passed to the constructor.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.viewholder.ItemArtGalleryHolder;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsAdapterBean;
import com.galmelix.client.bean.newbean.ArtGalleryDetailsBean;
import com.galmelix.client.view.homeview.ArtGalleryDetailsDescView;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ArtGalleryDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ArtGalleryDetailsAdapterBean> mArtGalleryDetailsAdapterBeans = new ArrayList<>();
    private ArtGalleryDetailsBean mArtGalleryDetailsBean;
    /**
     * Width in pixels shared by every item image, worked out once in the constructor.
     */
    private int imgWidth;
    private ProductClick productClick = null;




    public ArtGalleryDetailsAdapter(Context mContext,ProductClick mClick) {
        this.mContext = mContext;
        // Half of the screen width after taking off 15dp. For example, on a 1080 px screen where
        // 15dp converts to 45 px, (1080 - 45) / 2 gives 517, because integer division drops the
        // half pixel.
        imgWidth  = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext,15.0F)) / 2;
        this.productClick = mClick;
    }

    public List<ArtGalleryDetailsAdapterBean> getArtGalleryDetailsAdapterBeans() {
        // Returns the backing list itself, so callers that change it must also notify the adapter.
        return mArtGalleryDetailsAdapterBeans;
    }

    public void setArtGalleryDetailsBean(ArtGalleryDetailsBean artGalleryDetailsBean) {
        // A null bean is ignored and the previous header stays.
        if(artGalleryDetailsBean != null) {
            mArtGalleryDetailsBean = artGalleryDetailsBean;
            notifyDataSetChanged();
        }
    }

    public void clear(){
        // Only the items are cleared; the header bean is kept and the header row still shows.
        mArtGalleryDetailsAdapterBeans.clear();
        notifyDataSetChanged();
    }

    public void setArtGalleryDetailsAdapterBeans(List<ArtGalleryDetailsAdapterBean> artGalleryDetailsAdapterBeans) {
        mArtGalleryDetailsAdapterBeans.clear();
        mArtGalleryDetailsAdapterBeans.addAll(artGalleryDetailsAdapterBeans);
        notifyDataSetChanged();
    }

    public void appendArtGalleryDetailsAdapterBeans(List<ArtGalleryDetailsAdapterBean> artGalleryDetailsAdapterBeans) {
        int insertPosition = getItemCount();
        // Notifies for the whole data set, so every row is rebound, header included.
        mArtGalleryDetailsAdapterBeans.addAll(artGalleryDetailsAdapterBeans);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType ==0){
            viewHolder = new HeaderHolder(LayoutInflater.from(mContext).inflate(R.layout.item_art_gallery_header, parent, false));
        }else{
            viewHolder =  new ItemArtGalleryHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_art_gallery_details_item, parent, false));
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checked by position rather than holder type; getItemViewType gives type 0 only here, so
        // this cast matches what onCreateViewHolder built.
        if(position == 0){
            HeaderHolder headerHolder = (HeaderHolder) holder;
            if(mArtGalleryDetailsBean != null){
                headerHolder.artGalleryDetailsDescView.setData(mArtGalleryDetailsBean);
            }
            return;
        }
        ArtGalleryDetailsAdapterBean itemInfo = mArtGalleryDetailsAdapterBeans.get(position-1);
        if (holder instanceof ItemArtGalleryHolder) {
            ItemArtGalleryHolder artGalleryDetailsHolder = (ItemArtGalleryHolder) holder;
            // The position passed on counts the header, so the first item gets 1.
            artGalleryDetailsHolder.setArtGalleryDetailsData(mContext,imgWidth,itemInfo.getArtGalleryProductBean(),position,productClick);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, which shows even when there are no items.
        return mArtGalleryDetailsAdapterBeans.size()+1;
    }



    @Override
    public int getItemViewType(int position) {
        if(position ==0){//第一个为头部描述
            return 0;
        }
        return 1;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) params;
            int pos = holder.getAdapterPosition();
            if(pos ==0) {
                // Only the header spans all columns; items keep their single-column spans.
                p.setFullSpan(true);
            }

        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder{
        ArtGalleryDetailsDescView artGalleryDetailsDescView;
        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            artGalleryDetailsDescView = (ArtGalleryDetailsDescView) itemView.findViewById(R.id.art_gallery_details_desc_view);
        }
    }


}
