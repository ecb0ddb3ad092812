/*
 * Shows a list of banner entries as an auto-playing image carousel and routes a tap to the jump
 * target of the tapped entry. setData turns the entries into an image URL list in the same order,
 * so the position the carousel reports on click indexes straight back into the original entries.
 * Images are drawn through the nested loader, which hands each URL to the shared image loader with
 * a default placeholder.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.galmelix.client.recever.MyTransHelper;
import com.galmelix.client.view.focusview.Banner;
import com.galmelix.client.view.focusview.listener.OnBannerListener;
import com.galmelix.client.view.focusview.loader.ImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.ArrayList;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    private Banner banner;

    private Context context;
    private View curView;

    public BannerViewHolder(View curView, Context context) {
        super(curView);
        this.context = context;
        this.curView = curView;
        banner = ((Banner) curView.findViewById(R.id.banner));

    }

    public  void setData(final ArrayList<HomeLstBannerAppBean> bannerAppBeans) {

        // Returns quietly if the layout has no banner view or there is nothing to show; the
        // carousel then keeps whatever it showed before.
        if (banner == null) return;

        if (bannerAppBeans == null || bannerAppBeans.size() <= 0) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (HomeLstBannerAppBean bean : bannerAppBeans) {
            urls.add(bean.getImage());
        }
        banner.setImageLoader(new GlideEntranceImageLoader());
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setImages(urls);
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Reads from the list captured when setData ran, not from any list passed later.
                HomeLstBannerAppBean homeLstBannerAppBean = bannerAppBeans.get(position);
                bannerProcess(homeLstBannerAppBean);
            }
        });
        banner.start();
    }
    private void bannerProcess(HomeLstBannerAppBean homeLstBannerAppBean) {
        // The last argument to jumpByApp is always an empty string here.
        MyTransHelper.getInstance().jumpByApp(context,homeLstBannerAppBean.getUrlType(),homeLstBannerAppBean.getUrlValue(),
                homeLstBannerAppBean.getJumpId(),homeLstBannerAppBean.getJumpTitle(),"");
    }

    public class GlideEntranceImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds because setImages only ever receives the URL strings built in
            // setData.
            ImageLoaderV4.getInstance().displayImage(context, (String) path, imageView, R.drawable.igallery_bg_default);
        }

    }
}
