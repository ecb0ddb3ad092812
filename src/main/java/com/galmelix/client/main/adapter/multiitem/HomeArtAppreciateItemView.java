/*
 * Renders the home banner block of a multi-type list as an auto-playing image carousel.
 * onBindViewHolder sizes the banner to the full screen width at a 15:7 ratio. initBanner then
 * turns the bean's banner entries into a list of image URLs, configures the carousel and starts
 * it. The banner view is kept in a field between those two calls. A tap on slide n looks up entry
 * n of the same list and routes it through MyTransHelper using its jump fields.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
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

/**
 * banner
 */

public class HomeArtAppreciateItemView extends MultiItemView<MallBannerBean> {

    private Context context;
    /**
     * Banner view from the latest bind; initBanner works only on this field, so onBindViewHolder
     * sets it first.
     */
    private Banner banner;

    public HomeArtAppreciateItemView(Context context) {
        this.context = context;
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_item_home_mall_banner;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder multiViewHolder, MallBannerBean mustSeeBean, int position) {
        banner = (Banner) multiViewHolder.getView(R.id.home_banner);
        int width = ScreenUtil.getScreenWidth(context);
        // Height is 7/15 of the width, truncated to an int; a 1080-pixel-wide screen gives a
        // 504-pixel banner.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int) (width * 7f / 15f));
        banner.setLayoutParams(params);
        initBanner(mustSeeBean.getLstBannerApp());
    }


    protected void initBanner(final List<HomeLstBannerAppBean> bannerAppBeans) {
        if (banner == null) {
            return;
        }

        // A null or empty list skips all setup, so in that case no images, listener or start call
        // are applied.
        if (bannerAppBeans != null && bannerAppBeans.size() > 0) {

            List<String> imageUrls = new ArrayList<>();
            for (HomeLstBannerAppBean bean : bannerAppBeans) {
                // URLs keep the entries' order, so a slide position is also the index of its entry
                // in bannerAppBeans for the click handler.
                imageUrls.add(bean.getImage());
            }

            banner.setImageLoader(new GlideEntranceImageLoader());
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(6);
            banner.setImages(imageUrls);
            banner.isAutoPlay(true);
            // Slides advance every 4000 ms while auto-play is on.
            banner.setDelayTime(4000);

            //banner 点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    HomeLstBannerAppBean bannerBean = bannerAppBeans.get(position);
                    bannerProcess(bannerBean);
                }
            });
            // start() is called after the loader, images, timing and listener have all been set.
            banner.start();
        }
    }

    /**
     * 首页banner图片点击处理
     *
     * @param bannerBean 对应的bean
     */
    private void bannerProcess(HomeLstBannerAppBean bannerBean) {
        MyTransHelper.getInstance().jumpByApp(
                context, bannerBean.getUrlType(), bannerBean.getUrlValue(),
                bannerBean.getJumpId(), bannerBean.getJumpTitle(), "");
    }

    /**
     * Adapts the carousel's loader hook to ImageLoaderV4. The cast needs each path to be a String,
     * which holds because initBanner supplies only strings.
     */
    public class GlideEntranceImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ImageLoaderV4.getInstance().displayImage(context, (String) path, imageView,
                    R.drawable.igallery_bg_default);
        }
    }
}
