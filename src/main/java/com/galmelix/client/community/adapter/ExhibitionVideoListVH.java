/*
 * Binds one video card: it loads the cover into videoIv, shows the video name and sets the cover
 * height from the plate value, using half the screen width minus space10 as the column width.
 * Cover taps pass the video id and getAdapterPosition(), with no offset subtracted, to
 * ProductClick.
 */
package com.galmelix.client.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class ExhibitionVideoListVH extends BaseViewHolder<VideoBean> {
  private Context mContext;
  private int mImgWidth;
  private ProductClick productClick;
  private ImageView videoIv;
  private TextView titleTv;

  public ExhibitionVideoListVH(ViewGroup parent, Context context, ProductClick productClick) {
    super(parent, R.layout.item_exhibition_video);
    mContext = context;
    mImgWidth = (ScreenUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.space10)) / 2;
    videoIv = $(R.id.videoIv);
    titleTv = $(R.id.content_title_tv);
    this.productClick = productClick;
  }

  @Override
  public void setData(final VideoBean data) {
    ImageLoaderV4.getInstance().displayImage(mContext, data.getImage(), videoIv);
    titleTv.setText(data.getVideoName());
    videoIv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // productClick is called without a null check, so the constructor must be given a non-null
        // one.
        productClick.itemClick(data.getId(),getAdapterPosition());
      }
    });

    ViewGroup.LayoutParams layoutParams = videoIv.getLayoutParams();

    // Only plates 1 and 2 set a height; any other value leaves the height the params already have.
    if (data.getPlates() == 2) {
      layoutParams.height = (int) (mImgWidth * 660f / 372f);
    } else if (data.getPlates() == 1) {
      layoutParams.height = (int) (mImgWidth * 208f / 372f);
    }

    videoIv.setLayoutParams(layoutParams);
  }
}
