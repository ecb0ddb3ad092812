/*
 * Keeps the app's small local state in Android SharedPreferences through one process-wide instance
 * built on the application object. Plain key/value helpers read and write a named preferences
 * file. The login token and user id, and the CMS token, user id and gallery user id, are also held
 * in memory fields: getters fill them lazily from disk, and the save and remove methods update
 * each field together with its stored value. Objects and lists are stored as Gson JSON under a key
 * equal to the file name. A most-recent-first list of at most three user names is kept as JSON in
 * its own file.
 */
package com.galmelix.client.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.cms.bean.vo.UserLogin;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据存储方案
 */
public class LocalDao {
    /**
     * Created on the first getInstance call and kept for the life of the process, so the cached
     * token and id fields below are shared by every caller.
     */
    private static LocalDao instance;
    private Context context;
    /**
     * Suffix added to the file name by saveString, getString, remove, saveBoolean and getBoolean,
     * so name "abc" becomes file "abcjdfang". saveInt, getInt, saveLong, getLong and
     * the object and list helpers use the name as passed, so the same name reaches different files
     * through the two groups.
     */
    private final String spNameBase = "jdfang";
    public static final String SP_HOME_DATA = "M_CACHE_DATA";
    public static final String SP_VERSION = "VERSION";
    public static final String SP_LOCALTION = "LOCALTION";
    public static final String SP_OLD_PIC_TIP = "SP_OLD_PIC_TIP";

    public static final String SP_SETTINGS = "SP_SETTINGS";
    public static final String SP_SETTINGS_KEY_BARRAGE = "SP_SETTINGS_KEY_BARRAGE";//是否开启弹幕

    public static final String KEY_VERSION_INT = "version";

    public static final String CHINESE_STRING = "CH";
    public static final String ENGLISH_STRING = "EN";
    public static final String KEY_NOTIFY_LAST_TIME = "notify_last_time";
    public static final String KEY_SWITCH_NEW_USER_TASK_DETAIL = "KEY_SWITCH_NEW_USER_TASK_DETAIL";
    public static final String KEY_SWITCH_SIGN = "KEY_SWITCH_SIGN";
    public static final String KEY_SWITCH_TASK = "KEY_SWITCH_TASK";

    /**
     * Memory copies of the login token and user id. Null or empty means the next getter rereads
     * its file.
     */
    private String uToken;
    private String uId;


    public static final String CMS_PERMITSION_SP = "CMS_PERMITSION_SP";

    public static final String CMS_SP = "CMS_SP";
    public static final String KEY_CMS_USER_TOKEN = "KEY_CMS_USER_TOKEN";
    /**
     * Cached like uToken; saveCmsUserInfo and removeCmsUsrInfo keep it in step with the CMS_SP
     * file, as they do cmsUid and cmsIgalleryUid.
     */
    private String cmsToken;

    public static final String KEY_CMS_USER_ID = "KEY_CMS_USER_ID";
    private String cmsUid;

    public static final String KEY_CMS_IGALLERY_USER_ID = "KEY_CMS_IGALLERY_USER_ID";
    private String cmsIgalleryUid;

    /**
     * 私有构造函数，防止被外界实例化
     */
    private LocalDao(Context pContext) {
        this.context = pContext;
    }

    /**
     * 单例模式获取唯一实例
     */
    public static LocalDao getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (LocalDao.class) {
                if (instance == null) {
                    // Built from the object IGalleryApplication.getInstance returns, never from a
                    // caller's context.
                    instance = new LocalDao(IGalleryApplication.getInstance());
                }
            }
        }
        return instance;
    }


    public int getSaveVersion() {
        // Returns 0 until saveCurrentVersions has stored a value.
        return context.getSharedPreferences(SP_VERSION, Context.MODE_PRIVATE).getInt(KEY_VERSION_INT, 0);
    }

    public void saveCurrentVersions(int versionInt) {
        context.getSharedPreferences(SP_VERSION, Context.MODE_PRIVATE).edit().putInt(KEY_VERSION_INT, versionInt).apply();
    }

    /**
     * @param name 文本名称 不需要加后缀
     * @param key  关键字
     * @param val  参数值
     */
    public void saveString(String name, String key, String val) {
        // Callers pass the bare name here. A name that already ends in the suffix gets it twice,
        // so "abcjdfang" becomes file "abcjdfangjdfang".
        name += spNameBase;
        context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit().putString(key, val).apply();
    }

    public void saveInt(String name, String key, int val) {
        context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit().putInt(key, val).apply();
    }

    public int getInt(String name, String key, int defultVal) {
        return context.getSharedPreferences(name,
                Context.MODE_PRIVATE).getInt(key, defultVal);
    }

    public void saveLong(String name, String key, long val) {
        context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit().putLong(key, val).apply();
    }

    public long getLong(String name, String key, long defultVal) {
        return context.getSharedPreferences(name,
                Context.MODE_PRIVATE).getLong(key, defultVal);
    }

    /**
     * @param name 文本名称 不需要加后缀
     * @param key  关键字
     */
    public void remove(String name, String key) {
        name += spNameBase;
        Logger.YMM().e("remove:", " spName:" + name + ",key:" + key);
        context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * @param name       文本名称 不需要加后缀
     * @param key        关键字
     * @param defultVale 默认值
     */
    public String getString(String name, String key, String defultVale) {
        name += spNameBase;
        return context.getSharedPreferences(name,
                Context.MODE_PRIVATE).getString(key, defultVale);
    }

    public String getUtoken() {
        // Reads disk only while the cache is null or empty; after that the memory value wins. A
        // later saveString("user_login_token", "user_login_token", x) changes the file but not
        // what this returns.
        if (TextUtils.isEmpty(uToken))
            uToken = context.getSharedPreferences("user_login_token" + spNameBase, Context.MODE_PRIVATE).getString("user_login_token", "");
        return uToken;
    }

    public void saveCmsUserInfo(UserLogin userLogin) {
        // A null login is treated as logout, which clears the CMS token and user id and also the
        // gallery user id.
        if (userLogin != null) {
            this.cmsToken = userLogin.getAccessToken();
            this.cmsUid = userLogin.getUserId();
            // The memory fields are set first, so getters return the new values at once; the token
            // and id are then written as two separate edits.
            SharedPreferences sp = context.getSharedPreferences(CMS_SP, Context.MODE_PRIVATE);
            sp.edit().putString(KEY_CMS_USER_TOKEN, this.cmsToken).apply();
            sp.edit().putString(KEY_CMS_USER_ID, this.cmsUid).apply();
        } else {
            removeCmsUsrInfo();
        }
    }

    public String getCmsToken() {
        if (TextUtils.isEmpty(cmsToken))
            cmsToken = context.getSharedPreferences(
                    CMS_SP, Context.MODE_PRIVATE).getString(KEY_CMS_USER_TOKEN, "");
        return cmsToken;
    }

    public String getCmsUId() {
        if (TextUtils.isEmpty(cmsUid))
            cmsUid = context.getSharedPreferences(CMS_SP, Context.MODE_PRIVATE).getString(KEY_CMS_USER_ID, "");
        return cmsUid;
    }


    public void saveCmsPermission(String key, Boolean value) {
        // putBoolean takes a primitive, so a null Boolean value throws NullPointerException on
        // unboxing.
        context.getSharedPreferences(CMS_PERMITSION_SP, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public void removeCmsPermission() {
        // Wipes every key in the permissions file at once, where removeCmsUsrInfo removes only
        // named keys.
        context.getSharedPreferences(CMS_PERMITSION_SP, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public boolean getCmsPermission(String key) {
        // Unknown keys read as false, so a permission counts as not granted until
        // saveCmsPermission stores true.
        return context.getSharedPreferences(CMS_PERMITSION_SP, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public String getCmsIgalleryUid() {
        if (TextUtils.isEmpty(cmsIgalleryUid))
            cmsIgalleryUid = context.getSharedPreferences(CMS_SP, Context.MODE_PRIVATE).getString(KEY_CMS_IGALLERY_USER_ID, "");
        return cmsIgalleryUid;
    }

    public void saveCmsIgalleryUid(String igalleryUid) {
        this.cmsIgalleryUid = igalleryUid;
        context.getSharedPreferences(CMS_SP, Context.MODE_PRIVATE).edit().putString(KEY_CMS_IGALLERY_USER_ID, this.cmsIgalleryUid).apply();
    }

    public void removeCmsUsrInfo() {
        // Nulling the caches makes the next getters reread the file, which by then lacks these
        // keys, so they return "".
        cmsToken = null;
        cmsUid = null;
        cmsIgalleryUid = null;
        Logger.HT().e("cmsLog", "---------------remove cms token----------------");
        SharedPreferences spCMS = context.getSharedPreferences(CMS_SP, Context.MODE_PRIVATE);
        spCMS.edit().remove(KEY_CMS_USER_TOKEN).apply();
        spCMS.edit().remove(KEY_CMS_USER_ID).apply();
        spCMS.edit().remove(KEY_CMS_IGALLERY_USER_ID).apply();
    }

    /**
     * 保存登录后用户信息
     */
    public void saveUtoken(String token, String id) {
        // The cache is set before the write, and the id is stored through saveUid, so one call
        // updates both values in memory and on disk.
        uToken = token;
        context.getSharedPreferences("user_login_token" + spNameBase, Context.MODE_PRIVATE).edit().putString("user_login_token", uToken).apply();
        saveUid(id);
    }

    //用户信息删除
    public void removeUserInfo() {
        // remove appends the suffix itself, so these bare names reach the same files that
        // getUtoken and getUid read.
        remove("user_login_token", "user_login_token");
        remove("user_login_id", "user_login_id");
        // Empty rather than null; the getters treat both as unset and reread the now-cleared
        // files.
        uToken = "";
        uId = "";
    }

    public String getUid() {
        if (TextUtils.isEmpty(uId))
            uId = context.getSharedPreferences("user_login_id" + spNameBase, Context.MODE_PRIVATE).getString("user_login_id", "");
        return uId;
    }

    public void saveUid(String id) {
        uId = id;
        context.getSharedPreferences("user_login_id" + spNameBase, Context.MODE_PRIVATE).edit().putString("user_login_id", uId).apply();
    }

    public void saveBoolean(String name, String key, boolean val) {
        name += spNameBase;
        context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit().putBoolean(key, val).apply();
    }

    public boolean getBoolean(String name, String key, boolean defultVale) {
        name += spNameBase;
        return context.getSharedPreferences(name,
                Context.MODE_PRIVATE).getBoolean(key, defultVale);
    }

    /**
     * 保存登录用户名
     */
    public void saveUserNameList(Context context, String userName) {
        // Reads through the context passed in, not the instance field.
        List<String> userNames = getUserNameList(context);
        // remove(Object) drops the first equal entry, so saving a name again moves it to the front
        // instead of adding a second copy.
        userNames.remove(userName);
        userNames.add(0, userName);
        // Example: [a, b, c] plus d gives [d, a, b, c], and remove(3), by index, drops c. Saving b
        // again gives [b, a, c], which needs no trim.
        if (userNames.size() > 3) {//只存三条数据
            userNames.remove(3);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("userNames", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String strJson = new Gson().toJson(userNames);
        // SharedPreferences applies clear before the puts of the same edit, so the file ends up
        // holding only the names key.
        editor.clear();
        editor.putString("names", strJson);
        editor.apply();
    }

    /**
     * 删除其中一个用户名
     */
    public void removeUserNameList(Context context, String userName) {
        List<String> userNames = getUserNameList(context);
        // A name that is not in the list leaves it unchanged, but the file is still rewritten.
        userNames.remove(userName);
        SharedPreferences sharedPreferences = context.getSharedPreferences("userNames", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String strJson = new Gson().toJson(userNames);
        editor.clear();
        editor.putString("names", strJson);
        editor.apply();
    }


    /**
     * 获取登录用户名列表
     */
    public List<String> getUserNameList(Context context) {
        List<String> userNameList;
        SharedPreferences sharedPreferences = context.getSharedPreferences("userNames", Context.MODE_PRIVATE);
        userNameList = new ArrayList<>();
        // A missing key gives a new empty list. Otherwise the method returns the list Gson builds,
        // which saveUserNameList then changes in place.
        String strJson = sharedPreferences.getString("names", null);
        if (strJson == null) {
            return userNameList;
        }
        userNameList = new Gson().fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        return userNameList;
    }


    /**
     * 清除当前登录用户名列表
     */
    public void clearUserNameList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userNames", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // 存空数组，读取时才能按列表解析
        String strJson = new Gson().toJson(new ArrayList<String>());
        editor.clear();
        editor.putString("names", strJson);
        editor.apply();
    }


    /**
     * 保存数据 Object
     *
     * @param tag    文本名称，同时作为参数key
     * @param object 要保存的对象
     */
    public void saveObject(Context context, String tag, Object object) {
        // The tag names both the file and the key inside it, so getObject and getBean must be
        // given the same tag.
        SharedPreferences sharedPreferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String strJson = new Gson().toJson(object);
        // Removes every other key in this file before the single put.
        editor.clear();
        editor.putString(tag, strJson);
        editor.apply();
    }

    /**
     * 获取保存的数据 Object
     *
     * @param spName 文本名称
     */
    public Object getObject(Context context, String spName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String strJson = sharedPreferences.getString(spName, null);
        if (strJson == null) {
            return null;
        }
        // With type Object, Gson returns its own map, list, string, number or boolean form, with
        // JSON numbers as Double. getBean gives a concrete class.
        return new Gson().fromJson(strJson, new TypeToken<Object>() {
        }.getType());
    }

    /**
     * 获取保存的数据 自定义bean
     *
     * @param spName 文本名称
     */
    public <T> T getBean(Context context, String spName, Class<T> beanClass) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Unlike getObject, a missing key is not checked for null here; it passes "" to Gson.
        String strJson = sharedPreferences.getString(spName, "");
        return new Gson().fromJson(strJson, beanClass);
    }

    /**
     * 清除Object缓存
     *
     * @param name 文本名称
     */
    @SuppressLint("CommitPrefEdits")
    public void clearObject(String name) {
        // The bare name, as saveObject, getObject and getBean use it.
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 保存List集合
     *
     * @param spName   文本名称
     * @param dataList 要保存的集合
     */
    public <T> void setDataList(String spName, List<T> dataList) {
        // Stored like saveObject: both the file name and the key are spName, so getDataList and
        // clearDataList take the same name.
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String strJson = new Gson().toJson(dataList);
        editor.clear();
        editor.putString(spName, strJson);
        editor.apply();
    }

    @SuppressLint("CommitPrefEdits")
    public void clearDataList(String spName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 获取保存的List集合
     *
     * @param spName 文本名称
     */
    public <T> List<T> getDataList(String spName, Class<T> cls) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        List<T> dataList = new ArrayList<T>();
        // With nothing stored, the method returns an empty list.
        String strJson = sharedPreferences.getString(spName, null);
        if (strJson == null) {
            return dataList;
        }
        try {
            Gson gson = new Gson();
            // Each element is converted with cls on its own, which keeps the element class that
            // the erasure of T would lose for a single typed list.
            JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
            for (final JsonElement elem : array) {
                dataList.add(gson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            // On any parse failure the method returns the elements added so far. JSON that is not
            // an array fails at getAsJsonArray, giving an empty list.
            return dataList;
        }
        return dataList;
    }
}
