/*
 * Binds one ImageFolder to a RecyclerView row, showing a thumbnail from the folder's snapshot URI,
 * the folder name and the item count. The constructor looks the three views up once, and setData
 * then overwrites each of them, so the same holder can be bound again as it is recycled.
 */
package com.galmelix.client.cms.ui.activity.mine.headphoto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.photo.folder.model.ImageFolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class CmsFolderHolder extends RecyclerView.ViewHolder {

    private Context context;
    public View rootView;
    private ImageView iconIv;
    private TextView nameTv, numTv;

    public CmsFolderHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        rootView = itemView;
        iconIv = rootView.findViewById(R.id.iconIv);
        nameTv = rootView.findViewById(R.id.nameTv);
        numTv = rootView.findViewById(R.id.numTv);

    }

    public void setData(ImageFolder folder) {
        // With a null folder nothing is written, and the row keeps whatever the previous bind put
        // there.
        if(folder==null){
            return;
        }
        // The thumbnail loads only when the folder has items and a snapshot URI. Otherwise the
        // black color is set, which also replaces an image left over from recycling.
        if (folder.getCount() > 0 && folder.getmSnapUri() != null) {
            CommonImageLoader.getLoader(context)
                    .load(folder.getmSnapUri())
                    .displayLocal(iconIv);
        } else {
            iconIv.setImageResource(R.color.black);
        }

        // An empty name clears the text, so a recycled holder does not keep the name of the folder
        // it showed before.
        if (!TextUtils.isEmpty(folder.getName())) {
            nameTv.setText(folder.getName());
        } else {
            nameTv.setText("");
        }
        // The count is shown as a bare number, for example 7 shows "7", with no unit appended.
        numTv.setText(String.valueOf(folder.getCount()));

    }
}
