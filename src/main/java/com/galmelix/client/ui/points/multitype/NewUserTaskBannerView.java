/*
 * Binds a list row holding an auto-playing image carousel of new-user task slides. On bind, the
 * bean's slides are turned into an ordered list of image URLs that the carousel loads through the
 * inner loader class. A click listener maps the clicked carousel position back into the same slide
 * list and opens that slide's target through the shared jump helper. A null or empty slide list
 * leaves the carousel untouched.
 */
package com.galmelix.client.ui.points.multitype;

import android.content.Context;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.galmelix.client.recever.MyTransHelper;
import com.galmelix.client.ui.points.bean.NewUserTaskBannerBean;
import com.galmelix.client.view.focusview.Banner;
import com.galmelix.client.view.focusview.listener.OnBannerListener;
import com.galmelix.client.view.focusview.loader.ImageLoader;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.util.ArrayList;
import java.util.List;

public class NewUserTaskBannerView extends MultiItemView<NewUserTaskBannerBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_new_user_task_banner;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, NewUserTaskBannerBean item, int position) {
        setData((Banner) holder.getView(R.id.banner), item.getBannerAppBeans());
    }

    /**
     * Returns without changes when the view or the slides are missing, so a row rebound with no
     * slides keeps whatever the carousel was last given.
     */
    public void setData(Banner banner, List<HomeLstBannerAppBean> bannerAppBeans) {
        if (banner == null) return;
        if (bannerAppBeans != null && bannerAppBeans.size() > 0) {
            // URLs are added in slide order, so one carousel position indexes both this list and
            // bannerAppBeans, which the click handler relies on.
            final List<String> list = new ArrayList<>();
            for (HomeLstBannerAppBean bean : bannerAppBeans) {
                list.add(bean.getImage());
            }
            banner.setImageLoader(new GlideEntranceImageLoader());
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(6);
            banner.setImages(list);
            banner.isAutoPlay(true);
            banner.setDelayTime(4000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    HomeLstBannerAppBean slide = bannerAppBeans.get(position);
                    bannerProcess(banner.getContext(), slide);
                }
            });
            banner.start();
        }
    }

    private void bannerProcess(Context context, HomeLstBannerAppBean slide) {
        MyTransHelper.getInstance().jumpByApp(context, slide.getUrlType(), slide.getUrlValue(), slide.getJumpId(), slide.getJumpTitle(), "");
    }

    /**
     * Casts each path to String, so the carousel must only be given URL strings, as setData does;
     * the default background drawable is passed to the image loader as the fallback image.
     */
    public class GlideEntranceImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ImageLoaderV4.getInstance().displayImage(context, (String) path, imageView, R.drawable.igallery_bg_default);
        }
    }
}
