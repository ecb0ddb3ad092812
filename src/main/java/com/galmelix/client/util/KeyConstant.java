/*
 * Shared constants for the app: keys for intent extras and preferences, channel ids for tabs, and
 * int type codes for home recommendations, ad content and user kinds. These are compile-time
 * constants, so Java inlines them into callers, and callers must be rebuilt after a change.
 * Changing a key's string means readers no longer match values written under the old string.
 */
package com.galmelix.client.util;

public class KeyConstant {
    //Intent key values

    //分类
    public static final String KEY_FOLDER_TYPE = "type";


    public static final String KEY_ADDRESS = "address";       //地址

    public static final String KEY_ERROR = "error";

    public static final String BLUE_NAME = "bluetooth_name";       //本地蓝牙名称
    /**
     * The local Bluetooth name and id are kept under two separate keys.
     */
    public static final String KEY_BLUETOOTH_ID = "bluetoothId";       //本地蓝牙标识


    public static final String KEY_PUSH_FLAG = "pushFlag";
    public static final String KEY_DRAWLIST_ID = "drawingListId";
    public static final String KEY_PUSH_TYPE = "push_type";       //推送跳转
    public static final String KEY_TITLE = "title";       //名称
    public static final String KEY_VERSION = "version";       //版本
    //Preferences key values
    public static final String PREFERENCE_FIRST_NOVICE_GUIDANCE = "preference_first_novice_guidance";
    public static final String PREFERENCE_HOME_GUIDE = "home_guide";

    public static final String JUMP_TO = "jump_to";

    public static final String KEY_ID = "id";
    /**
     * KEY_DEVIDE_ID has the same string as KEY_ID, so a value put under one is read back under the
     * other in the same bundle.
     */
    public static final String KEY_DEVIDE_ID = "id";
    public static final String KEY_DEVIDE_NAME = "name";
    public static final String KEY_DEVICE_M2 = "device_m2";
    //充电推送消息
    public static final String KEY_POWER_TYPE="power_type";
    public static final String KEY_POWER_OPEN="power_open";
    /**
     * Each time bound has two keys, a plain one and a _STRING one, so two values are kept for the
     * start and two for the end.
     */
    public static final String KEY_POWER_START_TIME="power_start_time";
    public static final String KEY_POWER_END_TIME="power_end_time";
    public static final String KEY_POWER_START_TIME_STRING="power_start_time_string";
    public static final String KEY_POWER_END_TIME_STRING="power_end_time_string";
    //智能
    public static final String KEY_SMART_OPEN="smart_open";
    /**
     * Going by their notes, KEY_MODE and KEY_AI record which screen a flow came from: one inside
     * the app, or the smart voice feature.
     */
    public static final String KEY_MODE="mode";       //APP来源的某个界面
    public static final String KEY_AI="voice";       //智能语音来源的某个界面
    public static final String KEY_MUSIC="music";       //音乐
    public static final String KEY_FILTER="filter";       //过滤器
    public static final String KEY_BANNER_TYPE = "banner_type";		//Banner资源类型

    /**
     * Alongside KEY_BANNER_TYPE, this flags whether the banner's resource type matched what the
     * device supports.
     */
    public static final String KEY_BANNER_MATCH = "banner_match";		//Banner是否匹配到设备支持的类型
    public static final String PREFERENCE_GUIDE_MANUAL = "guide_manul";   //用户手册
    public static final String PREFERENCE_HOME_GUIDE_SHOW = "home_guide_show";   //新手指引首页显示

    public static final String KEY_BANNER_OPEN = "banner_open";		//banner跳转
    public static final String KEY_ART_SELECTION_CHANNEL = "channel";		//名画赏析Tab频道
    public static final String KEY_BIND_NAME = "gallery_bind_name";		//绑定美术馆名称
    public static final String KEY_BIND_IS_E2 = "is_e2";		//绑定是否是星球盒子2代


    /**
     * Channel ids are strings and are compared as text. They are not contiguous: after 6 the list
     * jumps to 10, then 14 and 17.
     */
    public static final String CHANNEL_REC = "1";                   //名画推荐
    public static final String CHANNEL_ART = "2";                   //美术史
    public static final String CHANNEL_CLASSIC_ART = "3";                   //西方古典画
    public static final String CHANNEL_MORDEN_ART = "4";                   //西方现代画
    public static final String CHANNEL_PHOTOGRAPHY = "5";                   //摄影
    public static final String CHANNEL_PIC_BOOK = "6";                   //绘本故事
    /**
     * CHANNEL_VISION holds "5", the same as CHANNEL_PHOTOGRAPHY, so a channel value of "5" matches
     * both constants and cannot tell them apart.
     */
    public static final String CHANNEL_VISION = "5";                   //视觉
    public static final String CHANNEL_PIC_BOOK_DRAW_ONE = "10";                   //绘本涂鸦1
    public static final String CHANNEL_PIC_BOOK_DRAW_TWO = "11";                   //绘本涂鸦2
    public static final String CHANNEL_PIC_BOOK_DRAW_THREE = "12";                   //绘本涂鸦3
    public static final String CHANNEL_ILLUSTRATION = "14";                   //插画
    public static final String CHANNEL_MALL = "17";                   //艺术商城

    //首页推荐的type类型
    public static final int    HOME_REC_TYPE_PRODUCT=1;
    /**
     * Home recommendation types run 1 to 7. The ad content kinds and user kinds below reuse the
     * same small ints, so a number means something only together with the field it came from.
     */
    public static final int    HOME_REC_TYPE_ADV=2;
    public static final int    HOME_REC_TYPE_DRAWING_LIST=3;
    public static final int    HOME_REC_TYPE_SUBJECT=4;
    public static final int    HOME_REC_TYPE_ACTIVITY=5;
    public static final int    HOME_REC_TYPE_BANNER=6;//广告
    public static final int    HOME_REC_TYPE_RECOMMEND=7;//推荐

    //作品类型
    public static final int HOME_REC_AD_TYPE_ACTIVITY=1;//动态
    /**
     * Ad content kinds run 1 to 6, following the labels: activity post, subject, work, user, goods
     * and H5 page.
     */
    public static final int HOME_REC_AD_TYPE_SUBJECT=2;//专题
    public static final int HOME_REC_AD_TYPE_PRODUCTION=3;//作品
    public static final int HOME_REC_AD_TYPE_USER=4;//用户
    public static final int HOME_REC_AD_TYPE_GOODS=5;//商品
    public static final int HOME_REC_AD_TYPE_WEB=6;//H5

    //用户类型
    public static final int HOME_REC_AD_USER_TYPE_ART_GALLERY=1;//美术馆
    /**
     * User kinds run 1 to 4, from art gallery down to ordinary user.
     */
    public static final int HOME_REC_AD_USER_TYPE_ART_INSTITUTION=2;//美术机构
    public static final int HOME_REC_AD_USER_TYPE_ARTIS=3;//艺术家
    public static final int HOME_REC_AD_USER_TYPE_NORMAL=4;//普通用户


    /**
     * These tag strings are distinct from every key above, so they cannot collide with intent or
     * preference keys.
     */
    public static final String TAG_ART_ORG_COLLECTION = "tag_art_org_collection";
    public static final String TAG_MUSEUM_COLLECTION = "tag_musuem_collection";
    public static final String TAG_HOME_DISCOVERY_REFRESH_ARTIST_COLLECTION = "tag_home_discovery_refresh_artist_collection";
    public static final String TAG_HOME_DISCOVERY_REFRESH_REC_SHEET = "tag_home_discovery_refresh_rec_sheet";
}
