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
 * 文件夹适配器: the picture folders of SelectPictureCropActivity (cover, name, picture count), with a
 * check mark on the current folder.
 **/
public class FolderAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * 文件夹路径
	 */
	public ArrayList<ImageFloder> mDirPaths;
	/**
	 * 当前文件夹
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
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_list_dir_item, null);
			holder = new FolderViewHolder();
			holder.id_dir_item_image = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
			holder.id_dir_item_name = (TextView) convertView.findViewById(R.id.id_dir_item_name);
			holder.id_dir_item_count = (TextView) convertView.findViewById(R.id.id_dir_item_count);
			holder.choose = (ImageView) convertView.findViewById(R.id.choose);
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}

		ImageFloder item = mDirPaths.get(position);
		ImageLoaderV4.getInstance().displayImage(mContext, item.getFirstImagePath(), holder.id_dir_item_image,
				R.drawable.igallery_bg_default);
		holder.id_dir_item_count.setText(item.images.size() + mContext.getString(R.string.common_string_sheet));
		holder.id_dir_item_name.setText(item.getName());
		holder.choose.setVisibility(currentImageFolder == item ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class FolderViewHolder {
		ImageView id_dir_item_image;
		ImageView choose;
		TextView id_dir_item_name;
		TextView id_dir_item_count;
	}
}
