/*
 * Lists the chosen pictures as rounded thumbnails that can be reordered by dragging, deleted with
 * a close button or tapped. It implements ItemTouchHelperAdapter, so drag steps from
 * ItemTouchHelperCallback reorder its data. Moves, deletions and taps are reported to a
 * SelectPicIFace, taken from the Context when the Context implements it. On delete the adapter
 * itself removes nothing and only reports the item.
 */
package com.galmelix.client.ui.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.R;

import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.Collections;

public class SelectPicAdapter extends RecyclerArrayAdapter<ImageItem> implements ItemTouchHelperCallback.ItemTouchHelperAdapter {
    private SelectPicIFace mSelectPicIFace;

    public SelectPicAdapter(Context context) {
        super(context);
        // If the Context does not implement SelectPicIFace, every callback is skipped and only the
        // local reordering happens.
        if (context instanceof SelectPicIFace){
            mSelectPicIFace=(SelectPicIFace)context;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        SelectPicViewHolder viewHolder=new SelectPicViewHolder(parent,R.layout.item_select_img);

        return viewHolder;
    }





    @Override
    public void onMove(int srcPosition, int targetPosition) {

        // The two entries are swapped in the list from getAllData first. The listener then gets
        // the same two positions, and the view is told about the move last.
        Collections.swap(getAllData(),srcPosition,targetPosition);
        if (mSelectPicIFace!=null){
            mSelectPicIFace.onMove(srcPosition,targetPosition);
        }
        notifyItemMoved(srcPosition,targetPosition);
    }



    public class SelectPicViewHolder extends BaseViewHolder<ImageItem> {
        ImageView mImageView;
        View mCloseV;

        public SelectPicViewHolder(ViewGroup parent,int layoutRes) {
            super(parent, layoutRes);
            mImageView=itemView.findViewById(R.id.iv);
            mCloseV=itemView.findViewById(R.id.close_v);
        }

        @Override
        public void setData(final ImageItem data) {
            super.setData(data);
            // The corner radius is the space10 dimension in pixels, and the placeholder drawable
            // shows until the image is loaded.
            CommonImageLoader.getLoader(itemView.getContext())
                    .placeholder(R.drawable.igallery_bg_default)
                    .load(data.path)
                    .displayRoundCornerImage(itemView.getContext().getResources()
                    .getDimension(R.dimen.space10), mImageView);

            // Both listeners are set again on every bind, so they always capture the item now
            // shown in this holder.
            mCloseV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectPicIFace!=null){
                        mSelectPicIFace.onDelete(data);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (mSelectPicIFace!=null){
                        mSelectPicIFace.onSelectPic(data);
                    }
                }
            });
        }
    }


    public interface SelectPicIFace{
        void onMove(int srcPosition,int targetPosition);
        void onDelete(ImageItem imageItem);
        void onSelectPic(ImageItem imageItem);
    }
}
