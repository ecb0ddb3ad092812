/*
 * Binds one work card: it sets the badge icon, the title and an image whose height is derived from
 * the given column width. It then loads the picture and routes image clicks to ProductClick. The
 * adapter supplies the column width, position and click callback on every bind. The holder keeps
 * the bean in a field that the click listener reads. A null bean leaves all views as an earlier
 * bind set them.
 */
package com.galmelix.client.recommendhis.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.galmelix.client.R;
import com.galmelix.client.art.view.callback.ProductClick;
import com.galmelix.client.databinding.ItemRecomendhisBinding;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.util.Util;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.imageloader.ImageSize;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.Random;

public class RecomendHisItemHolder extends BaseViewHolder {
    private final ItemRecomendhisBinding binding;
    private final Context context;

    public RecomendHisItemHolder(View view) {
        super(view);
        context = view.getContext();
        binding = DataBindingUtil.bind(view);
    }

    private RecommendHisBean.LstWorkBean mArtGalleryProductBean;

    public void setLstWorkBean(RecommendHisBean.LstWorkBean lstWorkBean, int imgWidth, int pos, ProductClick productClick) {
        this.mArtGalleryProductBean = lstWorkBean;
        if (mArtGalleryProductBean != null) {
            // The badge is decided in two steps. The audio flag shows or hides it, and then an AI
            // flag of "1" forces it visible even if the audio flag hid it.
            if ("1".equals(mArtGalleryProductBean.getIfAudio())) {
                binding.tipsIv.setImageResource(R.mipmap.ic_voice);
                binding.tipsIv.setVisibility(View.VISIBLE);
            } else {
                binding.tipsIv.setVisibility(View.GONE);
            }
            if ("1".equals(mArtGalleryProductBean.getIfAI())) {
                binding.tipsIv.setVisibility(View.VISIBLE);
                binding.tipsIv.setImageResource(R.mipmap.ic_voice);
            }
            binding.titleTv.setText(mArtGalleryProductBean.getTitle());
            ViewGroup.LayoutParams layoutParams = binding.itemIv.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Plates "1" and "2" use fixed ratios of the column width: with imgWidth 374, the
            // heights are 210 and 666.
            if ("1".equals(mArtGalleryProductBean.getPlates())) {
                layoutParams.height = (int) (((float) imgWidth) * 210 / 374);
            } else if ("2".equals(mArtGalleryProductBean.getPlates())) {
                layoutParams.height = (int) (((float) imgWidth) * 666 / 374);
            } else {
                // Any other plates value scales the reported image height by imgWidth divided by
                // the image width. itemWidth, half of the screen width minus dip2px(context, 20),
                // serves only as the fallback width.
                float screenWidth = ScreenUtil.getScreenWidth(context);
                screenWidth = screenWidth - ScreenUtil.dip2px(context, 20);
                int itemWidth = (int) (screenWidth / 2f);//item总宽度

                int width = itemWidth;
                // An empty or unparsable size, or a width that is not positive, keeps its
                // default, itemWidth for width and 660 for height.
                if (!TextUtils.isEmpty(mArtGalleryProductBean.getImageWidth())) {
                    try {
                        int parsedWidth = (int) Float.parseFloat(mArtGalleryProductBean.getImageWidth());
                        if (parsedWidth > 0) {
                            width = parsedWidth;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // For example, with imgWidth 500, image width "1000" and height "1500", scale is
                // 0.5 and the image view becomes 750 tall. A missing height gives 660 × 0.5 = 330.
                float scale = ((float) imgWidth) / width;
                int height = 660;
                if (!TextUtils.isEmpty(mArtGalleryProductBean.getImageHeight())) {
                    try {
                        height = (int) Float.parseFloat(mArtGalleryProductBean.getImageHeight());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                layoutParams.height = (int) (((float) height) * scale);
            }
            binding.itemIv.setLayoutParams(layoutParams);

            // A random index from 0 to 3 picks the default background passed to the loader, so it
            // can differ from card to card.
            int ran = new Random().nextInt(4);
            int defaultBg = Util.getDefaultBg(ran);
            // The request size matches the column width and the height just set on the view.
            ImageSize imageSize = new ImageSize(imgWidth, layoutParams.height);
            ImageLoaderV4.getInstance().displayImage(context, mArtGalleryProductBean.getImage(), binding.itemIv, defaultBg, imageSize);
            binding.itemIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos is captured when the card is bound, while the id is read from the bean
                    // field at click time.
                    if (productClick != null)
                        productClick.itemClick(mArtGalleryProductBean.getId(), pos);
                }
            });
        }
    }

}
