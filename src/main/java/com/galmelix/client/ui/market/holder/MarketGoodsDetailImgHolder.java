/*
 * Binds one detail image row. A tap posts the image's original position on the default EventBus.
 * The image is first fetched as a bitmap only to learn its size, then displayed again at full
 * screen width with the height scaled to keep its aspect ratio. The holder remembers its bound
 * bean so that a load finishing after the holder is reused is dropped.
 */
package com.galmelix.client.ui.market.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.eventbean.MarketDetailImgClickEventBean;
import com.galmelix.client.ui.market.bean.MarketGoodsDetailImgBean;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class MarketGoodsDetailImgHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView img ;
    private MarketGoodsDetailImgBean boundBean;
    public MarketGoodsDetailImgHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        img = (ImageView)itemView.findViewById(R.id.userHeadIv);
        // Lets the ImageView resize its bounds to the image's aspect ratio instead of keeping a
        // fixed box.
        img.setAdjustViewBounds(true);
    }

    public void setData(final MarketGoodsDetailImgBean bean, final int position){
        // Must be set before the load starts, because the load callback compares against it.
        boundBean = bean;
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketDetailImgClickEventBean eventBean = new MarketDetailImgClickEventBean();
                // The event carries the bean's original position, not the adapter position passed
                // in.
                eventBean.setPos(bean.getOrginalPos());
                EventBus.getDefault().post(eventBean);
            }
        });
        CommonImageLoader.getLoader(context).load(bean.getUrl()).GetBitmap(new ImageLoaderBuilder.LoadBitmapFinishListener() {
            @Override
            public void onLoadFinish(Bitmap bitmap) {
                // RecyclerView reuses holders, so if setData ran again with another bean before
                // this load finished, this result belongs to the old row and is ignored.
                if (boundBean != bean) {
                    return;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int screenWidth = ScreenUtil.getScreenWidth(context);
                // Example: a 540x800 bitmap on a 1080-wide screen gives scale 2.0 and a target
                // size of 1080x1600.
                float scale = (float) screenWidth / width;
                ImageSize imageSize = new ImageSize(screenWidth, (int)(height * scale));
                ImageLoaderV4.getInstance().displayImage(context,bean.getUrl(),img, R.color.trans,imageSize);
            }
        });
    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }
}
