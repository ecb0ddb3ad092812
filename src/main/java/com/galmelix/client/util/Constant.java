/*
 * Shared constants for the app: server base addresses, sort codes and sort-field strings, page
 * sizes, app status codes, search type codes, and web page or API URLs. Most URLs are built once,
 * when the class is initialized, by passing SERVER_IP_WEBSITE through
 * EnvironmentManager.overrideHost and appending a path. Later changes to the non-final static
 * strings do not rebuild them. Static initializers run in declaration order, so a URL may only use
 * prefix fields declared above it.
 */
package com.galmelix.client.util;

import com.task.force.commonacc.sdk.utils.EnvironmentManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 存放app中共用的常量
 */
public class Constant {
	/*********** 服务器地址相关 ****************/
	// 服务器IP
	public static final String SERVER_IP_WEBSITE = "https://gallery.example/".replace("http:", "https:");

	/**
	 * Unlike most URLs below, this CMS base is not passed through EnvironmentManager.overrideHost.
	 */
	public static final String SERVER_CMS_IP_WEBSITE = "https://cms.gallery.example:3080/api/";

	/**
	 * Non-final and empty here; nothing in this class derives other values from it.
	 */
	public static String SERVER_ORIGINAL_CMS_IP_WEBSITE = "";

	//是否打印LOG
	public static final boolean IS_LOG_PRINT = false;

	public static String SYS_LOCALE = "locale";

	public static String DEBUG = "debug";
	/*** API 地址 start ****/

	@Retention(RetentionPolicy.SOURCE)
	@interface ConstantSortTextStatus {
	}

	// 侧边栏dialog排序选择注释:
	@Retention(RetentionPolicy.SOURCE)
	@interface ActionSortType {
	}

	/**
	 * Sort actions for the side-panel sort dialog, numbered 0 to 3. The source-retention
	 * annotation types declared above have no members and are not applied to these fields, so
	 * nothing checks that an int is one of these values.
	 */
	public static final int ACTION_SORT_TIME_DEC = 0;
	public static final int ACTION_SORT_TIME_ASC = 1;
	public static final int ACTION_SORT_FILE_TYPE = 2;
	public static final int ACTION_SORT_PUSHER = 3;

	/**
	 * 手机所输验证码注册
	 */
	public static final int SMSCODEFORGET = 2;

	/**
	 * 分页请求的每页数量
	 */
	public static final int PAGE_SIZE_CONSTANT = 10;

	/**
	 * 分页请求的每页数量
	 */
	public static final int PAGE_SIZE_CONSTANT_TWENTY = 20;

	/**
	 * 分页请求的每页数量
	 */
	public static final int LABEL_PAGE_STZE_CONSTANT = 12;

	/**
	 * 用户注册时间排序相关参数 注册时间降序、注册时间升序、文件类型降序、文件类型升序、抓取来源降序、抓取来源升序
	 *
	 */
	public static final int CONSTANT_DATETYPE_DESC = 0;
	/**
	 * Pairs each sort field with a direction: descending is even and ascending is odd. For
	 * example, file type ascending is 3. This numbering differs from ACTION_SORT_*, where 2 means
	 * file type with no direction, so the two sets must not be mixed.
	 */
	public static final int CONSTANT_DATETYPE_ASC = 1;
	public static final int CONSTANT_FILETYPE_DESC = 2;
	public static final int CONSTANT_FILETYPE_ASC = 3;
	public static final int CONSTANT_PUSHERTYPE_DESC = 4;
	public static final int CONSTANT_PUSHERTYPE_ASC = 5;

	// APP状态
	@Retention(RetentionPolicy.SOURCE)
	@interface ConstantAPPStatus {
	}
	
	/**
	 * Status codes run from 1 to 6. No status uses 0, so a default int field matches none of them.
	 */
	public static final int CONSTANT_APP_STATUS_RECOMMEND = 1;			//	未安装（未下载）
	public static final int CONSTANT_APP_STATUS_INSTALLING = 2;			//	安装中（已下载）
	public static final int CONSTANT_APP_STATUS_CAN_RUN = 3;			//	可运行（已安装）
	public static final int CONSTANT_APP_STATUS_UNINSTALLING = 4;			//	卸载中
	public static final int CONSTANT_APP_STATUS_RUNNING = 5;			//	运行中
	public static final int CONSTANT_APP_STATUS_FORBID = 6;			//	禁用
	
	
	/**
	 * 排序规则
	 */
	// 排序规则:正序
	public static final String ASC = "asc";
	// 排序规则:倒序
	public static final String DESC = "desc";

	/**
	 * 排序字段: 注册时间排序:date|filetype：文件类型排序|pusher：抓取来源排序
	 *
	 */
	public static final String DATETYPE = "date";
	/**
	 * Field names sent alongside ASC or DESC. They match the three pairs of CONSTANT_*TYPE codes
	 * above.
	 */
	public static final String FILETYPE = "filetype";
	public static final String PUSHER = "pusher";


	/**
	 * A three-state toggle in which ascending is 2. In the CONSTANT_*TYPE codes, ascending is odd,
	 * so values from the two schemes are not interchangeable.
	 */
	public static final int STATUS_NORMAL = 0; // 默认
	public static final int STATUS_DESC = 1; // 降序
	public static final int STATUS_ASC = 2; // 升序

    /**
     * Path segment inserted after the overridden host in many help-page URLs below. It is not
     * final, so it is not a compile-time constant; it only has its value for those URLs because it
     * is declared above them.
     */
    private static String STATICS_PREFIX = "ig-rs/sys/";
	private static String APP_PHP_SUFIX = "app.php/";
	public static String APP_REGISTER_H5 = "file:///android_asset/www/register_h5.html"; // 注册协议H5
	public static String APP_SECURITY_H5 = "file:///android_asset/www/security_h5.html"; // 隐私政策H5
	public static String APP_IN_H5 = "file:///android_asset/www/in_h5.html";
	public static String APP_EXCELLENT_H5 = "file:///android_asset/www/h5igallery_privilege_plan.html";
	/**
	 * The override is applied to the base address first and the page path is appended afterwards.
	 * The result is computed once when the class loads.
	 */
	public static String ART_ATLAS_ROOT_URL = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "tagtopology/index.html";
	public static String ART_ATLAS_DETAIL_ROOT_URL = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "tagtopology/topology.html";

	public static String E2_APP_TIME_CHART_H5 = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "igallery-app-web/e/time/index.html?";
	/**
	 * Here the override is applied to a complete URL on a separate host, not to SERVER_IP_WEBSITE.
	 */
	public static String CMS_APP_AGREEMENT_H5 = EnvironmentManager.overrideHost("https://portal.example/ig-ui/xfhp/agreement.html");
	/**
	 * This relies on STATICS_PREFIX being initialized already. If that field moved below this
	 * line, the literal text "null" would be concatenated into the path.
	 */
	public static String ABOUTUS_HTML = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + STATICS_PREFIX + "agreement8.html"; // 关于我们
	public static String OLD_PIC_ABOUT_HTML = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + STATICS_PREFIX + "description/h5igallery_old_photo.html"; // 关于APP-老照片修复

	/**
	 * Search types are passed as numeric strings from "1" to "11".
	 */
	public static final String IGALLERY_SEARCH_TYPE_WORKS = "1"; //作品搜索
	public static final String IGALLERY_SEARCH_TYPE_USER = "2"; //用户搜索
	public static final String IGALLERY_SEARCH_TYPE_ARTICLE = "3"; //文章搜索
	public static final String IGALLERY_SEARCH_TYPE_TOPIC = "4"; //话题搜索
	public static final String IGALLERY_SEARCH_TYPE_COMMUNITY = "5"; //社群搜索
	public static final String IGALLERY_SEARCH_TYPE_GOODS = "6"; //我的收藏----周边 搜索
	public static final String IGALLERY_SEARCH_TYPE_DRAWLIST = "7"; //作品采集----投稿展 搜索
	public static final String IGALLERY_SEARCH_TYPE_ACTIVE = "8"; //活动搜索
	/**
	 * Codes 9 and 10 are deprecated but still defined, so incoming values may still carry them.
	 */
	@Deprecated
	public static final String IGALLERY_SEARCH_TYPE_MESUME = "9"; //作品采集----美术家 搜索
	@Deprecated
	public static final String IGALLERY_SEARCH_TYPE_ARTIST = "10";  //视觉体验-文章模块-美术家 搜索
	/**
	 * MEMBER and ALL_USER share "11", so a receiver cannot tell them apart by code.
	 */
	public static final String IGALLERY_SEARCH_TYPE_MEMBER = "11";  //搜索用户
	public static final String IGALLERY_SEARCH_TYPE_ALL_USER = "11";  //查看所有用户




	public static String DEVICE_HELP = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + STATICS_PREFIX + "agreement5.html"; // 关于设备
	public static String PRODUCT_HELP = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + STATICS_PREFIX + "agreement6.html"; // 关于产品
	public static String WALLET_HELP = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + STATICS_PREFIX + "agreement7.html"; // 我的钱包

	public static String REGISTER_POP_URL = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + STATICS_PREFIX + "agreement/h5igallery_user.html"; // 用户注册协议
 
	public static String HELP_URL = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "ig-ui/elementh5/h5igallery_catalog.html"; // 帮助中心
	public static String CHANNEL_USER = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + STATICS_PREFIX + "description/h5igallery_channel_user.html"; // 投稿界面“如何开展投稿”
	public static String SCAN_ONE_SCAN = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + STATICS_PREFIX + "scan/scan.html"; // 一扫就大电器
	/**
	 * The part after "#" selects a route inside one shared single-page app. MARKET and MALL_H5
	 * resolve to the same address.
	 */
	public static String POINTS_MARKET = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "pay/goodsh5/index.html#/integralMall"  ; // 积分商场-积分vip
	public static String MARKET = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "pay/goodsh5/index.html#/mall" ; // 艺术品商城
	public static String POINTS_RULE = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "ig-ui/descriptionpage/integral.html" ; // 积分规则
	public static String MALL_H5 = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "pay/goodsh5/index.html#/mall" ; // 商城

	/**
	 * This is an API endpoint rather than a page, and it is built the same way as the page URLs.
	 */
	public static String IGALLERY_SHARE_CALL_BACK = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "ig-rs/drawlist/addShare"; //分享回调API

	public static String VISITOR_ONLINE_TIME = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "ig-rs/visitor/saveAccessTimes"; //通用统计，在线时长
	public static String COPYRIGHT = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "ig-ui/elementh5/copyright.html";
	public static String CANCELLATION_AGREEMENT = EnvironmentManager.overrideHost(SERVER_IP_WEBSITE) + "ig-ui/agreement/index.html";


	/**
	 * These non-final fields are null until assigned. They are not part of any URL computed at
	 * class load.
	 */
	public static String V_CODE;
	public static String DEVICEID;
	/**
	 * A key name, not an actual hardware address.
	 */
	public static final String BLUETOOTH_ADDRESS = "mac_address";
	public static String PRODUCT_CODE ;

	public static String PRODUCT_VERSION ;

}
