/*
 * Binds one discovery section to a list row: a title plus an auto-playing image carousel whose
 * images come from the section's item list. The constructor looks up the views, sizes the banner
 * to the full screen width, and makes both the "more" icon and the "more" text open
 * SpecialActivity. setData sets the title and then calls initBanner, which hides the banner for an
 * empty list or builds one image URL per item, configures the banner and starts it. A banner click
 * uses its position to pick the item at that index in the same list and passes the item's jump
 * fields to MyTransHelper.jumpByApp.
 */
package com.galmelix.client.discovery.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.discovery.bean.DiscoveryBean;
import com.galmelix.client.discovery.view.SpecialActivity;
import com.galmelix.client.recever.MyTransHelper;
import com.galmelix.client.view.focusview.Banner;
import com.galmelix.client.view.focusview.listener.OnBannerListener;
import com.galmelix.client.view.focusview.loader.ImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 创意专题、最新活动ViewHolder
 */

public class SpecialAndActiveRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    public final TextView titleTv;
    private ImageView moreImageView;
    private final Banner banner;

    public SpecialAndActiveRecyclerViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        titleTv = itemView.findViewById(R.id.title_tv);
        moreImageView = itemView.findViewById(R.id.moreIv);
        banner = itemView.findViewById(R.id.home_banner);
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        // Height is 7/15 of the screen width; for example, a 1080 px wide screen gives (int) (1080
        // * 7 / 15) = 504 px.
        banner.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 7f / 15f)));
        // The icon and the text below share one target, so a change to where "more" leads must be
        // made in both listeners.
        moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialActivity.launch(mContext);
            }
        });
        TextView textView = itemView.findViewById(R.id.moreTv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialActivity.launch(mContext);
            }
        });


    }

    public void setData(DiscoveryBean data) {
        titleTv.setText(data.getTitle());
        initBanner(data.getList());
    }

    private void initBanner(final List<DiscoveryBean.ListBean> list) {
        // findViewById returns null when the inflated layout has no view with that id; in that
        // case the row shows only its title.
        if (banner == null) {
            return;
        }
        // A null or empty list hides the banner, so a recycled holder shows no previous images.
        if (list == null || list.size() <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        List<String> urls = new ArrayList<>();
        // Inside this loop the name banner is the list item and shadows the field; after the loop,
        // banner refers to the Banner view again.
        for (DiscoveryBean.ListBean banner : list) {
            urls.add(banner.getImage());
        }
        // A new loader is set on every bind; it draws each URL string collected above.
        banner.setImageLoader(new GlideEntranceImageLoader());
        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //设置图片集合
        banner.setImages(urls);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        // 轮播时间间隔
        banner.setDelayTime(4000);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes the same list that produced the URL list, so image N maps
                // to item N; the listener keeps the list from this bind.
                DiscoveryBean.ListBean bannerItemDataBean = list.get(position);
                bannerProcess(bannerItemDataBean);
            }
        });
        //开始调用的方法，启动轮播图。
        banner.start();
    }

    private void bannerProcess(DiscoveryBean.ListBean bannerItemDataBean) {
        // Passes the item's url type, url value, jump id and jump title, with an empty string as
        // the last argument.
        MyTransHelper.getInstance().jumpByApp(mContext, bannerItemDataBean.getUrlType(), bannerItemDataBean.getUrlValue(), bannerItemDataBean.getJumpId(), bannerItemDataBean.getJumpTitle(), "");
    }

    /**
     * Loads each banner image through ImageLoaderV4 and shows the default gallery drawable as the
     * placeholder.
     */
    public class GlideEntranceImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast to String holds because initBanner supplies only the String URLs taken from
            // getImage().
            ImageLoaderV4.getInstance().displayImage(context, (String) path, imageView, R.drawable.igallery_bg_default);
        }
    }

}
