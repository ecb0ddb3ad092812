/*
 * App-wide settings: the server host, page URLs formed by appending a path to HOST, paging
 * defaults, and limits for posts and image compression. Most are constants. SCREEN_WIDTH and
 * SCREEN_HEIGHT are plain statics that stay 0 until something assigns them.
 */
package com.galmelix.client.config;

/**
 * TIME_UPDATE_COUNT is 10 * 60 * 1000 = 600,000 ms, which is ten minutes; IMG_W_H evaluates to
 * 0.75.
 */
public class Constants {
    //测试、开发维护标志
    public static final boolean DEBUG = false;
    //服务Host
    public static final String HOST = "http://art.example/";
    //标准页面item size
    public static final int PAGE_SIZE = 20;
    //标准页面，默认开始页码
    public static final int PAGE_START = 1;
    //标准页面，默认 item count
    public static final int PAGE_DEFAULT_COUNT = 10;
    //长宽比
    public static final float IMG_W_H = 3f / 4f;
    //收藏图片一个，选区长宽比为1.256
    public static final float COLLECT_IMG_RATIO = 1.256f;
    //发帖文字限制
    public static final int CONTENT_SIZE_MAX = 800;
    //发帖图片数量上限
    public static final int IMG_COUNT_MAX = 9;
    //横向最大尺寸
    public static final int IMG_ZOOM_WIDTH_MAX = 640;
    //纵向最大尺寸
    public static final int IMG_ZOOM_HEIGHT_MAX = 960;
    //图片压缩比
    public static final int IMG_ZOOM_QUALITY = 80;
    //星展页面消息上限数量刷新时间
    public static final long TIME_UPDATE_COUNT = 10 * 60 * 1000;
    //新用户协议地址
    public static final String USER_AGREE = HOST + "user/agreement";
    //常见问题地址
    public static final String URL_QUESTIONS = HOST + "user/question";
    //帮助地址
    public static final String URL_HELP = HOST + "user/bangzhu";
    //推送msg  Action_
    public final static String Action_Notify = "sys_news";
    //屏幕宽度
    public static int SCREEN_WIDTH;
    //屏幕高度
    public static int SCREEN_HEIGHT;
    /**
     * Not final, so it holds runtime state; it starts as false.
     */
    public static boolean isInitJPush = false;
    public final static String ACTION_NOTIFY_UPDATE_TOTAL = "star_show_action_notify_update_total";
    public final static String ACTION_NOTIFY_UPDATE_TOTAL_HIDEN = "star_show_action_notify_update_hiden";
    //上传多张图片服务器返回字符间隔符
    public final static String UPLOAD_IMG_SPIT = "|";
    //图片服务器处理后缀
    public final static String FORMAT = "/format,webp";

}
