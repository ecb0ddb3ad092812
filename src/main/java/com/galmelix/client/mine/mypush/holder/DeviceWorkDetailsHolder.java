/*
 * Binds one work tile in the device work-details grid: it sets the audio, select and player
 * overlays, sizes the image height from the tile width and the bean's plate or image size, then
 * loads the image at that size. Every overlay is set both ways and the click listener is replaced
 * on each call, so a recycled row keeps no old state. A tap either reports the item through
 * ProductClick or, in select mode, flips the bean's select flag and asks the hosting
 * DeviceWorkDetailsActivity to recount, so the bean holds the selection both sides read.
 */
package com.galmelix.client.mine.mypush.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.mine.mypush.ui.DeviceWorkDetailsActivity;
import com.galmelix.client.util.Util;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.Random;

public class DeviceWorkDetailsHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public ImageView contentImg;
    public ImageView selectState;
    public RelativeLayout selectBtn;
    private ImageView audioIv;//音频
    private TextView mTitle;
    private View ivPlayerIcon;

    public DeviceWorkDetailsHolder(View view) {
        super(view);
        itemView = view;
        contentImg = view.findViewById(R.id.content_iv);
        selectState = view.findViewById(R.id.select_state);
        selectBtn = view.findViewById(R.id.select_btn);
        audioIv = view.findViewById(R.id.audioIv);
        mTitle = view.findViewById(R.id.content_title_tv);
        ivPlayerIcon = view.findViewById(R.id.iv_player_icon);
    }

    /**
     * contentWith is the tile width in pixels and feeds every height branch; dataType "3" marks
     * video. A null bean returns before any view is touched, so the row keeps what the previous
     * bind left.
     */
    public void setHolderData(
            Context context,
            int contentWith,
            DrawingProductDataBean data,
            int pos,
            ProductClick productClick,
            String dataType) {
        if (data == null) {
            return;
        }
        // The voice icon shows when ifAudio is "1" or a video URL exists; the ifAI check below can
        // only turn it on, so an AI item without audio still shows it.
        if ("1".equals(data.getIfAudio()) || !TextUtils.isEmpty(data.getVideo())) {
            audioIv.setVisibility(View.VISIBLE);
            audioIv.setImageResource(R.mipmap.ic_voice);
        } else {
            audioIv.setVisibility(View.GONE);
        }
        if ("1".equals(data.getIfAI())) {
            audioIv.setVisibility(View.VISIBLE);
            audioIv.setImageResource(R.mipmap.ic_voice);
        }

        if (data.isSelectMode()) {
            //选择模式
            selectBtn.setVisibility(View.VISIBLE);
        } else {
            selectBtn.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getTitle())) {
            mTitle.setText(data.getTitle());
        } else {
            mTitle.setText("");
        }
        ivPlayerIcon.setVisibility("3".equals(dataType) ? View.VISIBLE : View.GONE);
        //设置布局
        ViewGroup.LayoutParams contentLayoutParams = contentImg.getLayoutParams();
        // Plates 1 and 2 use fixed ratios of the tile width: a 360 px tile gives 360*208/372 = 201
        // and 360*660/372 = 638 after truncation.
        if (data.getPlates() == 1) {
            contentLayoutParams.height = (int) ((float)contentWith * (float) 208 / (float) 372);
        } else if (data.getPlates() == 2) {
            contentLayoutParams.height = (int) ((float)contentWith * (float) 660 / (float) 372);
        } else {
            if ("3".equals(dataType)) {
                // Video tiles are square: the tile width is also their height.
                contentLayoutParams.height = contentWith;
            } else {
                // 默认一行展示两个
                int screenWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20)) / 2;

                // A parsable positive imageWidth replaces the fallback. A parse failure or a
                // non-positive width keeps the fallback.
                if (!TextUtils.isEmpty(data.getImageWidth())) {
                    try {
                        int parsedWidth = (int) Float.parseFloat(data.getImageWidth());
                        if (parsedWidth > 0) {
                            screenWidth = parsedWidth;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The source height is scaled by tile width over source width: a 720 x 1280 image
                // in a 360 px tile gives 0.5 * 1280 = 640.
                float proportion = (float) contentWith / (float)screenWidth;
                // Without a parsable imageHeight the source is taken as 1920 tall, so with a 510
                // px fallback width a 360 px tile gets 1920 * 360 / 510 = 1355.
                int imageHeight = 1920;

                if (!TextUtils.isEmpty(data.getImageHeight())) {
                    try {
                        imageHeight = (int) Float.parseFloat(data.getImageHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                contentLayoutParams.height = (int) (imageHeight * proportion);
            }
        }
        // The check image is set from the bean on every bind so a recycled row shows this item's
        // selection.
        if (data.isSelect()) {
            selectState.setImageResource(R.mipmap.common_select_true);
        } else {
            selectState.setImageResource(R.mipmap.common_select_false);
        }
        // 随机选择默认占位背景
        int index = new Random().nextInt(4);
        int placeHolder = Util.getDefaultBg(index);
        // The load is sized to the height just computed, so the layout params must be settled
        // before this call.
        ImageSize imageSize = new ImageSize(contentWith, contentLayoutParams.height);
        ImageLoaderV4.getInstance().displayImage(context, data.getImage(), contentImg, placeHolder, imageSize);

        // isSelectMode is read at tap time, while pos is the value from this bind.
        contentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!data.isSelectMode()) {
                    if (productClick != null) {
                        productClick.itemClick(data.getId(), pos);
                    }
                } else {
                    // The check image is flipped here rather than through a rebind; the context
                    // must be a DeviceWorkDetailsActivity or the cast throws ClassCastException.
                    if (data.isSelect()) {
                        data.setSelect(false);
                        selectState.setImageResource(R.mipmap.common_select_false);
                        ((DeviceWorkDetailsActivity)context).changeSelectNum();
                    } else {
                        data.setSelect(true);
                        selectState.setImageResource(R.mipmap.common_select_true);
                        ((DeviceWorkDetailsActivity)context).changeSelectNum();
                    }
                }
            }
        });
    }


}
