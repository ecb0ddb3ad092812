/*
 * Feeds a grid with the images of one folder. Each cell loads the image at the item's path into
 * its ImageView and shows a default drawable while loading. mCurrentImageFolder must be set before
 * the grid asks for a count, and swapping it takes effect only after a redraw triggered from
 * outside.
 */
package com.galmelix.client.cms.ui.activity.mine.headphoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * 图片适配器
 **/
public class CmsPictureAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * 当前文件夹
	 */
	public CmsImageFloder mCurrentImageFolder;
	
	public CmsPictureAdapter(Context context){
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mCurrentImageFolder.images.size();
	}

	@Override
	public Object getItem(int position) {
		return mCurrentImageFolder.images.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the folder's image list
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// The single ImageView is looked up once per inflated cell and cached in the tag, and
		// recycled cells reuse it.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.cms_item_grid_item_picture, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_select_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		CmsImageItem item = mCurrentImageFolder.images.get(position);
		// The image is loaded on every bind, so a recycled cell gets its new picture. The
		// placeholder hides the previous picture until the load finishes.
		CommonImageLoader.getLoader(mContext)
				.placeholder(R.drawable.igallery_bg_default)
				.load(item.path)
				.display(holder.iv);


		return convertView;
	}

	class ViewHolder {
		ImageView iv;

	}
}
