/*
 * Binds one work into a grid row that can switch into a selection mode. The owner sets the mode
 * with setShowState and the more button with setShowMoreBtn, then calls setHolderData.
 * setHolderData reads both flags, sizes the image from the plates value or from the work's own
 * dimensions, loads it, and sends clicks to the WorkClick listener set through setWorkClick. The
 * selection icon follows data.isSelect(), not the holder's own isSelect flag, which only stores
 * what setSelect last set.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.Util;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.Random;

public class DrawingListDetailsHolder extends RecyclerView.ViewHolder {
    public ImageView moreActionBtn;
    public View itemView;
    private TextView mContentTitleTv;
    public RelativeLayout mItemView;
    private ImageView contentImg;
    public ImageView selectState;
    public RelativeLayout selectBtn;
    /**
     * Selection-mode flag read by setHolderData, so setShowState has to be called before binding
     * for the row to show the right controls.
     */
    private boolean isShow = false;
    private boolean isSelect = false;
    private boolean showMoreBtn = false;
    private WorkClick workClick;

    public DrawingListDetailsHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        moreActionBtn = itemView.findViewById(R.id.more_action);
        mContentTitleTv = itemView.findViewById(R.id.content_title_tv);
        mItemView = itemView.findViewById(R.id.lay_item_theme);
        contentImg = itemView.findViewById(R.id.content_iv);

        selectState = itemView.findViewById(R.id.select_state);
        selectBtn = itemView.findViewById(R.id.select_btn);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * imageWidth is the column width in pixels; the image height is derived from it so the row
     * keeps the picture's aspect ratio.
     */
    public void setHolderData(final Context mContext, int imageWidth, DrawingProductDataBean data,final int pos) {
        if (isShow) {
            selectBtn.setVisibility(View.VISIBLE);
            itemView.setClickable(true);
        }else{
            selectBtn.setVisibility(View.GONE);
            itemView.setClickable(false);
        }

        if (showMoreBtn) {
            moreActionBtn.setVisibility(View.VISIBLE);
        }else{
            moreActionBtn.setVisibility(View.GONE);
        }

        // The two toggles above are applied before this check, so even a null item gets the
        // current selection and more-button state.
        if (data == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = contentImg.getLayoutParams();
        // Plates 1 and 2 use fixed ratios against a 372-wide design: with imageWidth 372, plates 1
        // gives a height of 208 and plates 2 gives 660.
        if (data.getPlates() == 1) {
            layoutParams.height = (int) (imageWidth * 208f / 372f);
        } else if (data.getPlates() == 2) {
            layoutParams.height = (int) (imageWidth * 660f / 372f);
        } else {
            // The fallback width is half of the screen width minus 20dp. A positive width that
            // parses replaces it; a parse failure or a non-positive width keeps the fallback.
            int width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 20)) / 2;
            if (!TextUtils.isEmpty(data.getImageWidth())) {
                try {
                    int parsedWidth = (int) Float.parseFloat(data.getImageWidth());
                    if (parsedWidth > 0) {
                        width = parsedWidth;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // This is the scale from the image's own width to the column width; for example,
            // imageWidth 300 and width 600 give a zoom of 0.5.
            float zoom = imageWidth * 1f / width;

            // The height defaults to 1920 when the work gives none or it fails to parse;
            // continuing the example, a parsed height of 800 becomes 400 pixels.
            int height = 1920;
            if (!TextUtils.isEmpty(data.getImageHeight())) {
                try {
                    height = (int) Float.parseFloat(data.getImageHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            layoutParams.height = (int) (height * zoom);
        }

        if (data.isSelect()) {
            selectState.setBackground(mContext.getResources().getDrawable(R.mipmap.select_yes));
        } else {
            selectState.setBackground(mContext.getResources().getDrawable(R.mipmap.select_no));
        }

        // One of four default backgrounds is picked at random on each bind and passed to the
        // loader together with the computed size.
        int defaultBg = Util.getDefaultBg(new Random().nextInt(4));
        ImageSize size = new ImageSize(imageWidth, layoutParams.height);
        ImageLoaderV4.getInstance().displayImage(mContext, data.getImage(), contentImg, defaultBg, size);
        contentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the image report the work only outside selection mode; the row's own
                // click below reports it in both modes.
                if (!isShow) {
                    if(workClick !=null){
                        workClick.onWorkClick(pos,data.getId());
                    }
                }
            }
        });


        mContentTitleTv.setText(CommonUtils.getDataNotNull(data.getTitle()));
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (workClick != null) {
                    workClick.onWorkClick(pos, data.getId());
                }
            }
        });

    }

    public void setShowState(boolean showState) {
        isShow = showState;
    }

    public void setShowMoreBtn(boolean showMoreBtn) {
        this.showMoreBtn = showMoreBtn;
    }

    public interface WorkClick {
         public void onWorkClick(int pos, String id);
    }

    public WorkClick getWorkClick() {
        return workClick;
    }

    public void setWorkClick(WorkClick workClick) {
        this.workClick = workClick;
    }
}
