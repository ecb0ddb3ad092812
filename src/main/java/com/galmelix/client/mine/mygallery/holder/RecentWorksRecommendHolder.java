/*
 * Binds a recommended work into a RecyclerView card. The image height comes from the given column
 * width w and the item's plate type. A random placeholder background shows while the image loads
 * at that computed size, and a tap on the image reports the work id and position to ProductClick.
 * The constructor caches the views; setHolderData returns at once when data is null.
 */
package com.galmelix.client.mine.mygallery.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.util.Util;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.Random;

public class RecentWorksRecommendHolder extends RecyclerView.ViewHolder {
    /**
     * item标题
     */
    private TextView mContentTitleTv;
    /**
     * item 根布局
     */
    public RelativeLayout mItemView;
    /**
     * 图片
     */
    private ImageView contentImg;
    public View itemView;

    public RecentWorksRecommendHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        mContentTitleTv = itemView.findViewById(R.id.content_title_tv);
        mItemView = itemView.findViewById(R.id.lay_item_theme);
        contentImg = itemView.findViewById(R.id.content_iv);
    }

    public void setHolderData(Context context, int w, HomeLstRecommendDetailBean data, int i, ProductClick productClick) {
        if (data == null) {
            return;
        }
        // The height is written into the existing LayoutParams object, which the ImageSize below
        // also reads.
        ViewGroup.LayoutParams ivParams = contentImg.getLayoutParams();
        //根据版式计算高度 1-横版  2-竖版
        if ("1".equals(data.getPlates())) {
            // Plate "1" keeps a 372:208 ratio, so w = 372 gives 208 px and w = 186 gives 104.
            int h = (int) (208f * w / 372f);
            ivParams.height = h;
        } else if ("2".equals(data.getPlates())) {
            // Plate "2" keeps a 372:660 ratio, so w = 186 gives 330.
            int h = (int) ((660f * w) / 372f);
            ivParams.height = h;
        } else {
            // 比例转高度
            int h = (int) ((1920f * (w / (float) ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 20)) / 2))));
            ivParams.height = h;
        }

        //  随机默认背景
        Random random = new Random();
        // idx runs from 0 to 3 and picks one of Util's default backgrounds at random on each bind.
        int idx = random.nextInt(4);
        int defaultIv = Util.getDefaultBg(idx);
        ImageSize imageSize = new ImageSize(w, ivParams.height);
        ImageLoaderV4.getInstance().displayImage(context, data.getImage(), contentImg, defaultIv, imageSize);

        //点击回调
        contentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productClick != null) {
                    productClick.itemClick(data.getId(), i);
                }
            }
        });

        mContentTitleTv.setText(CommonUtils.getDataNotNull(data.getTitle()));

    }
}
