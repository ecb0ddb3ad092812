/*
 * Binds a full-width advertisement card for feed items of type 2, using only the first groom
 * entry. The entry's entity type string drives two matching switches: showIcon picks the tag image
 * drawn over the picture, and launchActivity picks the screen a tap on the image opens. Entity
 * type 4 is further split by user type in both. Both methods parse these strings as integers, so
 * non-numeric values throw at bind or click time.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.listener.CommonClickLis;
import com.galmelix.client.main.model.HomeRecDataBean;
import com.galmelix.client.ui.WebViewActivity;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.ui.homeSubUi.ArtGalleryDetailsActivity;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class HomeRecAdvItemView extends MultiItemView<HomeRecDataBean.HomeRecMultiTypeItemData> {
    private Context mContext;

    public HomeRecAdvItemView(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, HomeRecDataBean.HomeRecMultiTypeItemData homeRecMultiTypeItemData, int i) {
        if (CommonUtils.notEmpty(homeRecMultiTypeItemData.getGroomList())) {
            HomeRecDataBean.HomeRecItemData homeRecItemData = homeRecMultiTypeItemData.getGroomList().get(0);
            ImageView imageView = (ImageView) holder.getView(R.id.home_rec_adv_image);
            int screenWidth = ScreenUtil.getScreenWidth(mContext);
            // The image spans the full screen width at a 5:2 ratio; for example 1080 px wide gives
            // 432 px high.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth * 2f / 5f));
            imageView.setLayoutParams(params);
            ImageLoaderV4.getInstance().displayImage(mContext,
                    homeRecItemData.getImage(), imageView,
                    R.color.standard_background);

            //需要显示的标识图
            ImageView ivTypeIcon = (ImageView) holder.getView(R.id.home_rec_adv_type_icon);
            // Visibility is reset before showIcon because showIcon may hide the icon and holders
            // are reused. Without this, an icon hidden for one item would stay hidden for later
            // ones.
            ivTypeIcon.setVisibility(View.VISIBLE);
            showIcon(homeRecItemData, ivTypeIcon);

            // Only the image is clickable, and the listener captures this bind's entry.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchActivity(homeRecItemData);
                }
            });
        }
    }

    /**
     * An empty entity type does nothing on click. Otherwise entity type and, for type 4, user type
     * are parsed with Integer.parseInt, so they must hold integers when clicked.
     */
    private void launchActivity(HomeRecDataBean.HomeRecItemData itemData) {
        if (TextUtils.isEmpty(itemData.getEntityType())) {
            return;
        }
        // Entity types outside 1 to 6 match no case, so the tap does nothing.
        int entityType = Integer.parseInt(itemData.getEntityType());
        String id = itemData.getId();
        switch (entityType) {
            //1=活动；2=专题；3=艺术品;4=艺术家；5=商品；6=H5
            case 1:
                ExhibitionDetailActivity.launch(mContext, id);
                break;
            case 2:
                SpecialNewActivity.startActivity(mContext, id);
                break;
            case 3:
                ArtBaseDetailActivity.launchSingleProduct(mContext, id);
                break;
            case 4:
                // For entity type 4, a user type of 1 opens ArtGalleryDetailsActivity. Every other
                // number opens UserDetailInfoActivity with -1 and an empty string as its remaining
                // arguments.
                if (1 == Integer.parseInt(itemData.getUserType())) {
                    ArtGalleryDetailsActivity.launch(mContext, id);
                } else {
                    UserDetailInfoActivity.launch(mContext, id, -1, "");
                }
                break;
            case 5:
                MarketGoodsDetailActivity.launch(mContext, id);
                break;
            case 6:
                WebViewActivity.launch(mContext, id);
                break;
        }
    }

    private void bannerProcess(HomeLstBannerAppBean bannerBean) {
        CommonClickLis.onClick(mContext,
                String.valueOf(bannerBean.getLinkType()),
                bannerBean.getLinkId(),
                bannerBean.getTitle());
    }

    /**
     * Sets the tag image from the entity type. An empty entity type leaves the icon visible with
     * whatever image it already had. A number outside 1 to 6 hides the icon.
     */
    private void showIcon(HomeRecDataBean.HomeRecItemData itemBean, ImageView ivTypeIcon) {
        String entityType = itemBean.getEntityType();
        if (!TextUtils.isEmpty(entityType)) {
            //1=活动 ；2=专题；3=艺术品；4=艺术家；5=商品；6=H5

            switch (Integer.parseInt(entityType)) {
                case 1:
                    ivTypeIcon.setImageResource(R.mipmap.active_tag_icon);
                    break;

                case 2:
                    ivTypeIcon.setImageResource(R.mipmap.special_tag_icon);
                    break;

                case 3:
                    ivTypeIcon.setImageResource(R.mipmap.artwork_tag_icon);
                    break;

                case 4: //UserType=1为画廊，3为艺术家
                    // Within entity type 4, user types 1 to 3 each get their own tag and 4 hides
                    // the icon. Any other number leaves the image unchanged. The user type is
                    // parsed at bind time, so a non-numeric value throws while binding.
                    int userType = Integer.parseInt(itemBean.getUserType());
                    switch (userType) {
                        case 1: //画廊
                            ivTypeIcon.setImageResource(R.mipmap.art_gallery_tag_icon);
                            break;
                        case 2: //艺术机构
                            ivTypeIcon.setImageResource(R.mipmap.art_institution_tag_icon);
                            break;
                        case 3: //艺术家
                            ivTypeIcon.setImageResource(R.mipmap.artis_tag_icon);
                            break;
                        case 4: //群众艺术家
                            ivTypeIcon.setVisibility(View.GONE);
                            break;
                    }
                    break;

                case 5:
                    ivTypeIcon.setImageResource(R.mipmap.goods_tag_icon);
                    break;

                case 6:
                    ivTypeIcon.setImageResource(R.mipmap.web_tag_icon);
                    break;

                default:
                    ivTypeIcon.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Claims only type 2. The other item views here claim 4, 5 and 6.
     */
    @Override
    public boolean isForViewType(HomeRecDataBean.HomeRecMultiTypeItemData item, int position) {
        return 2 == item.getType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.multi_item_home_rec_adv;
    }
}
