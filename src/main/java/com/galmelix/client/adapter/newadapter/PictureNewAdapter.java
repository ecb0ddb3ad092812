/*
 * Backs an image-picking grid over mCurrentImageFolder, with a camera tile at position 0, so grid
 * position n shows image n - 1. Selection is kept in three places: each ImageItem's isChecked
 * flag, the path list selectedImageList, and the item list selecteditemList. setSelectIndex keeps
 * all three in step. Type 0 means single choice, where picking an image drops the others; any
 * other type allows up to maxSelNum. mCurrentImageFolder must be assigned before the adapter is
 * used, since getCount reads it directly.
 */
package com.galmelix.client.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImageFloder;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片
 */
public class PictureNewAdapter extends BaseAdapter {
	public ImageFloder mCurrentImageFolder;
	private Context mContext;
	private int type;
	private int maxSelNum;
	private ArrayList<String> selectedImageList;
	private ArrayList<ImageItem> selecteditemList;

	public PictureNewAdapter(Context context, int type, int maxSelNum) {
		this.mContext = context;
		this.type = type;
		this.maxSelNum = maxSelNum;
	}

	@Override
	public int getCount() {
		// One extra cell for the camera tile.
		return mCurrentImageFolder.images.size() + 1;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_grid_item_picture, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_select_photo);
			holder.cb = (ImageView) convertView.findViewById(R.id.cb_select_view);
			// The checkbox visibility is set again on every bind below, because recycled views may
			// come from either the camera tile or an image.
			holder.cb.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(position==0) {
			holder.iv.setImageResource(R.mipmap.pickphotos_to_camera_normal);
			holder.cb.setVisibility(View.INVISIBLE);
		}
		else {
			holder.cb.setVisibility(View.VISIBLE);
			final ImageItem item = mCurrentImageFolder.images.get(position - 1);
			CommonImageLoader.getLoader(mContext).placeholder(R.drawable.igallery_bg_default).load(item.path).display(holder.iv);
			// Paths handed in through setSelectedImageList mark their items checked as they are
			// bound, and each item is added to selecteditemList only once.
			if(selectedImageList!=null&&selectedImageList.contains(item.path)){
				item.isChecked=true;
                if (selecteditemList == null) {
                    selecteditemList = new ArrayList<ImageItem>();
                    selecteditemList.add(item);
                }
                else if(!selecteditemList.contains(item)){
                    selecteditemList.add(item);
                }
			}
			holder.cb.setImageResource(item.isChecked ? R.mipmap.select_photo_true
					: R.mipmap.select_photo_false);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		ImageView cb;
	}

	public void setSelectedImageList(ArrayList<String> selectedImageList) {
		this.selectedImageList = selectedImageList;
	}

	/**
	 * i indexes mCurrentImageFolder.images directly, which is the grid position minus one.
	 */
	public void setSelectIndex(int i) {
		List<ImageItem> items = mCurrentImageFolder.images;
		if (items != null && items.size() > 0) {
			// In multi-choice mode, checking a new image while maxSelNum paths are already
			// selected shows a toast and changes nothing. For example, with maxSelNum 9 and 9
			// selected, a tenth is refused, but unchecking one of the nine still works.
			if (type != 0 && !items.get(i).isChecked
					&& getSumSelCount() >= maxSelNum) {
				ToastUtils.showToast(mContext.getString(
						R.string.max_select_pic_txt, maxSelNum + ""));
				return;
			}
			for (int m = 0; m < items.size(); m++) {
				if (i == m) {
					items.get(i).isChecked = !items.get(i).isChecked;
					if (!items.get(i).isChecked) {
						if (selectedImageList != null
								&& selectedImageList.contains(items.get(i).path)) {
							selectedImageList.remove(items.get(i).path);
							if (selecteditemList != null) {
								selecteditemList
										.remove(items.get(i));
							}
						}
					} else {
						if (selectedImageList == null) {
							selectedImageList = new ArrayList<String>();
						}
						// In single-choice mode the new pick replaces any previous path and item.
						if (type == 0) {
							selectedImageList.clear();
						}
						selectedImageList.add(items.get(i).path);
						if (selecteditemList == null) {
							selecteditemList = new ArrayList<ImageItem>();

						}
						if (type == 0) {
							selecteditemList.clear();
						}
						selecteditemList.add(items.get(i));
					}
				} else {
					// In single-choice mode every other image is unchecked and removed from both
					// lists.
					if (type == 0) {
						if (selectedImageList != null) {
							selectedImageList.remove(items.get(m).path);
						}
						if (selecteditemList != null) {
							selecteditemList.remove(items.get(m));
						}
						items.get(m).isChecked = false;
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	public int getSumSelCount() {
		return selectedImageList != null ? selectedImageList.size() : 0;
	}

	/**
	 * Builds new ImageItem objects from the stored paths, so they are not the folder's own
	 * instances and carry only the path.
	 */
	public List<ImageItem> getSelectItems() {
		List<ImageItem> selectItems = new ArrayList<ImageItem>();
		if (selectedImageList != null && selectedImageList.size() > 0) {
			for (String filePath : selectedImageList) {
				selectItems.add(new ImageItem(filePath));
			}
		}
		return selectItems;
	}

	/**
	 * Reads the isChecked flags of the current folder only, and returns null instead of an empty
	 * list when nothing is checked.
	 */
	public List<String> getSelectItemPathList() {
		List<String> selectItems = new ArrayList<String>();
		List<ImageItem> items = mCurrentImageFolder.images;
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).isChecked) {
					selectItems.add(items.get(i).path);
				}
			}
		}
		if (selectItems.size() > 0) {
			return selectItems;
		}
		return null;
	}

	public ArrayList<ImageItem> getSelecteditemList() {
		return selecteditemList;
	}

	public void setSelecteditemList(ArrayList<ImageItem> selecteditemList) {
		this.selecteditemList = selecteditemList;
	}

}
