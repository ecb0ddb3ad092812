/*
 * Like the add-to-gallery list but with no special first row. Every row shows a gallery's title
 * and count in the same item layout, with the info label hidden and the more icon always visible.
 * Taps on the icon are reported by position through the MoreClick given at construction.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.MyPicGalleryListBean;

import java.util.List;

/**
 * 我的图库: one row per gallery with its name and picture count; the more icon reports the row.
 */
public class PicGalleryListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The caller's list is held directly; changes show after notifyDataSetChanged.
     */
    private List<MyPicGalleryListBean> list;

    /**
     * May be null, in which case taps on the icon do nothing.
     */
    private MoreClick moreClick;

    public PicGalleryListAdapter(Context context, List<MyPicGalleryListBean> list, MoreClick moreClick) {
        mContext = context;
        this.list = list;
        this.moreClick = moreClick;
    }

    /**
     * The more icon of row position was tapped.
     */
    public interface MoreClick {
        void moreClick(int position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public MyPicGalleryListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the add-to-gallery row layout, whose info label is not used here.
            convertView = View.inflate(mContext, R.layout.item_add_to_pic_gallery_list, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView desc = (TextView) convertView.findViewById(R.id.desc);
        ImageView moreImg = (ImageView) convertView.findViewById(R.id.moreImg);
        // Hidden on every bind, so the label never shows in this list.
        convertView.findViewById(R.id.infoTv).setVisibility(View.GONE);

        MyPicGalleryListBean bean = list.get(position);
        name.setText(bean.getTitle());
        // The aNum field is shown as the description, as in the add-to-gallery list.
        desc.setText(bean.getaNum());
        moreImg.setVisibility(View.VISIBLE);
        // A new listener on each bind captures the current position, so a recycled icon reports
        // the row it now shows.
        moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreClick != null) {
                    moreClick.moreClick(position);
                }
            }
        });
        return convertView;
    }
}
