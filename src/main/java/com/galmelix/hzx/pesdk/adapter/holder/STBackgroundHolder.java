/*
 * Binds one stitching-background entry to a RecyclerView row. The constructor looks up the preview
 * image and the label once, and setData refills them from an STBackgroundBean each time the row is
 * bound. The preview source follows a fixed priority: a non-zero drawable resource first, then an
 * image URI that exists as a local file, then the background path. File and path loads go through
 * Glide, with the default icon as both placeholder and error image.
 */
package com.galmelix.hzx.pesdk.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.bean.STBackgroundBean;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.view.stitchview.CorpImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 模块：拼长图
 * 类名：STBackgroundHolder
 * 描述：拼长图背景的holder
 */
public class STBackgroundHolder extends RecyclerView.ViewHolder {
    public View rootView;
    // background 图像
    private CorpImageView image;
    private TextView text;

    public STBackgroundHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        // The ids must exist in the item layout passed in by the adapter; findViewById returns
        // null for an id it cannot find.
        image = (CorpImageView) itemView.findViewById(R.id.backgroundGroupIv);
        text = (TextView) itemView.findViewById(R.id.backgroundGroupTv);
    }

    /**
     * Glide is bound to the context held by StitchMemory, not to the context parameter.
     */
    public void setData(STBackgroundBean bean, Context context) {
        int imageRes = bean.getImageRes();
        String tagName = bean.getTagName();
        text.setText(tagName);
        // Zero means no bundled resource. For example, imageRes 0 with an imageUri that points to
        // an existing file falls through to the file branch.
        if (imageRes != 0) {
            image.setImageResource(imageRes);
        } else if (!TextUtils.isEmpty(bean.getImageUri())) {
            // If the URI string is set but no file exists there, the path is tried instead. If
            // both fail, the image view is left as it was.
            if (new File(bean.getImageUri()).exists()) {
                // Glide loads asynchronously. The placeholder shows until the load finishes, and
                // the same icon is shown if it fails.
                Glide.with(StitchMemory.getContext())
                        .load(bean.getImageUri())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.st_default_icon)
                                .error(R.mipmap.st_default_icon)
                        )
                        .into(image);
            } else if (!TextUtils.isEmpty(bean.getBgPath())) {
                Glide.with(StitchMemory.getContext())
                        .load(bean.getBgPath())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.st_default_icon)
                                .error(R.mipmap.st_default_icon)
                        )
                        .into(image);
            }
        } else if (!TextUtils.isEmpty(bean.getBgPath())) {
            // Reached only when there is no resource and the URI is empty or null.
            Glide.with(StitchMemory.getContext())
                    .load(bean.getBgPath())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.st_default_icon)
                            .error(R.mipmap.st_default_icon)
                    )
                    .into(image);
        }
    }
}
