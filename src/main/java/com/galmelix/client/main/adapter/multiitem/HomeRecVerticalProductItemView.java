/*
 * Binds a home row of up to three large square product cards from the item's groom list. On each
 * bind it sizes every image and its background frame from the screen width. It then fills one card
 * per item, up to three, hides the rest and clears their click listeners, because a recycled row
 * can still hold listeners from its previous item. Each card that is shown opens that product's
 * single detail screen through ProductClickListener.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.main.model.HomeRecDataBean;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class HomeRecVerticalProductItemView extends MultiItemView<HomeRecDataBean.HomeRecMultiTypeItemData> {

    /**
     * Used for the image loader, for screen and density sizes and for launching the detail screen.
     */
    private Context mContext;

    public HomeRecVerticalProductItemView(Context context) {
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.multi_item_home_rec_product;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, HomeRecDataBean.HomeRecMultiTypeItemData data, int position) {

        LinearLayout product_first_area = (LinearLayout) holder.getView(R.id.home_rec_product_first_area);
        ImageView product_first_imageview = (ImageView) holder.getView(R.id.home_rec_product_first_imageview);
        ImageView product_first_imageview_bg = (ImageView) holder.getView(R.id.home_rec_product_first_imageview_bg);
        LinearLayout product_title1 = (LinearLayout) holder.getView(R.id.content_title1);
        ImageView audioIv1 = (ImageView) holder.getView(R.id.audioIv1);
        TextView product_first_title = (TextView) holder.getView(R.id.home_rec_product_first_title);
        TextView product_first_name = (TextView) holder.getView(R.id.home_rec_product_first_name);

        LinearLayout product_second_area = (LinearLayout) holder.getView(R.id.home_rec_product_second_area);
        ImageView product_second_imageview = (ImageView) holder.getView(R.id.home_rec_product_second_imageview);
        ImageView product_second_imageview_bg = (ImageView) holder.getView(R.id.home_rec_product_second_imageview_bg);
        LinearLayout product_title2 = (LinearLayout) holder.getView(R.id.content_title2);
        ImageView audioIv2 = (ImageView) holder.getView(R.id.audioIv2);
        TextView product_second_title = (TextView) holder.getView(R.id.home_rec_product_second_title);
        TextView product_second_name = (TextView) holder.getView(R.id.home_rec_product_second_name);


        LinearLayout product_third_area = (LinearLayout) holder.getView(R.id.home_rec_product_third_area);
        ImageView product_third_imageview = (ImageView) holder.getView(R.id.home_rec_product_third_imageview);
        ImageView product_third_imageview_bg = (ImageView) holder.getView(R.id.home_rec_product_third_imageview_bg);
        LinearLayout product_title3 = (LinearLayout) holder.getView(R.id.content_title3);
        ImageView audioIv3 = (ImageView) holder.getView(R.id.audioIv3);
        TextView product_third_title = (TextView) holder.getView(R.id.home_rec_product_third_title);
        TextView product_third_name = (TextView) holder.getView(R.id.home_rec_product_third_name);

        // The image side is the screen width less a 15dp margin on each side. For example, a
        // 1080px screen at density 3 gives 1080 - 45 * 2 = 990px, so the image is 990 by 990.
        int imageWidth = ScreenUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext, 15) * 2;
        // All three images share one params object, so they get the same size and are centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        product_first_imageview.setLayoutParams(params);
        product_second_imageview.setLayoutParams(params);
        product_third_imageview.setLayoutParams(params);

        // The frame is scaled from the image width. With a 990px image, bgWidth = (int)(990 * 312
        // / 298) = 1036, bgHeight = 1036 - 6 = 1030 at density 3, and bgImageHeight = (int)(1036 *
        // 306 / 312) = 1016.
        int bgWidth = (int) (imageWidth * 312f / 298f);
        int bgHeight = bgWidth - DensityUtil.dp2px(mContext, 2f);
        int bgImageHeight = (int) (bgWidth * 306f / 312f);
        // bgHeight is passed as the width and bgImageHeight as the height, so in the example the
        // frame is 1030 wide and 1016 high.
        RelativeLayout.LayoutParams bgImageParams = new RelativeLayout.LayoutParams(bgHeight, bgImageHeight);
        bgImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        product_second_imageview_bg.setLayoutParams(bgImageParams);
        product_third_imageview_bg.setLayoutParams(bgImageParams);
        product_first_imageview_bg.setLayoutParams(bgImageParams);

        // An empty or missing list goes to the else branch, which hides all three areas and
        // removes their listeners.
        if (CommonUtils.notEmpty(data.getGroomList())) {
            // The count is capped at three. For example, 5 items give 3, and 2 items give 2.
            int groomSize = 0;
            if (data.getGroomList().size() > 3) {
                groomSize = 3;
            } else {
                groomSize = data.getGroomList().size();
            }

            // The first card is filled for any non-empty list, before the count decides which
            // other cards show.
            ImageLoaderV4.getInstance().displayRoundImage(mContext, data.getGroomList().get(0).getImage(), product_first_imageview, R.drawable.bg_default_home_header_image, 2.5f);
            // The audio icon is shown only when ifAudio is "1".
            if ("1".equals(data.getGroomList().get(0).getIfAudio())) {
                audioIv1.setVisibility(View.VISIBLE);
            } else {
                audioIv1.setVisibility(View.GONE);

            }
            // An AI item shows the icon even when the audio check hid it, and switches its image
            // to ic_voice_b. This check has to come after the audio check so that it takes
            // precedence.
            if ("1".equals(data.getGroomList().get(0).getIfAI())) {
                audioIv1.setVisibility(View.VISIBLE);
                audioIv1.setImageResource(R.mipmap.ic_voice_b);
            }
            product_first_title.setText(data.getGroomList().get(0).getTitle());
            product_first_name.setText(data.getGroomList().get(0).getAthena());
            product_first_area.setOnClickListener(new ProductClickListener(data.getGroomList().get(0).getId(),  data.getGroomList().get(0).getTitle()));
            // With one item, the second and third areas are hidden and their listeners cleared, so
            // a tap on a recycled row cannot open an old product.
            if (groomSize == 1) {
                product_second_area.setVisibility(View.GONE);
                product_third_area.setVisibility(View.GONE);
                product_first_area.setVisibility(View.VISIBLE);
                product_second_area.setOnClickListener(null);
                product_third_area.setOnClickListener(null);

            } else if (groomSize == 2) {
                // The second card is filled the same way as the first, with the same audio and AI
                // handling.
                ImageLoaderV4.getInstance().displayRoundImage(mContext, data.getGroomList().get(1).getImage(), product_second_imageview, R.drawable.bg_default_home_header_image, 2.5f);
                if ("1".equals(data.getGroomList().get(1).getIfAudio())) {
                    audioIv2.setVisibility(View.VISIBLE);
                } else {
                    audioIv2.setVisibility(View.GONE);

                }
                if ("1".equals(data.getGroomList().get(1).getIfAI())) {
                    audioIv2.setVisibility(View.VISIBLE);
                    audioIv2.setImageResource(R.mipmap.ic_voice_b);
                }
                product_second_title.setText(data.getGroomList().get(1).getTitle());
                product_second_name.setText(data.getGroomList().get(1).getAthena());
                product_first_area.setVisibility(View.VISIBLE);
                product_second_area.setVisibility(View.VISIBLE);
                product_third_area.setVisibility(View.GONE);
                product_second_area.setOnClickListener(new ProductClickListener(data.getGroomList().get(1).getId(), data.getGroomList().get(1).getTitle()));
                product_third_area.setOnClickListener(null);
            } else if (groomSize == 3) {
                ImageLoaderV4.getInstance().displayRoundImage(mContext, data.getGroomList().get(1).getImage(), product_second_imageview, R.drawable.bg_default_home_header_image, 2.5f);
                if ("1".equals(data.getGroomList().get(1).getIfAudio())) {
                    audioIv2.setVisibility(View.VISIBLE);
                } else {
                    audioIv2.setVisibility(View.GONE);

                }
                if ("1".equals(data.getGroomList().get(1).getIfAI())) {
                    audioIv2.setVisibility(View.VISIBLE);
                    audioIv2.setImageResource(R.mipmap.ic_voice_b);
                }
                product_second_title.setText(data.getGroomList().get(1).getTitle());
                product_second_name.setText(data.getGroomList().get(1).getAthena());
                ImageLoaderV4.getInstance().displayRoundImage(mContext, data.getGroomList().get(2).getImage(), product_third_imageview, R.drawable.bg_default_home_header_image, 2.5f);
                if ("1".equals(data.getGroomList().get(2).getIfAudio())) {
                    audioIv3.setVisibility(View.VISIBLE);
                } else {
                    audioIv3.setVisibility(View.GONE);

                }
                if ("1".equals(data.getGroomList().get(2).getIfAI())) {
                    audioIv3.setVisibility(View.VISIBLE);
                    audioIv3.setImageResource(R.mipmap.ic_voice_b);
                }
                product_third_title.setText(data.getGroomList().get(2).getTitle());
                product_third_name.setText(data.getGroomList().get(2).getAthena());
                product_first_area.setVisibility(View.VISIBLE);
                product_second_area.setVisibility(View.VISIBLE);
                product_third_area.setVisibility(View.VISIBLE);
                product_second_area.setOnClickListener(new ProductClickListener(data.getGroomList().get(1).getId(), data.getGroomList().get(0).getTitle()));
                product_third_area.setOnClickListener(new ProductClickListener(data.getGroomList().get(2).getId(), data.getGroomList().get(0).getTitle()));
            }

        } else {
            product_first_area.setVisibility(View.GONE);
            product_second_area.setVisibility(View.GONE);
            product_third_area.setVisibility(View.GONE);
            product_first_area.setOnClickListener(null);
            product_second_area.setOnClickListener(null);
            product_third_area.setOnClickListener(null);
        }
    }

    @Override
    public boolean isForViewType(HomeRecDataBean.HomeRecMultiTypeItemData item, int position) {
        return 1 == item.getType();
    }

    /**
     * Holds one card's product id and title, taken at bind time. A tap opens the single product
     * detail screen for that id.
     */
    private class ProductClickListener implements View.OnClickListener {
        private String mProductId;
        private String  productTitle;

        public ProductClickListener(String productId,  String productTitle) {
            this.mProductId = productId;
            this.productTitle = productTitle;
        }

        @Override
        public void onClick(View view) {
            ArtBaseDetailActivity.launchSingleProduct(mContext,mProductId);

        }
    }
}
