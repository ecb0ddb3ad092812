/*
 * Binds the home banner carousel. Each bind sizes the banner to the full screen width at a 15:7
 * ratio and collects the image URLs of the model's banner entries in list order. It then
 * configures the banner with its own image loader, a click listener and autoplay every 4000 ms,
 * and starts it. A tap uses its position to pick the matching entry and passes that entry's link
 * fields to the app's jump helper, but only when both the link type and the link value are set.
 */
package com.galmelix.client.main.adapter.multiitem.art;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.galmelix.client.main.model.art.ArtBannerModel;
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

public class HomeArtBannerItemView  extends MultiItemView<ArtBannerModel> {
    private Context context;

    public HomeArtBannerItemView(Context context) {
        this.context = context;
    }

    private Banner banner;
    @Override
    public void onBindViewHolder(MultiViewHolder holder, ArtBannerModel item, int position) {
        banner = holder.getView(R.id.home_banner);

        int bannerWidth = ScreenUtil.getScreenWidth(context);
        // Example: a screen 1080 px wide gives a banner 1080 * 7 / 15 = 504 px tall.
        int bannerHeight = (int) (bannerWidth * 7f / 15);
        LinearLayout.LayoutParams bannerLp = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
        banner.setLayoutParams(bannerLp);
        initBanner(item.getBanner());
    }

    protected void initBanner(List<HomeLstBannerAppBean> bannerAppBeans) {
        // Returns early if this is called before any bind has stored the banner view.
        if (banner == null) return;
        // A null or empty list leaves the banner as it was: it is neither reconfigured nor
        // restarted.
        if (bannerAppBeans != null && bannerAppBeans.size() > 0) {
            List<String> images = new ArrayList<>();
            for(HomeLstBannerAppBean bannerAppBean : bannerAppBeans) {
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
                            // Images were added in the same order as bannerAppBeans, so the click
                            // position indexes the entry whose image was tapped.
                            HomeLstBannerAppBean homeLstBanner = bannerAppBeans.get(position);
                            bannerProcess(homeLstBanner);
                        }
                    });
            banner.start();
        }
    }

    private void bannerProcess(HomeLstBannerAppBean homeLstBanner) {
        if (!TextUtils.isEmpty(homeLstBanner.getUrlType())
                && (!TextUtils.isEmpty(homeLstBanner.getUrlValue()))){
            MyTransHelper.getInstance().jumpByApp(context,
                    homeLstBanner.getUrlType(),
                    homeLstBanner.getUrlValue(),
                    homeLstBanner.getJumpId(),
                    homeLstBanner.getJumpTitle(),"");
        }
    }

    @Override
    public int getLayoutId() {
        return  R.layout.list_item_home_mall_banner;
    }

    /**
     * Loads every banner image. The cast to String matches initBanner, which passes only the image
     * URL strings it collected, and igallery_bg_default is passed as the extra drawable.
     */
    public class GlideEntranceImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ImageLoaderV4.getInstance().displayImage(context, (String) path, imageView, R.drawable.igallery_bg_default);
        }
    }
}
