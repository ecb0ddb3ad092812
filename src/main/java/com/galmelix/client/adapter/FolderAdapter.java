/*
 * Lists picture folders from the public mDirPaths list and marks the folder held in
 * currentImageFolder. Both are public fields the caller writes, and rows reflect a change only
 * when the list redraws. Each row's views are looked up once and kept in a holder tag for reuse.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImageFloder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.ArrayList;

/**
 * The list of picture folders: cover, name and picture count of each, with a check mark on the
 * folder being shown. The caller sets {@link #mDirPaths} before the list asks for rows.
 */
public class FolderAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Must be set before the list first asks for its count; getCount reads its size directly.
     */
    public ArrayList<ImageFloder> mDirPaths;
    /**
     * Compared by reference in getView, so it must be the same object held in mDirPaths, not an
     * equal copy.
     */
    public ImageFloder currentImageFolder;

    public FolderAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDirPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return mDirPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // A new row inflates the layout and caches its four views in the tag; a recycled row takes
        // them back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_dir_item, null);
            holder = new FolderViewHolder();
            holder.image = convertView.findViewById(R.id.id_dir_item_image);
            holder.name = convertView.findViewById(R.id.id_dir_item_name);
            holder.count = convertView.findViewById(R.id.id_dir_item_count);
            holder.choose = convertView.findViewById(R.id.choose);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        ImageFloder item = mDirPaths.get(position);
        ImageLoaderV4.getInstance().displayImage(mContext, item.getFirstImagePath(), holder.image, R.drawable.igallery_bg_default);
        // A folder whose images list is null counts as 0.
        int size = item.images == null ? 0 : item.images.size();
        // The number followed by the unit string; 12 pictures show as "12" plus that string.
        holder.count.setText(size + mContext.getString(R.string.common_string_sheet));
        holder.name.setText(item.getName());
        // Set on every bind, so a recycled row loses the check mark it showed for another folder.
        holder.choose.setVisibility(currentImageFolder == item ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private static class FolderViewHolder {
        ImageView image;
        ImageView choose;
        TextView name;
        TextView count;
    }
}
