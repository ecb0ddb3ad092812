/*
 * Binds one collected drawing list into a square-image card showing a browse count shortened from
 * 10000 up, the title, the cover loaded at the card's width, an audio marker and a click action. A
 * click opens PicStoryDetailsActivity for picture books, and otherwise passes the drawing list id
 * and position to the DrawClick callback. The adapter calls setGalleryPickData on each bind, so
 * the count and the audio marker are set in both branches to overwrite what a recycled holder
 * showed.
 */
package com.galmelix.client.mine.mycollection.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.DrawClick;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.picturestory.ui.PicStoryDetailsActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;

import java.text.DecimalFormat;

public class ItemMyCollectDrawlistHolder extends RecyclerView.ViewHolder {

    public static final int iGallery_LIST_OPEN_CONSTANT = 0x01;

    private int Type = iGallery_LIST_OPEN_CONSTANT;

    public View itemView;

    public ImageView mImageView;

    private TextView mycollect_draw_content_tv,numsTv;

    private ImageView audioIv;

    public ItemMyCollectDrawlistHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Views are looked up once here and reused each time the recycled holder is rebound.
        mImageView = (ImageView) itemView.findViewById(R.id.my_collect_list_image);
        mycollect_draw_content_tv = itemView.findViewById(R.id.mycollect_draw_content_tv);
        numsTv = itemView.findViewById(R.id.drawlist_read_num);
        audioIv = itemView.findViewById(R.id.audioIv);
    }

    public void setGalleryPickData(final Context context,int imgWidth, boolean edit, int type,
                                   final DrawingListBean mDrawingListBean, final int pos, final DrawClick drawClick) {
        if (mDrawingListBean != null) {
            //浏览数
            double num = Double.parseDouble(mDrawingListBean.getBrowseNum());
            if (num < 10000) {
                // Below 10000 the original string is shown unchanged, for example "9876".
                numsTv.setText(mDrawingListBean.getBrowseNum());
            } else {
                DecimalFormat df = new DecimalFormat("0.0");
                // Counts from 10000 up are scaled and formatted with one decimal. For example,
                // 123456 becomes 12.3456 and then "12.3", which fills the
                // mycollect_drawlist_read_num string.
                String bSaleNumTen = df.format(num / 10000.0);
                numsTv.setText(context.getString(R.string.mycollect_drawlist_read_num, bSaleNumTen));
            }

            mycollect_draw_content_tv.setText(mDrawingListBean.getTitle());
            // 重新设置图片的宽和高
            ViewGroup.LayoutParams imgLayoutParams = mImageView.getLayoutParams();
            imgLayoutParams.width = imgWidth;
            imgLayoutParams.height = imgWidth;

            // 重新设置item的高
            ViewGroup.LayoutParams itemLayoutParams = itemView.getLayoutParams();
            // The card is the square image plus 180 raw pixels (not dp) for the text below, so a
            // 510 px image gives a 690 px card.
            itemLayoutParams.height = imgLayoutParams.height + 180;

            mImageView.setLayoutParams(imgLayoutParams);
            itemView.setLayoutParams(itemLayoutParams);

            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The load is sized to match the square view.
            ImageSize mImageSize = new ImageSize(imgWidth, imgWidth);

            ImageLoaderV4.getInstance().displayImage(context,
                    mDrawingListBean.getImage(), mImageView,
                    R.drawable.igallery_bg_default,mImageSize);

            // A new listener replaces the previous one on each bind, so the captured bean and
            // position always match the current row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "1".equals treats a null flag as not a picture book. Picture books bypass
                    // drawClick entirely.
                    if ("1".equals(mDrawingListBean.getIfPictureBook())){
                        PicStoryDetailsActivity.launch(context,mDrawingListBean.getDrawlistId());
                    } else {
                        if (drawClick != null){
                            drawClick.drawItemClick(mDrawingListBean.getDrawlistId(),pos);
                        }
                    }
                }
            });
            // Visibility is set both ways because a recycled holder may still show the icon from
            // an earlier item.
            if ("1".equals(mDrawingListBean.getIfAudio())){
                audioIv.setVisibility(View.VISIBLE);
            } else {
                audioIv.setVisibility(View.GONE);
            }
        }
    }
}
