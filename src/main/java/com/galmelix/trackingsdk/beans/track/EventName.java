package com.galmelix.trackingsdk.beans.track;

/**
 * Used only as a holder of constants; fields in an annotation type are implicitly public static
 * final.
 */
public @interface EventName {
    //启动类型 1：应用icon打开 2：H5调用启动 3：通知栏详情打开
    int LAUNCH_ICON = 1;

    int LAUNCH_H5 = 2;

    int LAUNCH_NOTIFICATION = 3;


    /**
     * These values pick the field set in the ClickTrackingBean constructors. They must stay
     * compile-time constants to serve as switch cases.
     */
    String CLICK_INDEX = "index";
    String CLICK_FEATURE = "feature";
    String CLICK_APPRECIATE = "appreciate";
    String CLICK_HOT = "hot";
    String CLICK_ADDIALOG_BIG = "adDialog_big";
    String CLICK_ADDIALOG_S = "adDialog_s";

    /*
      1:首页
      2:发现
      3:加号
      4:社区
      5:我的
     */
    int INDEX_HOME = 1;
    int INDEX_DISCOVERY = 2;
    int INDEX_PLUS = 3;
    int INDEX_COMMUNITY = 4;
    int INDEX_MINE = 5;

    /*
      特色
      1:家居搭配两个标签使用
      2:观赏古图
      3:三大家居商城
     */
    int FEATURE_FURNISHING = 1;//加局搭配
    int FEATURE_OLDPICTURE = 2;
    int FEATURE_HOMEMALL = 3;

    /*
       欣赏
      1:观赏名画
      2:观赏灰碑
      3:观赏艺术课程
      4:观赏摄影作品
     */
    int APPRECIATE_CLASSICART = 1;
    int APPRECIATE_GIF = 2;
    int APPRECIATE_ARTCOURSE = 3;
    int APPRECIATE_PHOTOGRAPHY = 4;

    /*
     * 当前热门的tab
     * 观赏灰碑10010
     * 观赏古图10011
     * 三大家居商城10012
     */
    int HOT_HUIBEN = 10010;
    int HOT_HERITAGE = 10011;
    int HOT_ICE = 10012;

    /*
     * 弹窗点击的类型
     * 打开 1
     * 关闭 2
     */
    int ADDIALOG_OPEN = 1;
    int ADDIALOG_CLOSE = 2;

}
