/*
 * Binds one filter entry to a row: its name, an icon and a selection border. setFilterData picks
 * the icon by comparing the entry name with the localized original-picture string. The original
 * entry shows the bean's own bitmap and matrix. Other entries either decode a drawable resource
 * or, for type 2, load a path through Glide. The border follows the bean's select flag.
 */
package com.galmelix.hzx.pesdk.adapter.holder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;
import com.galmelix.hzx.pesdk.view.stitchview.CorpImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 模块：拼长图
 * 类名：STFilterHolder
 * 描述：拼长图滤镜的holder
 */
public class STFilterHolder extends RecyclerView.ViewHolder {
    public View rootView;

    // filter icon
    private CorpImageView iconIv;
    // filter name
    private TextView nameTv;
    // filter select border
    private ImageView borderIv;

    public STFilterHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        nameTv = (TextView) itemView.findViewById(R.id.name_filter_stitch);
        iconIv = (CorpImageView) itemView.findViewById(R.id.icon_filter_stitch);
        borderIv = (ImageView) itemView.findViewById(R.id.border_filter_stitch);
    }

    /**
     * A null bean leaves every view in the row unchanged.
     */
    public void setFilterData(FilterBean bean, Context context) {
        if (bean != null) {
            nameTv.setText(bean.getName());
            // origin filter
            if (context.getString(R.string.origin_picture_string).equals(bean.getName())) {
                // If the original entry has no bitmap, its icon is not set and keeps the previous
                // image.
                if (bean.getBitmap() != null) {
                    iconIv.setImageBitmap(bean.getBitmap());
                    // The matrix is only applied after a bitmap has been set. It is skipped when
                    // null.
                    if (bean.getMatrix() != null) {
                        iconIv.setImageMatrix(bean.getMatrix());
                    }
                }
            } else {
                // other filter
                if (bean.getType() != 2) {
                    iconIv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), bean.getResId()));
                } else if (!TextUtils.isEmpty(bean.getPath())) {
                    Glide.with(StitchMemory.getContext())
                            .load(bean.getPath())
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.st_default_icon)
                                    .error(R.mipmap.st_default_icon)
                            )
                            .into(iconIv);
                }
            }

            // border
            if (bean.isSelect()) {
                borderIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the border's space, so the row does not change
                // size when selection changes.
                borderIv.setVisibility(View.INVISIBLE);
            }
        }
    }
}
