/*
 * Binds the mall home banner row: toggles the shadow divider from the bean, sizes the banner to
 * screen width, then configures and starts an auto-playing image carousel from the bean's banner
 * entries. A tap on a slide looks up the matching entry by position and hands its jump fields,
 * with the page type given at construction, to MyTransHelper.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.galmelix.client.main.model.MallBannerBean;
import com.galmelix.client.recever.MyTransHelper;
import com.galmelix.client.view.focusview.Banner;
import com.galmelix.client.view.focusview.listener.OnBannerListener;
import com.galmelix.client.view.focusview.loader.ImageLoader;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMallBannerItemView extends MultiItemView<MallBannerBean> {

    private Context context;
    private String pageType;
    private View shadowDivider;
    private Banner banner;

    public HomeMallBannerItemView(Context context, String pageType) {
        this.context = context;
        this.pageType = pageType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_home_mall_banner;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, MallBannerBean item, int i) {
        banner = holder.getView(R.id.home_banner);

        if (item.isHideDivider()) {
            holder.setVisible(R.id.shadowDivider, false);
        } else {
            holder.setVisible(R.id.shadowDivider, true);
        }

        //banner处理
        int widthPixels = ScreenUtil.getScreenWidth(context);
        // Height is width times 7/15, so a 1080-pixel-wide screen gives a 1080 by 504 banner; the
        // int cast drops any fraction.
        LinearLayout.LayoutParams banner_layoutParams = new LinearLayout.LayoutParams(widthPixels, (int) (widthPixels * (float) 7 / 15));
        banner.setLayoutParams(banner_layoutParams);
        initBanner(item.getLstBannerApp());
    }

    protected void initBanner(List<HomeLstBannerAppBean> bannerAppBeans) {//轮播图
        // banner is set by onBindViewHolder, so a call before any bind does nothing.
        if (null == banner) {
            return;
        }

        // With a null or empty list no setter or start call is made on the banner.
        if (null != bannerAppBeans && bannerAppBeans.size() > 0) {
            List<String> images = new ArrayList<>();
            // Image URLs are collected in list order, which keeps slide positions aligned with
            // bannerAppBeans for the click lookup.
            for (HomeLstBannerAppBean bannerAppBean : bannerAppBeans) {
                images.add(bannerAppBean.getImage());
            }
            banner.setImageLoader(new GlideEntranceImageLoader());
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(6);
            banner.setImages(images);
            banner.isAutoPlay(true);
            banner.setDelayTime(4000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // position indexes the same list whose images were loaded, so the tapped slide
                    // maps to its own entry.
                    HomeLstBannerAppBean bannerAppBean = bannerAppBeans.get(position);
                    bannerProcess(bannerAppBean);
                }
            });
            banner.start();
        }
    }

    private void bannerProcess(HomeLstBannerAppBean bannerAppBean) {
        MyTransHelper.getInstance().jumpByApp(context, bannerAppBean.getUrlType(), bannerAppBean.getUrlValue(), bannerAppBean.getJumpId(), bannerAppBean.getJumpTitle(), pageType);
    }

    /**
     * Loads each slide through ImageLoaderV4 with a default placeholder; path is cast to String,
     * which holds because only getImage values are passed to setImages.
     */
    public class GlideEntranceImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ImageLoaderV4.getInstance().displayImage(context, (String) path, imageView, R.drawable.igallery_bg_default);
        }

    }
}
