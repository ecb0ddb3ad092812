/*
 * Shows the pictures chosen for a work as thumbnails read from local files. Rows come from the
 * public imageItems list, which the screen sets and changes itself, so after a change
 * notifyDataSetChanged is needed for the grid to follow. getView inflates item_work_photo only
 * when no view is passed back, and loads each file with a placeholder.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImageItem;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.io.File;
import java.util.List;

/**
 * The extra pictures picked for a work on the upload screen, one thumbnail each. The screen fills
 * and empties imageItems itself.
 */
public class WorkPhotoAdapter extends BaseAdapter {

    public List<ImageItem> imageItems;
    private Context context;

    public WorkPhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return imageItems == null ? 0 : imageItems.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return imageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params without attaching
            // it; the list view attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_work_photo, parent, false);
        }
        ImageView photo = (ImageView) convertView.findViewById(R.id.iv);
        // path is a local file path, so it is wrapped in a File rather than loaded as a URL.
        CommonImageLoader.getLoader(context)
                .placeholder(R.drawable.default_bg_cdb3dd)
                .load(new File(getItem(position).path))
                .display(photo);
        return convertView;
    }
}
