package com.galmelix.client.stats;

/**
 * Exact strings written to a record's action field. Changing one changes what is sent.
 */
public @interface StatsActionValue {

    String KEY_VALUE_ACTION_PAGELOAD = "pageload";//页面加载
    String KEY_VALUE_ACTION_PAGEUPDATE = "pageupdate";//页面刷新
    String KEY_VALUE_ACTION_PUSH = "push";//推送
    String KEY_VALUE_ACTION_ORDER = "order";//订阅
    String KEY_VALUE_ACTION_SHARE = "share";//分享
    String KEY_VALUE_ACTION_COMMENT = "comment";//评论
    String KEY_VALUE_ACTION_FAVORITE = "favorite";//收藏
    String KEY_VALUE_ACTION_CANCEL_ORDER = "cancelorder";//取消订阅
    String KEY_VALUE_ACTION_CANCEL_FAVORITE = "cancelfavorite";//取消收藏

    /**
     * saveInfoToLocal's saveSearchInfo uses the literal "search", so keep the two equal.
     */
    String KEY_VALUE_SEARCH = "search";//搜索
    String KEY_VALUE_CLICK = "click";//点击
    String KEY_VALUE_SHOW = "show";//显示
    String KEY_VALUE_DRAG = "drag";//拖拽
    String KEY_VALUE_ENLARGE = "enlarge";//放大
    String KEY_VALUE_SHRINK = "shrink";//缩小
    String KEY_VALUE_EJECT = "eject";//剔除
    String KEY_VALUE_DISAPPEAR = "disappear";//消失
    String KEY_VALUE_INTRO = "intro";//介绍
    String KEY_VALUE_CANCELLABEL = "cancellabel";//取消标签
    String KEY_VALUE_SELECTLABEL = "selectlabel";//选择标签
    String KEY_VALUE_CLICKLABEL = "clicklabel";//点击某个标签
}
