/*
 * Holds one row of a drag-to-reorder list of works; setViewData fills the cover image, title and
 * seller from a DrawingProductDataBean. The two ItemTouchViewHolder callbacks are empty, so
 * selecting or releasing the row during a drag leaves its look unchanged.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.drawinglist.listener.ItemTouchViewHolder;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class DragerItemHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
    private TextView title;
    private TextView name;
    public ImageView dragBtn;
    private ImageView imgIv;
    public View mView;
    private Context mContext;

    public DragerItemHolder(View view) {
        super(view);
        this.mView=view;
        name = (TextView) view.findViewById(R.id.name_artist);
        title = (TextView) view.findViewById(R.id.title_works);//标题
        imgIv = (ImageView) view.findViewById(R.id.img_iv);
        dragBtn=view.findViewById(R.id.dragBtn);
    }

    public void setViewData(Context mContext, DrawingProductDataBean dataBean) {
        // Setting the background to white on every bind gives a recycled row a known background.
        mView.setBackgroundResource(R.color.white);
        this.mContext = mContext;
        CommonImageLoader.getLoader(mContext)
                .placeholder(R.mipmap.default_pic_gallery_bg)
                .load(dataBean.getImage()).display(imgIv);
        title.setText(dataBean.getTitle());
        name.setText(dataBean.getSeller());
    }
    /**
     * Empty, so the row keeps its look while it is selected for dragging; onItemClear likewise has
     * nothing to undo.
     */
    @Override
    public void onItemSelected() {
    }

    @Override
    public void onItemClear() {
    }
}
