/*
 * Fills one folder row with a cover image, the folder name and the folder's item count.
 */
package com.galmelix.client.ui.photo.folder.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.photo.folder.model.ImageFolder;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

public class FolderHolder extends RecyclerView.ViewHolder {
    public View rootView;

    private ImageView iconIv;
    private TextView nameTv;
    private TextView numTv;
    private Context context;

    public FolderHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        iconIv = itemView.findViewById(R.id.iconIv);
        nameTv = itemView.findViewById(R.id.nameTv);
        numTv = itemView.findViewById(R.id.numTv);
    }

    /**
     * The cover is loaded from the snap URI only when the count is above zero and the URI is
     * non-null; otherwise the icon is set to the black color resource. The name is written only
     * when non-empty, so a recycled row keeps its earlier name in that case, while the count is
     * always rewritten.
     */
    public void setData(ImageFolder item) {
        if (item == null) return;
        if (item.getCount() > 0 && item.getmSnapUri() != null) {
            // 设置图片
            CommonImageLoader.getLoader(context)
                    .load(item.getmSnapUri()).displayLocal(iconIv);
        } else {
            iconIv.setImageResource(R.color.black);
        }

        if (!TextUtils.isEmpty(item.getName())) {
            nameTv.setText(item.getName());
        }
        numTv.setText(String.valueOf(item.getCount()));
    }

}
