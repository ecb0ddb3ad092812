/*
 * Grid adapter that shows one image cell for each string in images. The value "addImageViewBg" is
 * drawn as the add-image icon, and every other entry is loaded as an image path through
 * CommonImageLoader.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CreateImageTopicAdapter extends BaseAdapter {

    private Context mContext;
    public List<String> images;

    public CreateImageTopicAdapter(Context mContext) {
        this.mContext = mContext;
        images = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (images == null) ? 0 : images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        if (null == view) {
            view = View.inflate(mContext, R.layout.item_grid_item_picture, null);
            viewHolder = new ViewHolder();
            viewHolder.selectIv = (ImageView) view
                    .findViewById(R.id.iv_select_photo);
            viewHolder.checkIv = (ImageView) view
                    .findViewById(R.id.cb_select_view);
            // The selection check mark in the shared cell layout is hidden, because this grid only
            // shows images.
            viewHolder.checkIv.setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String url = images.get(i);
        // The comparison is exact; any other string, including an empty one, goes to the loader.
        if (url.equals("addImageViewBg")) {
            viewHolder.selectIv.setImageResource(R.mipmap.add_image);
        } else {
            CommonImageLoader.getLoader(mContext).load(url)
                    .placeholder(R.drawable.igallery_bg_default).displayLocal(viewHolder.selectIv);
        }

        return view;
    }

    /**
     * A null argument is ignored. Otherwise the contents are replaced, and the same list object is
     * kept because images is public.
     */
    public void setDataList(List<String> datas) {
        if (null != datas) {
            images.clear();
            images.addAll(datas);
            notifyDataSetChanged();
        }
    }

    class ViewHolder {

        ImageView selectIv;

        ImageView checkIv;
    }


}
