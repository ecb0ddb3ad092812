/*
 * Shows a folder's images in a grid for picking up to MAX_NUM (4) of them, with a camera cell at
 * position 0 ahead of them. Picked images are kept by path in selectedPicture, which the two
 * constructors taking a list share with the caller instead of copying. Tapping the camera cell
 * calls CallbackAdapter.click. Tapping an image cell toggles its path in selectedPicture, updates
 * the cell's check box and rewrites the count on btnNum. mCurrentImageFolder must be assigned
 * before the grid asks for a count.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImageFloder;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.config.CacheManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SelectPictureAdapter extends BaseAdapter {

	private Context mContext;
public ImageFloder mCurrentImageFolder;
	private Button btnNum;
	/**
	 * Upper bound on picked paths; it also appears in the count text and the limit toast.
	 */
	private int MAX_NUM = 4;
	public ArrayList<String> selectedPicture = new ArrayList<String>();
    private CallbackAdapter callBack;

	public SelectPictureAdapter(Context c, Button btnNum) {
		mContext = c;
		this.btnNum = btnNum;
	}

	public SelectPictureAdapter(Context c, Button btnNum,
			CallbackAdapter callBack) {
		mContext = c;
		this.btnNum = btnNum;
		this.callBack = callBack;
	}

	public SelectPictureAdapter(Context c, Button btnNum, ArrayList<String> selectedPicture) {
		mContext = c;
		this.btnNum = btnNum;
		this.selectedPicture = selectedPicture;
	}

	public SelectPictureAdapter(Context c, Button btnNum,
			ArrayList<String> selectedPicture, CallbackAdapter callBack) {
		mContext = c;
		this.btnNum = btnNum;
		this.selectedPicture = selectedPicture;
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		// The extra 1 is the camera cell, so image i sits at position i+1.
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
            convertView = View.inflate(mContext,
                    R.layout.item_select_grid_item_picture, null);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.check_photo_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.iv.setImageResource(R.mipmap.pickphotos_to_camera_normal);
            // INVISIBLE rather than GONE, so the check box still takes its space in the camera
            // cell.
            holder.checkBox.setVisibility(View.INVISIBLE);
            // The listener is replaced on each bind because a recycled view may still carry the
            // listener of an image cell.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.click(v, position);
                }
            });
        } else {

            holder.checkBox.setVisibility(View.VISIBLE);
            final ImageItem item = mCurrentImageFolder.images.get(position - 1);
            ImageLoader.getInstance().displayImage(
                    "file://" + item.path, holder.iv,
                    CacheManager.getDefaultDisplay());
            // The check box state is rebuilt from selectedPicture on each bind rather than kept in
            // the view, so recycled cells show the right state.
            holder.checkBox.setSelected(selectedPicture.contains(item.path));

            // Refreshes the count on every image bind; for example, with 2 paths picked the button
            // shows the complete text followed by 2/4.
            btnNum.setText(mContext.getString(R.string.common_string_complete)
                    + selectedPicture.size() + "/" + MAX_NUM);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder is read from the tag of the tapped cell, which is the convertView
                    // this listener was set on.
                    ViewHolder holder = (ViewHolder) v.getTag();
                    // Only adding is limited. When the path is not selected and one more would exceed
                    // MAX_NUM (4 already chosen), the limit toast is shown instead.
                    if (selectedPicture.contains(item.path) ? false : selectedPicture.size() + 1 > MAX_NUM ) {
                        Toast.makeText(
                                mContext,
                                mContext.getString(R.string.max_select_limit, MAX_NUM),
                                Toast.LENGTH_SHORT)
                                .show();
                        if (selectedPicture.contains(item.path)) {
                            selectedPicture.remove(item.path);
                            v.setSelected(false);
                            holder.checkBox.setSelected(selectedPicture
                                    .contains(item.path));
                        }
                    } else {
                        // Toggles the path. v's selected flag follows it.
                        if (selectedPicture.contains(item.path)) {
                            selectedPicture.remove(item.path);
                            v.setSelected(false);
                        } else {
                            selectedPicture.add(item.path);
                            v.setSelected(true);
                        }
                        // Example: with 3 paths picked, tapping an unpicked image adds a fourth
                        // and the button shows 4 and 4 through the max_complete_nums_tips format.
                        // A fifth unpicked tap then takes the toast branch above.
                        btnNum.setText(mContext.getString(
                                R.string.max_complete_nums_tips,
                                selectedPicture.size(), MAX_NUM));
                        holder.checkBox.setSelected(selectedPicture
                                .contains(item.path));
                    }

                }
            });
        }

		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		CheckBox checkBox;
	}

	public interface CallbackAdapter {
		void click(View v, int position);
	}
}
