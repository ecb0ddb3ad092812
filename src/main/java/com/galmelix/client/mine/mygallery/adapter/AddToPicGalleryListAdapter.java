/*
 * Lists gallery entries for an add-to-gallery picker in recycled ListView rows, loading each cover
 * image, title and second line of text. Each row's action depends on the bean's ifExist string.
 * Taps are reported to the AddClick callback with an action type and the row position.
 */
package com.galmelix.client.mine.mygallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryAddToGalleryBean;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.List;

/**
 * 添加到图库
 */
public class AddToPicGalleryListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference, so callers that change this list must notify the adapter; a null list
     * simply shows no rows.
     */
    public List<IGalleryAddToGalleryBean> list;

    private AddClick moreClick;

    public AddToPicGalleryListAdapter(Context context, List<IGalleryAddToGalleryBean> list, AddClick moreClick) {

        mContext = context;
        this.list = list;
        this.moreClick = moreClick;
    }

    /**
     * type is 0 for a tap on the pending-add label and 1 for a tap on the more icon.
     */
    public interface AddClick {
        void moreClick(int type, int position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public IGalleryAddToGalleryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A fresh row is inflated and its views are cached in a ViewHolder tag; a recycled row
        // reuses the cached views.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_add_to_pic_gallery_list, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.imgIv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.moreImg = (ImageView) convertView.findViewById(R.id.moreImg);
            holder.infoTv = (TextView) convertView.findViewById(R.id.infoTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IGalleryAddToGalleryBean detailsBean = list.get(position);

        ImageLoaderV4.getInstance().displayImage(mContext, detailsBean.getImage(), holder.img, R.drawable.default_bg_d8cede);

        holder.name.setText(detailsBean.getTitle());
        holder.desc.setText(detailsBean.getAthena());
        // ifExist "1" shows an inert added label. "2" shows a tappable pending label that reports
        // type 0. Any other value, null included, shows the more icon, which reports type 1.
        if ("1".equals(detailsBean.getIfExist())) {
            holder.moreImg.setVisibility(View.GONE);
            holder.infoTv.setVisibility(View.VISIBLE);
            holder.infoTv.setText(R.string.added);
            // Clearing the listener matters because a recycled row may still carry the click
            // handler of an earlier "2" row.
            holder.infoTv.setOnClickListener(null);
        } else if ("2".equals(detailsBean.getIfExist())) {
            holder.moreImg.setVisibility(View.GONE);
            holder.infoTv.setVisibility(View.VISIBLE);
            holder.infoTv.setText(R.string.to_be_add);
            holder.infoTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (moreClick != null) {
                        // position is the one bound when this row was last drawn; it is not
                        // re-read at click time.
                        moreClick.moreClick(0, position);
                    }
                }
            });
        } else {
            holder.moreImg.setVisibility(View.VISIBLE);
            holder.infoTv.setVisibility(View.GONE);
            holder.moreImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (moreClick != null) {
                        moreClick.moreClick(1, position);
                    }
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
        TextView desc;
        ImageView moreImg;
        TextView infoTv;
    }

}
