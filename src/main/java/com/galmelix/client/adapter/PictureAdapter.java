/*
 * Feeds a grid of pictures from mCurrentImageFolder, with one extra cell at the front that shows a
 * camera icon instead of an image. Cell 0 is that icon and cell n shows image n-1, loaded by path
 * through CommonImageLoader with a placeholder drawable. mCurrentImageFolder must be assigned
 * before the grid asks for a count.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImageFloder;
import com.galmelix.client.bean.ImageItem;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class PictureAdapter extends BaseAdapter {

	private Context mContext;
	
	public ImageFloder mCurrentImageFolder;

	public PictureAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		// One more than the image count makes room for the camera cell, so an empty folder still
		// gives 1.
		return mCurrentImageFolder.images.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return mCurrentImageFolder.images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_grid_item_picture, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_select_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position ==0) {
			holder.iv.setImageResource(R.mipmap.pickphotos_to_camera_normal);
		} else {
			ImageItem item = mCurrentImageFolder.images.get(position - 1);
			CommonImageLoader.getLoader(mContext).placeholder(R.drawable.igallery_bg_default).load(item.path).display(holder.iv);
		}


		return convertView;
	}

	class ViewHolder {
		ImageView iv;
	}


}
