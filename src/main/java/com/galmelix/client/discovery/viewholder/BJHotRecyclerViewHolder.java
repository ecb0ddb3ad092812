/*
 * Binds one tile of the home hot-topics grid. The constructor sizes the tile once from the screen
 * width. setData shows the bean's title and image and sets a click listener that routes on the
 * bean's channel. Each route sends a "hot" click-tracking event and then opens one of three
 * screens: the picture-book screen, the heritage screen in mode "1" or "2", or, for anything else,
 * the art-library filter list. The filter list gets a one-element JSON filter built from hotType
 * and id.
 */
package com.galmelix.client.discovery.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.galmelix.client.R;
import com.galmelix.client.bean.ArtFilterQueryBean;
import com.galmelix.client.discoverArt.ui.ArtLibFilterActivity;
import com.galmelix.client.discovery.bean.DiscoveryBean;
import com.galmelix.client.discovery.view.HeritageActivity;
import com.galmelix.client.discovery.view.PictureBookActivity;
import com.galmelix.trackingsdk.beans.track.ClickTrackingBean;
import com.galmelix.trackingsdk.trackcore.BoeTracking;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

/**
 * 首页-热点
 */
public class BJHotRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    /**
     * 标题
     */
    private final TextView titleTv;
    /**
     * 图片
     */
    private final ImageView imageIv;

    public BJHotRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        titleTv = itemView.findViewById(R.id.titleTv);
        imageIv = itemView.findViewById(R.id.imageIv);
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.space15);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Height is a third of the screen width minus two space15 margins, using integer division.
        // For example, with a 1080px screen and space15 at 45px, (1080 - 90) / 3 = 330px. This
        // needs the item view to already carry layout params, so it must be inflated against its
        // parent.
        layoutParams.height = (screenWidth - (dimensionPixelSize * 2))/3;
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * 设置数据
     */
    @SuppressLint("CheckResult")
    public void setData(DiscoveryBean discoveryBean) {
        titleTv.setText(discoveryBean.getTitle());
        ImageLoaderV4.getInstance().displayImage(mContext, discoveryBean.getImage(), imageIv);
        // Each bind installs a new listener that replaces the old one, so a recycled tile always
        // routes by the bean captured in this call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 绘本
                if ("huiben".equals(discoveryBean.getChannel()) && 1 == discoveryBean.getHotType()) {
                    BoeTracking.trackEvent(new ClickTrackingBean("hot", 10010, discoveryBean.getTitle()));
                    PictureBookActivity.launch(mContext);
                    return;
                }
                // 遗产
                if ("heritage".equals(discoveryBean.getChannel())) {
                    BoeTracking.trackEvent(new ClickTrackingBean("hot", 10011, discoveryBean.getTitle()));
                    // Heritage and ice open the same activity and differ only in the "1" or "2"
                    // mode argument; the numeric id is passed as a string.
                    HeritageActivity.launch(mContext, "1", "" + discoveryBean.getId(), discoveryBean.getTitle());
                    return;
                }
                // 冰
                if ("ice".equals(discoveryBean.getChannel())) {
                    BoeTracking.trackEvent(new ClickTrackingBean("hot", 10012, discoveryBean.getTitle()));
                    HeritageActivity.launch(mContext, "2", "" + discoveryBean.getId(), discoveryBean.getTitle());
                    return;
                }
                // 其他 跳转列表筛选
                JSONArray jsonArray = new JSONArray();
                ArtFilterQueryBean artFilterQueryBean = new ArtFilterQueryBean();
                artFilterQueryBean.setId("" + discoveryBean.getHotType());
                artFilterQueryBean.setValue("" + discoveryBean.getId());
                jsonArray.add(artFilterQueryBean);
                String filter = jsonArray.toJSONString();
                // Unlike the fixed event ids above, this branch uses the bean's hotType itself as
                // the tracking event id.
                BoeTracking.trackEvent(new ClickTrackingBean("hot", discoveryBean.getHotType(), discoveryBean.getTitle()));
                ArtLibFilterActivity.start(mContext, discoveryBean.getTitle(), filter);
            }
        });
    }

}
