package com.galmelix.client.art.view;

/**
 * Plain int constants that identify where a detail page was opened from. Every value must stay
 * distinct. Numbers skip 15 and 23 to 50, and the video and drawing groups are listed in
 * descending order.
 */
public @interface DetailSourceType {

    // 作品类型
    int PRODUCT_SELF_PUBLIC = 1;//个人中心-我的作品-发布的作品
    int PRODUCT_SELF_PRIVATE = 2;//个人中心-我的作品-未发布的作品
    int PRODUCT_FAV = 3;//个人中心-我喜欢
    int PRODUCT_COLLECT = 4;//个人中心-我的收藏
    int PRODUCT_HISTORY = 5;//个人中心-浏览历史
    int PRODUCT_SEARCH = 6;//搜索结果
    int PRODUCT_ALL_FILTER = 7;//分类的筛选结果
    int PRODUCT_MUSEUM_HOME = 8;//美术馆首页
    int PRODUCT_MUSEUM_FILTER = 9;//美术馆内筛选
    int PRODUCT_ACTIVITY_LIST = 10;//我参与的活动（包含：参与活动、秒杀、活动详情、AI卡）
    int PRODUCT_ART_MORE_LIST = 11;//换一批
    int PRODUCT_AI_LIST = 12;//AIMIX卡跳进的列表
    int PRODUCT_USER_DETAIL_IN_LIST = 13;//他人作品列表
    int PRODUCT_USER_DETAIL_NOT_IN_LIST = 14;//查看他人直接进去的
    int PRODUCT_LOCAL = 16;//离您最近的
    int PRODUCT_FURNISHING_LIST = 17;//私人定制获取的效果卡列表
    int PRODUCT_GIF_LIST = 18;//私人定制赠送的GIF效果卡列表
    int PRODUCT_SIMILART_LIST = 19;//猜你喜欢
    int PRODUCT_LATEST_ON_LINE_LIST = 20;//新上
    int PRODUCT_PUSH_LIST = 21;//推送
    int PRODUCT_OFFICIAL_PUSH_HISTORY_LIST = 22;//推送记录

    /**
     * Sits apart from the product range at 72, above the video values 64 to 71.
     */
    int EVERYDAILY_PRODUCT = 72;//AI-EVERYDAILY

    //视频类型
    int OLD_PHOTO_ENCHANCE = 69;//老照片修复
    int VIDEO_BY_CHANEL = 71;//频道过来
    int VIDEO_USER_LIST = 70;//视频列表过来
    int VIDEO_PUSH = 68;//视频推送
    int VIDEO_SINGLE = 67;//单个视频
    int VIDEO_PERSONAL_LIST = 66;//个人主页过来
    int VIDEO_ACTIVITY_LIST = 65;//我参与的活动
    int VIDEO_ART_COURSE_LIST = 64;//名师课堂
    //美术
    int DRAW_MYSELF_CREATE_LIST = 63;//自己原创页面
    int GUESS_U_LIKE = 62;//猜你喜欢
    int DRAW_ART_MORE = 61;//换一批
    int DRAW_HISTORY = 60;//历史记录
    int DRAW_COLLECT = 59;//我的收藏
    int DRAW_FAV = 58;//我喜欢的
    int DRAW_SEARCH = 57;//搜索结果
    int DRAW_LOCAL = 56;//本地美术馆
    int DRAW_FILTER_HOME_LIST = 55;//筛选
    int DRAW_FILTER_LIST = 54;//最热/最新
    int DRAW_OTHER_SELF_CREATE_LIST = 51;//其他人原创
    int DRAW_REF_IN_LIST = 52;//同款
    int DRAW_REF_NOT_IN_LIST = 53;//同款不同款
}
