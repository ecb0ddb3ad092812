/*
 * Turns a type code plus an id or title into navigation. onClick parses a numeric goto type and
 * launches the matching product, user, special, exhibition, market, web, heritage or community
 * screen. artMenuClick maps an art sub-menu string to an AI art listing, course list or
 * appreciation screen. Both methods are static and read none of the instance fields.
 */
package com.galmelix.client.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.discovery.view.HeritageActivity;
import com.galmelix.client.main.ui.ArtCourseListActivity2;
import com.galmelix.client.main.ui.ArtMoreProductsActivity;
import com.galmelix.client.main.ui.ArtisticAppreciationActivity;
import com.galmelix.client.ui.WebViewActivity;
import com.galmelix.client.ui.communitySubUi.IGalleryCommunityDetailsActivity;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.ui.market.MarketGoodsDetailActivity;
import com.galmelix.client.ui.user.UserDetailInfoActivity;

/**
 * 通用的点击
 */

public class CommonClickLis{

    private Context ctx;

    private String jumpType;
    private String jumpUrl;
    private String title;

    /**
     * 点击
     * @param context
     * @param gotoType 跳转类型
     * @param preId  跳转ID
     * @param preTitle  跳转标题
     */
    public static void onClick(Context context,String gotoType,
                               String preId, String preTitle){
        // An empty or null type means there is no target, so nothing is launched.
        if (TextUtils.isEmpty(gotoType)){
            return;
        }

        // parseInt throws NumberFormatException for a non-numeric type; numbers with no case
        // below, such as 9 or 10, fall through and launch nothing.
        switch (Integer.parseInt(gotoType)) {
            case 1:
                ArtBaseDetailActivity.launchSingleProduct(context, preId);
                break;
            case 2:
                UserDetailInfoActivity.launch(context, preId, -1, "");
                break;
            case 3:
                // This cast requires the context to be an Activity; any other context throws
                // ClassCastException.
                SpecialNewActivity.startActivity((Activity) context, preId);
                break;
            case 4:
            // Types 4, 7 and 8 all open the same exhibition detail screen with the id.
            case 7:
            case 8:
                ExhibitionDetailActivity.launch(context, preId);
                break;
            case 5:
                MarketGoodsDetailActivity.launch(context, preId);
                break;
            case 6:
                WebViewActivity.launch(context, preId);
                break;
            case 11://非遗
                // Types 11 and 13 open the same heritage screen and differ only in the first
                // argument, "1" here and "2" for 13; the title is passed through.
                HeritageActivity.launch(context, "1", preId, preTitle);
                break;
            case 12://社区话题
                IGalleryCommunityDetailsActivity.launch(context, preId);
                break;
            case 13://非遗
                HeritageActivity.launch(context, "2", preId, preTitle);
                break;
            case 14://单个绘画产品
                ArtBaseDetailActivity.launchSingleDraw(context, preId);
                break;

        }

    }

    /**
     * 美术鉴赏类点击
     * @param context
     * @param subMenuType 类型
     * @param title 类型名称
     * @param source 来源
     */
    public static void artMenuClick(Context context, String subMenuType,
                                    String title, String source){
        // Switching on a String throws NullPointerException when subMenuType is null; unmatched
        // values such as "1" or "4" do nothing.
        switch (subMenuType) {
            case "7"://AI艺术
                // The listing key and the localized title resource are fixed for this entry; the
                // title parameter is not used for it.
                ArtMoreProductsActivity.launch(context, "art_ai" , context.getString(R.string.art_ai_title_tips));
                break;
            case "3"://网课
                ArtCourseListActivity2.launch(context);
                break;
            case "5"://作品鉴赏
                // Sub-menu types 5 and 6 open the same appreciation screen, with argument "3" and
                // "4" respectively.
                ArtisticAppreciationActivity.launch(context,"3");
                break;
            case "6":
                ArtisticAppreciationActivity.launch(context,"4");
                break;
        }
    }

}
