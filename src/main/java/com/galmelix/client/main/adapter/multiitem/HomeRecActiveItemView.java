/*
 * Binds a recommended-feed card for item types 4 and 5, drawing only the first groom entry. That
 * entry appears as a rounded image over a sized background, with a tag icon, a title and an
 * optional subtitle. The card is sized from the screen width on each bind. The item type decides
 * both the tag image and which detail screen a tap on the card area opens. An item with an empty
 * groom list leaves the reused views as they were.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmelix.client.R;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.main.model.HomeRecDataBean;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.DensityUtil;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class HomeRecActiveItemView extends MultiItemView<HomeRecDataBean.HomeRecMultiTypeItemData> {

    private Context mContext;

    public HomeRecActiveItemView(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, HomeRecDataBean.HomeRecMultiTypeItemData homeRecMultiTypeItemData, int i) {
        if (CommonUtils.notEmpty(homeRecMultiTypeItemData.getGroomList())) {
            ImageView imageView = (ImageView) holder.getView(R.id.home_rec_active_image);
            ImageView imageViewBg = (ImageView) holder.getView(R.id.home_rec_active_image_bg);
            // Card width is the screen width minus 15dp on each side, and the image keeps a 5:2
            // ratio. For example, a 1080 px screen at density 3 gives 1080 - 90 = 990 px wide and
            // 396 px high.
            int width = ScreenUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext,
                            15f) * 2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * 2f / 5f));
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageView.setLayoutParams(params);

            // The background is widened by 367/354 and given a 367:152 ratio, less 1dp. With a
            // width of 990 that is 1026 px wide and 1026*152/367 = 424, minus 3, so 421 px high.
            int widthBg = (int) (width * 367f / 354f);
            int heightBg = (int) (widthBg * 152f / 367f) - DensityUtil.dp2px(mContext, 1f);
            RelativeLayout.LayoutParams paramsBg = new RelativeLayout.LayoutParams(widthBg, heightBg);
            paramsBg.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageViewBg.setLayoutParams(paramsBg);

            ImageLoaderV4.getInstance().displayImageCenterCropRound(mContext,
                    homeRecMultiTypeItemData.getGroomList().get(0).getImage(), imageView,
                    R.drawable.bg_default_home_header_image, 2.5f);

            //需要显示的标识图
            ImageView ivTypeIcon = (ImageView) holder.getView(R.id.home_rec_active_type_icon);
            // The listeners below capture this local id, so a tap opens the entry from this bind.
            String id = homeRecMultiTypeItemData.getGroomList().get(0).getId();
            if (homeRecMultiTypeItemData.getType() == 4) {
                ivTypeIcon.setVisibility(View.VISIBLE);
                ivTypeIcon.setImageResource(R.mipmap.special_tag_icon);
                holder.setOnClickListener(R.id.home_rec_active_area, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpecialNewActivity.startActivity(mContext, id);
                    }
                });
            } else if (homeRecMultiTypeItemData.getType() == 5) {
                ivTypeIcon.setImageResource(R.mipmap.active_tag_icon);
                ivTypeIcon.setVisibility(View.VISIBLE);
                holder.setOnClickListener(R.id.home_rec_active_area, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExhibitionDetailActivity.launch(mContext, id);
                    }
                });
            } else {
                // Clearing the listener matters because holders are reused. Without it, the area
                // would keep an earlier card's destination.
                ivTypeIcon.setVisibility(View.GONE);
                holder.setOnClickListener(R.id.home_rec_active_area, null);
            }

            holder.setText(R.id.home_rec_active_title, homeRecMultiTypeItemData.getGroomList().get(0).getTitle());
            // The subtitle is hidden when the content is empty, so a reused holder does not show
            // an earlier card's text.
            if (CommonUtils.notEmpty(homeRecMultiTypeItemData.getGroomList().get(0).getContent())) {
                holder.setVisible(R.id.home_rec_active_subtitle, true);
                holder.setText(R.id.home_rec_active_subtitle, homeRecMultiTypeItemData.getGroomList().get(0).getContent());
            } else {
                holder.setVisible(R.id.home_rec_active_subtitle, false);
            }
        }
    }

    /**
     * Claims only items of type 4 or 5. Type 4 shows the special tag and opens SpecialNewActivity;
     * type 5 shows the active tag and opens ExhibitionDetailActivity.
     */
    @Override
    public boolean isForViewType(HomeRecDataBean.HomeRecMultiTypeItemData item, int position) {
        return 4 == item.getType() ||
                5 == item.getType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.multi_item_home_rec_active;
    }
}
