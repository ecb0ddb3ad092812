/*
 * Keeps the logged-in user's session as one lazily created instance bound to the application
 * object. Values live in LocalDao under the SP_CACHE_USER store, and the serialized user lives
 * under "loginUser". The account id and mac id fields are in-memory copies that are read again
 * from storage whenever they are empty. Login is saveUser, then saveAccountId, which tags the
 * JPush device from the cached user. Logout is one of the two clear methods, which reset the
 * fields, post a LoginEventBusBean and remove the stored keys.
 */
package com.galmelix.client.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.bean.eventbean.LoginEventBusBean;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.thirdparty.utils.SpTools;
import com.galmelix.client.ui.LoginActivity;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class UserInfoUtil {

    public static final String SP_CACHE_USER = "sp_cache_userinfo";
    // 用户账号
    public static final String CACHE_ACCOUNTID_ID = "accountid";
    public static final String CACHE_DEFAULT_MAC_ID = "macid";
    public static final String CACHE_DEFAULT_E2_MAC_ID = "defaultE2MacId";
    public static final String CACHE_USER_ROLE = "role";
    public static final String CACHE_DEFAULT_PARENTMANAGER_PAGE = "parent_manager";
    public static final String CACHE_DEFAULT_PARENT_HELPER_PAGE = "cache_default_parent_helper_page";
    // 是否显示推送页面
    public static final String CACHE_DEFAULT_PUSH_PAGE = "push_page";
    public static final String CACHE_SINGLE_MAC_ID = "single_macid";
    /**
     * Empty means not loaded yet: getDefaultMacId then reads storage, and both clear methods reset
     * it to empty.
     */
    private String defaultMacId = "";
    private boolean showPushPage = true;
    private String singleMacId = "";
    /**
     * In-memory copy of the stored account id; an empty value makes getAccountid read storage
     * again on its next call.
     */
    private String accountId = "";
    /**
     * Filled only by setIme1 and setIme2, so getIme1 and getIme2 return null until those have run.
     */
    private String ime1;
    private String ime2;
    private String androidId;
    private Context context;
    /**
     * Parsed user kept by getAccountid as a fallback id source; set back to null on logout.
     */
    private UserBean user;
    private static UserInfoUtil mInstance;

    private static int count = 1;

    private UserInfoUtil(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking builds a single instance from the application object, so the context
     * it holds outlives any activity.
     */
    public static UserInfoUtil getInstance() {
        if (mInstance == null) {
            synchronized (UserInfoUtil.class) {
                if (mInstance == null) {
                    mInstance = new UserInfoUtil(IGalleryApplication.getInstance());
                }
            }
        }
        return mInstance;
    }

    /**
     * Looks in three places in turn: the field, then the stored value, then the uId of the cached
     * user. For example, with nothing stored but a cached user whose uId is "42", it returns "42"
     * but leaves the field empty, so the next call repeats the lookup. It returns empty when none
     * of the three has a value.
     */
    public synchronized String getAccountid() {
        if (TextUtils.isEmpty(accountId)) {
            accountId = LocalDao.getInstance().getString(UserInfoUtil.SP_CACHE_USER, CACHE_ACCOUNTID_ID, "");

        }
        if (TextUtils.isEmpty(accountId)) {
            if (user == null) {
                //重新加载用户bean
                user = getCacheUser();
            }
            if (user != null && user.getuId() != null) {
                //返回用户uid
                return user.getuId();
            }
        }
        return accountId;

    }

    /**
     * True whenever getAccountid finds any non-empty id, including one that comes only from the
     * cached user.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getAccountid());
    }

    /**
     * Only storage changes here; getAccountid sees the new value once its field is empty. The
     * JPush alias comes from the cached user, so saveUser has to run first or the alias step is
     * skipped.
     */
    public void saveAccountId(String accountid) {
        LocalDao.getInstance().saveString(SP_CACHE_USER, CACHE_ACCOUNTID_ID, accountid);
        setJpushAlias();
    }

    /**
     * 给极光用户设置Alias
     */
    public void setJpushAlias() {
        Logger.YMM().e(" 给极光用户设置别名 - :", "");
        UserBean userBean = getCacheUser();
        if (userBean == null) {
            Logger.YMM().e(" 给极光用户设置别名 - :", "用户异常");
            return;
        }
        // Holds a single entry, the system locale tag. It is sent with sequence 2, while the alias
        // uses sequence 1.
        Set<String> set = new HashSet<String>();
        String user_id = userBean.getuId();
        Logger.YMM().e(" user_id : ", user_id);
        // With an empty uId, neither the alias nor the tags are sent.
        if (!TextUtils.isEmpty(user_id)) {
            Logger.YMM().e(" [initJPush] 设置别名:  : ", user_id);
            JPushInterface.setAlias(context, 1, user_id);
            set.add(LocaleUtil.getTagSystemLocaleStr(context));
            JPushInterface.setTags(context, 2, set);
        }

    }

    /**
     * 清空极光用户Alias
     */
    public void clearJpushAlias() {
        // Uses sequence 1, the same number setJpushAlias passes when it sets the alias.
        JPushInterface.deleteAlias(context, 1);
    }

    /**
     * 清空极光用户Tags
     */
    public void clearJpushTags() {
        UserBean userBean = getCacheUser();
        if (userBean == null) {
            Logger.YMM().e(" 给极光用户清除别名失败 - :", "用户异常");
            return;
        }
        String user_id = userBean.getuId();
        Set<String> set = new HashSet<String>();
        if (!TextUtils.isEmpty(user_id)) {
            cn.jpush.android.api.JPushInterface.cleanTags(context, 2);

        }

    }

    /**
     * Full logout: it clears memory, the stored session keys, LocalDao's user info, the serialized
     * user, the JPush alias and the app cache. The push-page flag and the per-device parent
     * manager flags are kept.
     */
    public void clearAccountId() {
        user = null;
        accountId = "";
        defaultMacId = "";
        singleMacId = "";
        IGalleryApplication.getInstance().setE2Envir(false);
        // Subscribers receive this event before the stored keys below are removed.
        EventBus.getDefault().post(new LoginEventBusBean());
        LocalDao.getInstance().remove(UserInfoUtil.SP_CACHE_USER, CACHE_ACCOUNTID_ID);
        LocalDao.getInstance().remove(UserInfoUtil.SP_CACHE_USER, CACHE_USER_ROLE);
        LocalDao.getInstance().remove(UserInfoUtil.SP_CACHE_USER, CACHE_DEFAULT_MAC_ID);
        LocalDao.getInstance().remove(UserInfoUtil.SP_CACHE_USER, CACHE_DEFAULT_E2_MAC_ID);
        LocalDao.getInstance().remove(UserInfoUtil.SP_CACHE_USER, CACHE_SINGLE_MAC_ID);
        LocalDao.getInstance().removeUserInfo();
        LocalDao.getInstance().remove("loginUser", "loginUser");
        //退出登录清空极光别名Alias
        clearJpushAlias();
        /**
         * 退出登录后清空缓存
         */
        CacheManager.logoutClearCache();
    }

    /**
     * 不清除极光用户
     */
    public void clearAccountIdExceptJpush() {
        // Unlike clearAccountId, this keeps the JPush alias, LocalDao's user info and the app
        // cache. It clears the equipment user bean instead of switching off the E2 environment.
        user = null;
        accountId = "";
        defaultMacId = "";
        singleMacId = "";
        IGalleryApplication.getInstance().setEquipmentUserBean(null);
        EventBus.getDefault().post(new LoginEventBusBean());
        LocalDao.getInstance().remove(UserInfoUtil.SP_CACHE_USER, CACHE_ACCOUNTID_ID);
        LocalDao.getInstance().remove(UserInfoUtil.SP_CACHE_USER, CACHE_USER_ROLE);
        LocalDao.getInstance().remove(UserInfoUtil.SP_CACHE_USER, CACHE_DEFAULT_MAC_ID);
        LocalDao.getInstance().remove(UserInfoUtil.SP_CACHE_USER, CACHE_DEFAULT_E2_MAC_ID);
        LocalDao.getInstance().remove(UserInfoUtil.SP_CACHE_USER, CACHE_SINGLE_MAC_ID);
        LocalDao.getInstance().remove("loginUser", "loginUser");

    }

    public String getCacheStr(String spName, String key) {
        // Returns null rather than empty when the key is missing.
        return LocalDao.getInstance().getString(spName, key, null);
    }

    /**
     * 读缓存的用户信息
     *
     * @return
     */
    public UserBean getCacheUser() {
        try {
            // Store and key share the same name. A parse error is printed and gives null.
            String jsonStr = getCacheStr("loginUser", "loginUser");
            UserBean bean = JSON.parseObject(jsonStr, UserBean.class);
            return bean;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void saveCacheStr(String spName, String key, String str) {
        LocalDao.getInstance().saveString(spName, key, str);
    }

    /**
     * 保存用户信息
     *
     * @param userVo
     */
    public void saveUser(UserBean userVo) {
        try {
            // 保存登录人缓存
            saveCacheStr("loginUser", "loginUser", JSON.toJSONString(userVo));
            LocalDao.getInstance().saveUtoken(userVo.getuToken(), userVo.getuId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setDefaultMacId(String defaultMacId) {
        this.defaultMacId = defaultMacId;
        LocalDao.getInstance().saveString(SP_CACHE_USER, CACHE_DEFAULT_MAC_ID, defaultMacId);
    }

    public String getDefaultMacId() {
        // Reads storage again whenever the field is empty, so a mac id saved as empty is read
        // again on every call.
        if (TextUtils.isEmpty(defaultMacId)) {
            defaultMacId = LocalDao.getInstance().getString(SP_CACHE_USER, CACHE_DEFAULT_MAC_ID, "");
        }
        return defaultMacId;
    }

    public void setSingleMacId(String singleMacId) {
        this.singleMacId = singleMacId;
        LocalDao.getInstance().saveString(SP_CACHE_USER, CACHE_SINGLE_MAC_ID, singleMacId);
    }

    public String getSingleMacId() {
        if (TextUtils.isEmpty(singleMacId)) {
            singleMacId = LocalDao.getInstance().getString(SP_CACHE_USER, CACHE_SINGLE_MAC_ID, "");
        }
        return singleMacId;
    }

    public boolean getShowPushPage() {
        // Stored as the strings "1" and "0". A missing key defaults to "1", so the page shows
        // until setShowPushPage(false) runs, and any other stored value reads as false.
        if ("1".equals(LocalDao.getInstance().getString(SP_CACHE_USER, CACHE_DEFAULT_PUSH_PAGE, "1"))) {
            showPushPage = true;
        } else {
            showPushPage = false;
        }

        return showPushPage;
    }

    public void setShowPushPage(boolean showPushPage) {
        this.showPushPage = showPushPage;
        String str = showPushPage ? "1" : "0";
        LocalDao.getInstance().saveString(SP_CACHE_USER, CACHE_DEFAULT_PUSH_PAGE, str);
    }

    public boolean getParentManagerPageShow(String imei) {
        // The key joins the prefix and the imei; for example, imei "8601" gives
        // "parent_manager8601", so each device keeps its own flag, default false.
        return LocalDao.getInstance().getBoolean(SP_CACHE_USER, CACHE_DEFAULT_PARENTMANAGER_PAGE + imei, false);
    }

    public void setParentManagerPageShow(boolean show, String imei) {
        LocalDao.getInstance().saveBoolean(SP_CACHE_USER, CACHE_DEFAULT_PARENTMANAGER_PAGE + imei, show);
    }

    public String getIme1() {
        return ime1;
    }

    public void setIme1() {
        // Reads the value saved under "sim1" in SpTools storage, or empty if it is absent.
        String sim1 = SpTools.getString(IGalleryApplication.getInstance(), "sim1", "");
        this.ime1 = sim1;
    }

    public String getIme2() {
        return ime2;
    }

    public void setIme2() {
        String sim2 = SpTools.getString(IGalleryApplication.getInstance(), "sim2", "");
        this.ime2 = sim2;
    }

    public String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = SpTools.getString(IGalleryApplication.getInstance(), "ANDROID_ID", "");
        }
        return androidId;
    }

    public void setAndroidId() {
        String androidId = SpTools.getString(IGalleryApplication.getInstance(), "ANDROID_ID", "");
        this.androidId = androidId;
    }

    /**
     * 登录判断
     * <p>
     * return true-----未登陆 false----已登录
     */
    public boolean needLogin(Context context) {
        // Goes through the singleton rather than this, and starts LoginActivity from the caller's
        // context with source "need". True means the login screen was launched.
        if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("source", "need");
            context.startActivity(intent);
            return true;
        }
        return false;
    }


}
