/*
 * Binds one recommended-artwork card: an image sized from the screen width, a background frame
 * scaled from it, an optional divider, an audio or AI badge, the title and the uploader. Each bind
 * looks up the views again and stores them in fields. The default placeholder and the badge
 * drawable are kept between binds. A tap on the card is passed to ProductClick with the item id
 * and its adapter position.
 */
package com.galmelix.client.main.adapter.multiitem.art;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.galmelix.client.util.Util;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.Random;

public class HomeArtProductItemView extends MultiItemView<HomeLstRecommendDetailBean> {
    private Context mContext;
    private String channel;

    private View dividerView;
    private ImageView productIv;
    private ImageView audioIv;
    private TextView productNameTv;
    private TextView userNameTv;
    private ProductClick productClick;
    private ImageView productIvBg;

    public HomeArtProductItemView(Context mContext, String channel, ProductClick productClick) {
        this.mContext = mContext;
        this.channel = channel;
        this.productClick = productClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_product_header;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, final HomeLstRecommendDetailBean item, final int position) {
        // Card width is the screen width minus 15dp on each side; for example, a 1080px screen at
        // density 3 gives 1080 − 90 = 990.
        int screenWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 15f) * 2;

        // The image is made square at that width and placed under the divider line.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.home_header_line);

        dividerView = holder.getView(R.id.home_header_line);

        productIv = holder.getView(R.id.productIv);
        audioIv = holder.getView(R.id.audioIv);
        productNameTv = holder.getView(R.id.productNameTv);
        userNameTv = holder.getView(R.id.userNameTv);
        productIvBg = holder.getView(R.id.productIvBg);

        productIv.setLayoutParams(layoutParams);

        // Frame size from the card width: 990 × 312 / 298 truncates to 1036; width is 1036 − 2dp =
        // 1030 at density 3; height is 1036 × 306 / 312, which truncates to 1016.
        int bgHeight = (int) (screenWidth * 312f / 298f);
        int bgWidth = bgHeight - DensityUtil.dp2px(mContext, 2f);
        bgHeight = (int) (bgHeight * 306f / 312f);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(bgWidth, bgHeight);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.home_header_line);
        productIvBg.setLayoutParams(layoutParams1);
        if (item.isArtNeedDivider()) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
        // -1 marks an item with no placeholder yet; one of four defaults is picked at random and
        // stored on the item, so rebinding the same item keeps the same placeholder.
        if (item.getDefaultImgResourceId() == -1) {
            int randomIndex = new Random().nextInt(4);
            item.setDefaultImgResourceId(Util.getDefaultBg(randomIndex));
        }
        ImageLoaderV4.getInstance().displayImageCenterCropRound(mContext, item.getImage(), productIv, item.getDefaultImgResourceId(), 2.5f);
        // The layout's original badge drawable is saved in a tag on first bind and restored on
        // every bind; without this, a recycled view would keep the AI icon set below for an item
        // that is not AI.
        if (audioIv.getTag(R.id.audioIv) == null) {
            audioIv.setTag(R.id.audioIv, new Drawable[]{audioIv.getDrawable()});
        }
        audioIv.setImageDrawable(((Drawable[]) audioIv.getTag(R.id.audioIv))[0]);
        if ("1".equals(item.getIfAudio())) {
            audioIv.setVisibility(View.VISIBLE);
        } else {
            audioIv.setVisibility(View.GONE);
        }
        // The AI flag wins over the audio flag: it shows the badge with the voice icon even when
        // ifAudio is not "1".
        if ("1".equals(item.getIfAI())) {
            audioIv.setVisibility(View.VISIBLE);
            audioIv.setImageResource(R.mipmap.ic_voice_b);
        }
        productNameTv.setText(item.getTitle());
        userNameTv.setText(item.getUploader());

        // The listener captures the item and position of this bind; taps are ignored when no
        // ProductClick was given.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productClick != null) {
                    productClick.itemClick(item.getId(), position);
                }
            }
        });
    }
}
