/*
 * Shows each ImageItem either as a drawable resource or as a file path loaded by the image loader.
 * The list is the caller's own, held by reference in a public field.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImageItem;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.List;

/**
 * Grid of the pictures picked for a new topic: each item is a picked file (path) or a drawn
 * resource (res, the "add picture" tile the screen puts last).
 */
public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself; changes made to it show after notifyDataSetChanged.
     */
    public List<ImageItem> paths;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ImageItem> items) {
        paths = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list set, the grid has no cells.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_item_picture, null);
        }
        // Looked up on every call rather than kept in a holder.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_select_photo);
        ImageItem item = getItem(position);
        // A null path marks the resource tile, and res is used only in that case.
        if (item.path == null) {
            imageView.setImageResource(item.res);
        } else {
            // Loads asynchronously, with the default gallery background shown until the picture
            // arrives.
            CommonImageLoader.getLoader(context).placeholder(R.drawable.igallery_bg_default).load(item.path).display(imageView);
        }
        return convertView;
    }
}
