/*
 * Binds one network background entry to a row: a selection border, a label and a thumbnail.
 * setData sets the border from the bean's select flag and shows the tag name, or a generic
 * background string when the tag is empty. The thumbnail is loaded through Glide from
 * thumbNailRes, or from thumbnailPath when that is empty. The default icon is used as placeholder
 * and error image.
 */
package com.galmelix.hzx.pesdk.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.bean.STNetworkBackgroundBean;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.view.stitchview.CorpImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * @Class: STNetworkBackgroundHolder
 * @Description: 拼长网络背景Holder
 */
public class STNetworkBackgroundHolder extends RecyclerView.ViewHolder {
    public View rootView;
    // 预览图像
    private CorpImageView image;
    // 显示文字
    private TextView text;
    // 边框
    private ImageView border;

    public STNetworkBackgroundHolder(@NonNull View itemView) {
        super(itemView);
        this.rootView = itemView;
        image = (CorpImageView) itemView.findViewById(R.id.backgroundItemIv);
        text = (TextView) itemView.findViewById(R.id.backgroundItemTv);
        border = (ImageView) itemView.findViewById(R.id.backgroundBorderIv);
    }

    /**
     * The context parameter is not used for loading. Glide takes the context held by StitchMemory.
     */
    public void setData(STNetworkBackgroundBean bean, Context context) {
        String tagName = bean.getTagName();

        if (bean.isSelect()) {
            border.setVisibility(View.VISIBLE);
        } else {
            border.setVisibility(View.INVISIBLE);
        }

        // 设置text
        if (!TextUtils.isEmpty(tagName)) {
            text.setText(tagName);
        } else {
            text.setText(R.string.background_string);
        }

        // 设置image
        if (!TextUtils.isEmpty(bean.getThumbNailRes())) {
            Glide.with(StitchMemory.getContext())
                    .load(bean.getThumbNailRes())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.st_default_icon)
                            .error(R.mipmap.st_default_icon)
                    )
                    .into(image);
        } else if (!TextUtils.isEmpty(bean.getThumbnailPath())) {
            Glide.with(StitchMemory.getContext())
                    .load(bean.getThumbnailPath())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.st_default_icon)
                            .error(R.mipmap.st_default_icon)
                    )
                    .into(image);
        }
    }
}
