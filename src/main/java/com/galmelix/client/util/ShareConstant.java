/*
 * String codes for share-callback types (SHARE_CALL_BACK_*) and for kinds of content shared to the
 * circle (SHARE_TO_CIRCLE_* and SHARE_TO_PIC_BOOK). The two groups reuse the same values; for
 * example "1" is both the product callback and the draw-play circle kind. So a code only has
 * meaning once you know which group it belongs to.
 */
package com.galmelix.client.util;

public class ShareConstant {
    //分享回调类型
    public static final String SHARE_CALL_BACK_PRODUCT = "1";
    public static final String SHARE_CALL_BACK_DRAW = "2";
    public static final String SHARE_CALL_BACK_ACTIVE = "3";
    public static final String SHARE_CALL_BACK_NORMAL_USER = "4";
    public static final String SHARE_CALL_BACK_UNIN_ARTIST = "5";
    public static final String SHARE_CALL_BACK_TOPIC = "6";
    public static final String SHARE_CALL_BACK_CIRCLE = "7";
    public static final String SHARE_CALL_BACK_SEPCIAL = "8";
    //博物馆
    public static final String SHARE_CALL_BACK_MUSEUM = "9";
    //导览讲解
    public static final String SHARE_CALL_BACK_ART_COURSE = "12";
    /**
     * The circle codes run without gaps from "1" to "11".
     */
    public static final String SHARE_TO_CIRCLE_DRAW_PLAY = "1";//作品需要试玩状态
    public static final String SHARE_TO_CIRCLE_DRAW_DETAIL = "2";//作品需要试玩成功后试玩回答后
    public static final String SHARE_TO_CIRCLE_PRODUCT_PLAY = "3";//作品需要试玩状态
    public static final String SHARE_TO_CIRCLE_PRODUCT = "4";//产品不需要试玩，内购就可分享
    public static final String SHARE_TO_CIRCLE_ARTICLE = "5";//文章
    public static final String SHARE_TO_CIRCLE_ACTIVE_MATCH = "6";//大赛
    public static final String SHARE_TO_CIRCLE_USER = "7";//艺术家
    public static final String SHARE_TO_CIRCLE_ACTIVE_EXHIBITION = "8";//展览
    public static final String SHARE_TO_CIRCLE_VIDEO = "9";//视频
    public static final String SHARE_TO_CIRCLE_GOODS = "10";//商品
    public static final String SHARE_TO_PIC_BOOK = "11";//绘本


}
