/*
 * Binds a recommended product into a grid row with an optional selection mode, using the same
 * layout ids and sizing rules as the work-details row but for HomeRecommendProductModel.
 * setShowState and setShowMoreBtn set flags that setHolderData reads, so they must run before it.
 * setHolderData sizes the image, loads it with a random default background and shows the selection
 * icon from data.isSelect(). Taps on the row go to the ProductClick passed in with each bind.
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
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.main.model.HomeRecommendProductModel;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.Util;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.Random;

public class DrawingListSelectAndPushHolder extends RecyclerView.ViewHolder {
    public ImageView moreActionBtn;
    public View itemView;
    private TextView mContentTitleTv;
    public RelativeLayout mItemView;
    public ImageView contentImg;
    public ImageView selectState;
    public RelativeLayout selectBtn;
    private boolean isShow = false;
    private boolean isSelect = false;
    private boolean showMoreBtn = false;

    public DrawingListSelectAndPushHolder(View itemView) {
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
     * The click listener created on this bind captures productClick and pos, so each rebind
     * replaces the previous listener with one for the new item.
     */
    public void setHolderData(final Context mContext, int imageWidth, HomeRecommendProductModel data,final int pos, final ProductClick productClick) {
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

        // The select and more buttons are settled before this return, so a null item still
        // reflects the current flags.
        if (data == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = contentImg.getLayoutParams();
        // Plates arrives as a string here, so only "1" and "2" take the fixed ratios; with
        // imageWidth 372 they give heights of 208 and 660.
        if ("1".equals(data.getPlates())) {
            layoutParams.height = (int) (imageWidth * 208f / 372f);
        } else if ("2".equals(data.getPlates())) {
            layoutParams.height = (int) (imageWidth * 660f / 372f);
        } else {
            // The fallback width is half of the screen width minus 20dp; any width string that
            // parses replaces it, whatever its value.
            int width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 20)) / 2;
            if (!TextUtils.isEmpty(data.getWidth())) {
                try {
                    width = (int) Float.parseFloat(data.getWidth());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // For example, imageWidth 300 against a width of 600 gives a zoom of 0.5, and a
            // missing or unparseable height of 1920 then yields 960.
            float zoom = imageWidth * 1f / width;

            int height = 1920;
            if (!TextUtils.isEmpty(data.getHeight())) {
                try {
                    height = (int) Float.parseFloat(data.getHeight());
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

        // A new random index from 0 to 3 is drawn on every bind, so the default background can
        // differ each time the row is recycled.
        int defaultBg = Util.getDefaultBg(new Random().nextInt(4));
        ImageSize size = new ImageSize(imageWidth, layoutParams.height);
        ImageLoaderV4.getInstance().displayImage(mContext, data.getImage(), contentImg, defaultBg, size);

        mContentTitleTv.setText(CommonUtils.getDataNotNull(data.getTitle()));
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productClick != null) {
                    // Reports the product id first and the position second, the reverse of the
                    // WorkClick argument order in the details row.
                    productClick.itemClick(data.getId(), pos);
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
}
