/*
 * Wraps the app's server API for the Android client. Each request method fills a UrlParams with
 * form fields, often including the signed-in uid from getAccountid, and sends a GET or POST
 * through the shared NetHttpClient. The anonymous ResponseCallBack it passes overrides getContent
 * to run a local parse, which turns the response body into beans with Gson. Many parse steps also
 * store the raw body through saveCacheStr, and matching ...Cache methods read the same title/key
 * pair back and parse it again, turning any exception into a null result. The signed-in user is
 * itself such an entry: login, regist, loginOther and bindPhone write the user JSON under
 * loginUser, and getCacheUser, getAccountid, isLogin and the JPush alias calls read it back.
 */
package com.galmelix.client.dao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.galmelix.client.bean.Address;
import com.galmelix.client.bean.Area;
import com.galmelix.client.bean.ArtGallery;
import com.galmelix.client.bean.ArtcoinList;
import com.galmelix.client.bean.ArtcoinMoney;
import com.galmelix.client.bean.Artist;
import com.galmelix.client.bean.ArtistRead;
import com.galmelix.client.bean.ArtistWorkList;
import com.galmelix.client.bean.Balance;
import com.galmelix.client.bean.BalanceMoney;
import com.galmelix.client.bean.CapitalFlow;
import com.galmelix.client.bean.CircleJoinSee;
import com.galmelix.client.bean.CircleList;
import com.galmelix.client.bean.CircleMember;
import com.galmelix.client.bean.CircleRead;
import com.galmelix.client.bean.CircleSearch;
import com.galmelix.client.bean.CircleTopic;
import com.galmelix.client.bean.CircleTopicList;
import com.galmelix.client.bean.City;
import com.galmelix.client.bean.ClassList;
import com.galmelix.client.bean.Collect;
import com.galmelix.client.bean.CollectionList;
import com.galmelix.client.bean.CommentMy;
import com.galmelix.client.bean.Equipment;
import com.galmelix.client.bean.Exhibition;
import com.galmelix.client.bean.FindsSearch;
import com.galmelix.client.bean.GalleryInfo;
import com.galmelix.client.bean.IGalleryOrder;
import com.galmelix.client.bean.IGallrtyBorderAttribute;
import com.galmelix.client.bean.ImageAdd;
import com.galmelix.client.bean.MessageCenter;
import com.galmelix.client.bean.MessageList;
import com.galmelix.client.bean.MyCollect;
import com.galmelix.client.bean.MyComment;
import com.galmelix.client.bean.Pagecount;
import com.galmelix.client.bean.PreList;
import com.galmelix.client.bean.PreRead;
import com.galmelix.client.bean.PrivateLetter;
import com.galmelix.client.bean.Province;
import com.galmelix.client.bean.Ranking;
import com.galmelix.client.bean.Reward;
import com.galmelix.client.bean.RewardRecord;
import com.galmelix.client.bean.SearchHot;
import com.galmelix.client.bean.SelectName;
import com.galmelix.client.bean.SettingUser;
import com.galmelix.client.bean.Share;
import com.galmelix.client.bean.ShareEquipment;
import com.galmelix.client.bean.SmsCodeCation;
import com.galmelix.client.bean.Special;
import com.galmelix.client.bean.ThemeList;
import com.galmelix.client.bean.User;
import com.galmelix.client.bean.UserAuthInfor;
import com.galmelix.client.bean.UserBanner;
import com.galmelix.client.bean.UserMyInfo;
import com.galmelix.client.bean.VerifyCode;
import com.galmelix.client.bean.VersionInfo;
import com.galmelix.client.bean.WorkClassList;
import com.galmelix.client.bean.WorkInfo;
import com.galmelix.client.bean.ZambiaAdd;
import com.galmelix.client.bean.newbean.IGalleryWorkClassTypeBean;
import com.galmelix.client.response.UserBannerList;
import com.galmelix.client.response.WorkClassListBean;
import com.common.http.basecore.utils.LogInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnezo.net.NetHttpClient;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import unnamed.UrlParams;

/**
 * No request method returns data directly. Each returns void once the request is handed to
 * NetHttpClient, and the parsed value goes out through the RequestCallBack object the caller
 * passed in. A caller that needs the data without the network uses the matching ...Cache method,
 * which only sees what an earlier parse stored.
 */
public class ServerDao {
    /**
     * Written by saveAccountId and removed by clearAccountId, under the SP_CACHE_USER store.
     * getAccountid never reads this key: it takes the uid from the cached User JSON instead, so
     * the value stored here is not what request methods send as uid.
     */
    public static final String CACHE_ACCOUNTID_ID = "accountid";
    public static final String CACHE_USER = "user_info";
    /**
     * Only ever removed, in clearAccountId. Nothing in this class writes it, so any value must
     * come from elsewhere in the app.
     */
    public static final String CACHE_USER_ROLE = "role";
    /**
     * Store name grouping the account id, the role and the Base64-encoded host that saveHost and
     * getHost use. The login user and every response cache live under other store names passed to
     * saveCacheStr.
     */
    public static final String SP_CACHE_USER = "sp_cache_userinfo";
    /**
     * One retry budget shared by the JPush alias set and clear callbacks. A failed callback
     * retries only while this is 0, and it is bumped on each check. saveAccountId and
     * clearAccountId reset it to 0 right before they start, so each of those flows gets exactly
     * one retry.
     */
    private int requestCount = 0;
    private Context context;
    /**
     * Built once in the constructor with a fixed base address and used by every request except the
     * three image uploads, which build their own client. saveHost does not rebuild or redirect it.
     */
    NetHttpClient client;
    /**
     * Taken from LocalDao.getInstance() in the constructor. It backs the account keys, the cached
     * login user and all response caches through getCacheStr and saveCacheStr.
     */
    private LocalDao localDao;

    /**
     * Needs a Context both for NetHttpClient and for the JPush alias calls that saveAccountId and
     * clearAccountId make later. The base address is fixed here and does not depend on anything
     * stored by saveHost.
     */
    public ServerDao(Context context) {
        this.context = context;
        client = new NetHttpClient(context, "https://gallery.example/");
        localDao = LocalDao.getInstance();
    }

    /**
     * 登录id
     */
    public String getAccountid() {
        // Derives the id from the cached login User, not from CACHE_ACCOUNTID_ID. With no cached
        // user, unparsable JSON or a null uid it returns the empty string, never null. In those
        // cases request methods send uid as an empty value rather than failing locally.
        User u = getCacheUser();
        if (u != null && u.getUid() != null)
            return u.getUid();

        return "";
    }

    /**
     * Logged in simply means getAccountid is non-empty, which requires a cached User with a
     * non-empty uid. A uid of "" counts as logged out, and no server check is made.
     */
    public boolean isLogin() {
        String userId = getAccountid();
        if (TextUtils.isEmpty(userId)) {
            return false;
        } else {
            return true;
        }
    }

    public void saveHost(String host) {
        // Stores the host Base64-encoded through getPasswordEncode. For example "abc" would be
        // stored as "YWJj". This value does not change the base address of client.
        localDao.saveString(SP_CACHE_USER, "host", getPasswordEncode(host));
    }

    public String getHost() {
        // The fallback is the encoded form of the built-in base address, so the stored and the
        // default value come back in the same encoded form. Nothing here decodes it, so callers
        // receive Base64 text either way.
        String host = localDao.getString(SP_CACHE_USER, "host", getPasswordEncode("https://gallery.example/"));
        return host;
    }

    /**
     * 保存用户id到本地
     *
     * @param accountid
     */
    public void saveAccountId(String accountid) {
        // Writes the id first. It then resets requestCount before setJpushAlias, so the alias
        // request gets its one retry even if an earlier set or clear used it up. setJpushAlias
        // reads the uid from the cached User, not from this key, so the user JSON must already be
        // cached when this runs. That is why regist and loginOther save the user before calling
        // it.
        localDao.saveString(SP_CACHE_USER, CACHE_ACCOUNTID_ID, accountid);
        requestCount = 0;
        setJpushAlias();
    }

    public void setJpushAlias() {
        // Does nothing when no user is cached or the uid is empty, so calling it before login has
        // no effect. The alias is the uid taken from the cached User JSON.
        User user = getCacheUser();
        if (user != null) {
            final String aliasString = user.getUid();
            if (!TextUtils.isEmpty(aliasString)) {
                Log.e(" [initJPush] 设置别名:  : ", aliasString);
                JPushInterface.setAlias(context, aliasString, new TagAliasCallback() {
                    @Override
                    public void gotResult(int arg0, String arg1, Set<String> arg2) {
                        Log.e("JPush", "[initJPush] 设置别名: arg0:" + arg0 + ",arg1:" + arg1 + ",arg2:" + arg2);
                        // Retries only once per reset. With requestCount at 0, a first failure
                        // sees 0, passes, bumps it to 1 and calls setJpushAlias again. A second
                        // failure sees 1 and stops, leaving 2. A success code 0 makes the left
                        // side false, so the increment is skipped and the counter stays unchanged.
                        if (arg0 != 0 && requestCount++ == 0) {
                            Log.e("JPush - ", " 设置失败，重新设置");
                            setJpushAlias();
                        }
                    }
                });
            }
        }
    }

    public void clearJpushAlias() {
        // Replaces the alias with the literal "none" rather than removing it. It follows the same
        // one-retry rule as setJpushAlias through the shared requestCount, which clearAccountId
        // resets right before calling this.
        JPushInterface.setAlias(context, "none", new TagAliasCallback() {
            @Override
            public void gotResult(int arg0, String arg1, Set<String> arg2) {
                Log.e("JPush", "[initJPush] 设置别名: arg0:" + arg0 + ",arg1:" + arg1 + ",arg2:" + arg2);
                // If a set has already consumed the retry and requestCount was not reset, a failed
                // clear is not retried. Callers should therefore go through clearAccountId, not
                // call this directly.
                if (arg0 != 0 && requestCount++ == 0) {
                    clearJpushAlias();
                }
            }
        });
    }

    /**
     * 主动清除用户id
     */
    public void clearAccountId() {
        // Removing loginUser is what actually logs the user out, because getAccountid and isLogin
        // read that entry. Response caches keyed with the old uid, such as myUserData_ or
        // addressList_ entries, stay stored and are not cleared here.
        localDao.remove(SP_CACHE_USER, CACHE_ACCOUNTID_ID);
        localDao.remove(SP_CACHE_USER, CACHE_USER_ROLE);
        localDao.remove("loginUser", "loginUser");
        // Reset before clearJpushAlias so its failure callback still has its single retry
        // available.
        requestCount = 0;
        clearJpushAlias();
    }

    /**
     * 获取用户
     */
    public User getCacheUser() {
        // Returns null when nothing is cached, because getCacheStr yields null and Gson returns
        // null for it, and also when the JSON fails to parse. A new User is built on each call, so
        // edits to it are not persisted unless passed to saveUser.
        User u = null;
        try {
            String str = getCacheStr("loginUser", "loginUser");
            Gson gson = new Gson();
            u = gson.fromJson(str, User.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return u;
    }

    public void saveUser(User user) {
        // Overwrites the loginUser entry that getAccountid and the alias calls read. Gson turns a
        // null user into the text "null", and getCacheUser then parses that back to null, so
        // saveUser(null) behaves like a logout for getAccountid. Any exception is only printed.
        try {
            Gson gson = new Gson();
            saveCacheStr("loginUser", "loginUser", gson.toJson(user));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     *
     * @param tel
     * @param pass
     */
    public void login(String tel, String pass, RequestCallBack<User> callBack) {
        // The password is sent exactly as given, while regist Base64-encodes it first.
        UrlParams params = new UrlParams();
        params.put("tel", tel);
        params.put("pass", pass);
        // This anonymous-subclass shape repeats throughout the class. getContent passes the body
        // to parse and returns whatever parse built, and the callback and the three booleans go to
        // ResponseCallBack unchanged; what the flags do is decided there.
        client.get("app.php/User/login", params, new ResponseCallBack(context, callBack, true, false, false) {
            @Override
            public Object getContent(Object contents) {
                User result = parse(contents);
                return result;
            }

            public User parse(Object contents) {
                User user = null;
                try {
                    String str = contents.toString();
                    // The raw body is cached before parsing, so even a body that Gson rejects
                    // replaces the stored user, and getCacheUser then returns null. Unlike regist
                    // and loginOther this path never calls saveAccountId, so no JPush alias is set
                    // by a successful login here.
                    saveCacheStr("loginUser", "loginUser", str);
                    Gson gson = new Gson();
                    user = gson.fromJson(str, User.class);
                } catch (Exception e) {
                    LogOut.e("login", e.toString());
                }
                return user;
            }
        });
    }

    /**
     * 注册
     *
     * @param tel
     * @param pass
     * @param code
     */
    public void regist(String tel, String pass, String code, RequestCallBack<User> callBack) {
        UrlParams params = new UrlParams();
        params.put("tel", tel);
        // Base64 through getPasswordEncode: "abc" is sent as "YWJj", and a null password stays
        // null.
        params.put("pass", getPasswordEncode(pass));
        params.put("code", code);
        client.get("app.php/User/register", params, new ResponseCallBack(context, callBack, true, false, false) {
            @Override
            public Object getContent(Object contents) {
                User result = parse(contents);
                return result;
            }

            public User parse(Object contents) {
                User user = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();
                    user = gson.fromJson(str, User.class);
                    // Caching and saveAccountId run only for a non-empty body, and in this order,
                    // because setJpushAlias reads the uid from the user JSON just cached. If the
                    // body is the JSON literal null, user is null and getUid throws after the
                    // cache write. The exception is caught and logged, so no alias is set.
                    if (!TextUtils.isEmpty(str)) {
                        saveCacheStr("loginUser", "loginUser", str);
                        saveAccountId(user.getUid());
                    }
                } catch (Exception e) {
                    LogOut.e("regist", e.toString());
                }
                return user;
            }
        });
    }

    /**
     * 第三方登录
     */
    public void loginOther(String token, String nike, String image, String type, RequestCallBack<User> callBack) {
        // Third-party variant of regist: the token, nickname, image and type are forwarded
        // unencoded. The reply is handled the same way, cached first and then passed to
        // saveAccountId.
        UrlParams params = new UrlParams();
        params.put("token", token);
        params.put("nike", nike);
        params.put("image", image);
        params.put("type", type);
        client.get("app.php/User/do_login", params, new ResponseCallBack(context, callBack, true, false, true) {
            @Override
            public Object getContent(Object contents) {
                User result = parse(contents);
                return result;
            }

            public User parse(Object contents) {
                User user = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();
                    user = gson.fromJson(str, User.class);
                    // Same ordering rule as regist: the user JSON must be cached before
                    // saveAccountId, since the alias comes from the cache and not from the uid
                    // passed in.
                    if (!TextUtils.isEmpty(str)) {
                        saveCacheStr("loginUser", "loginUser", str);
                        saveAccountId(user.getUid());
                    }
                } catch (Exception e) {
                    LogOut.e("loginOther", e.toString());
                }
                return user;
            }
        });
    }

    /**
     * 圈子举报
     */
    public void circleReport(String coId, String uId, String type, String content, RequestCallBack<String> callBack) {
        // Sends the report fields as query parameters. Nothing here checks that type or content
        // are non-empty; the server response decides the outcome.
        UrlParams params = new UrlParams();
        params.put("co_id", coId);
        params.put("u_id", uId);
        params.put("type", type);
        params.put("content", content);
        client.get("app.php/Circles/report", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String objectString = contents.toString();
                    Gson gson = new Gson();
                    // Gson reads a JSON string, number or boolean into a String, so a body of
                    // "ok", 1 or true becomes "ok", "1" or "true". An object or array body throws
                    // instead, and parse then returns null. Every String-typed parse in this class
                    // behaves the same way.
                    str = gson.fromJson(objectString, String.class);
                } catch (Exception e) {
                    Log.e("", e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 忘记密码
     */
    public void forgetPassword(String tel, String pass, String code, RequestCallBack<String> callBack) {
        // The new password goes out unencoded under newpass, unlike regist's encoded pass, so the
        // two flows send differently formatted passwords.
        UrlParams params = new UrlParams();
        params.put("tel", tel);
        params.put("newpass", pass);
        params.put("code", code);
        client.get("app.php/User/password", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                // The body is never read, so getContent always yields null here. The same holds
                // for every parse that simply returns null.
                return null;
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getSmsCode(String tel, int type, RequestCallBack<VerifyCode> callBack) {
        // Uses POST where most calls here use GET. The int type is turned into a string by
        // concatenation, so 2 is sent as "2".
        UrlParams params = new UrlParams();
        params.put("type", type + "");
        params.put("tel", tel);
        client.post("app.php/Verify/index", params, new ResponseCallBack(context, callBack, true, false, false) {
            @Override
            public Object getContent(Object contents) {
                VerifyCode result = parse(contents);
                return result;
            }

            public VerifyCode parse(Object contents) {
                VerifyCode data = null;
                try {
                    String objectString = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(objectString, VerifyCode.class);
                } catch (Exception e) {
                    LogOut.e("getSmsCode", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 验证码验证
     */
    public void smsCodeVerify(String tel, String code, RequestCallBack<SmsCodeCation> callBack) {
        // Sends the phone and code as entered and parses the reply into SmsCodeCation. No state in
        // this class is updated by a successful verification.
        UrlParams params = new UrlParams();
        params.put("tel", tel);
        params.put("code", code);
        client.post("app.php/User/codecation", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                SmsCodeCation result = parse(contents);
                return result;
            }

            public SmsCodeCation parse(Object contents) {
                SmsCodeCation data = null;
                try {
                    String objectString = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(objectString, SmsCodeCation.class);
                } catch (Exception e) {
                    Log.e("smsCodeVerify", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 修改密码
     */
    public void modifyPassword(String pass, String phone, String verify, String type, RequestCallBack<String> callBack) {

        UrlParams params = new UrlParams();
        // The only call aimed at api.php instead of app.php. It is also the only one that sends
        // the current account as user_id rather than uid, so the server side expects a different
        // field name here.
        params.put("user_id", getAccountid());
        params.put("new_password", pass);
        params.put("phone", phone);
        params.put("verify", verify);
        params.put("type", type);
        client.get("api.php/Set/modifyPassword", params, new ResponseCallBack(context, callBack, true, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                // The reply body is ignored: getContent always yields null.
                return null;
            }
        });
    }

    /**
     * 意见反馈
     */
    public void feedback(String phone, String content, final RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        params.put("user_id", getAccountid());
        params.put("phone", phone);
        params.put("content", content);
        params.put("user_name", getCacheUser().getNike().toString());
    }

    /**
     * 绑定手机
     */
    public void bindPhone(String p, String pass, String verify, final RequestCallBack<User> callBack) {
        // The new password is forwarded unencoded under pass, together with the account taken from
        // the cached user.
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        params.put("tel", p);
        params.put("verify", verify);
        params.put("pass", pass);
        client.get("app.php/User/binding", params, new ResponseCallBack(context, callBack, false, true, false) {
            @Override
            public Object getContent(Object contents) {
                User result = parse(contents);
                return result;
            }

            public User parse(Object contents) {
                User user = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();
                    user = gson.fromJson(str, User.class);
                    // The cached user is replaced only when the reply parses to a User with a
                    // non-empty tel. A reply without a phone number, or one that fails to parse,
                    // leaves the previous login data in place.
                    if (!TextUtils.isEmpty(str) && user != null && !TextUtils.isEmpty(user.getTel())) {
                        saveCacheStr("loginUser", "loginUser", str);
                    }
                } catch (Exception e) {
                    LogOut.e("bindPhone", e.toString());
                }
                return user;
            }
        });
    }

    /**
     * 修改昵称
     */
    public void updateUserName(String nackname, final RequestCallBack<String> callBack) {
        // The cached User is not touched, so getCacheUser keeps returning the old nickname until
        // the user JSON is saved again.
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        params.put("nike", nackname);
        client.get("app.php/User/user_nike", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();
                    // TypeToken<String> gives the same result as String.class, so this follows the
                    // same string rule as circleReport.
                    data = gson.fromJson(str,
                            new TypeToken<String>() {
                            }.getType());
                } catch (Exception e) {
                    Log.e("updateUserName", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 修改头像
     */
    public void updateUserPhoto(String photoUrl, final RequestCallBack<String> callBack) {
        // The image reference is sent as given under image. As with updateUserName, the cached
        // User keeps the previous photo value.
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        params.put("image", photoUrl);
        client.get("app.php/User/user_image", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(str,
                            new TypeToken<String>() {
                            }.getType());
                } catch (Exception e) {
                    Log.e("updateUserPhoto", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 首页banner图
     */
    public void getBanner(RequestCallBack<List<UserBanner>> callBack) {
        // Sends no parameters at all, so the banner list is the same for every account.
        UrlParams params = new UrlParams();
        client.get("app.php/Index/banner", params, new ResponseCallBack(context, callBack, true, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<UserBanner> result = parse(contents);
                return result;
            }

            public List<UserBanner> parse(Object contents) {
                List<UserBanner> list = null;
                try {
                    String str = contents.toString();
                    // Every response overwrites one fixed entry shared by all accounts, which
                    // getCacheBanner reads back. The raw body is stored before parsing, so a
                    // malformed reply still replaces the cache.
                    saveCacheStr("getBanner", "getBanner", str);
                    Gson gson = new Gson();
                    list = gson.fromJson(str, new TypeToken<List<UserBanner>>() {
                    }.getType());
                } catch (Exception e) {
                    LogOut.e("getBanner", e.toString());
                }
                return list;
            }
        });
    }

    public List<UserBanner> getCacheBanner() {
        // Parses the stored text with fastjson into UserBannerList, while getBanner parses the
        // same text with Gson. UserBannerList has to be a List<UserBanner> for the assignment to
        // compile. Any failure is printed and null returned.
        List<UserBanner> mList = null;
        try {
            String cahceJson = getCacheStr("getBanner", "getBanner");
            UserBannerList result = JSON.parseObject(cahceJson, UserBannerList.class);
            mList = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 首页推荐
     */
    public void getIndex(final int page, String pageCount, RequestCallBack<List<Pagecount>> callBack) {
        UrlParams params = new UrlParams();

        // The uid is sent but is not part of the cache key below, so the cached first page is
        // shared by every account on the device.
        params.put("uid", getAccountid());
        params.put("pagecount", pageCount);
        setPage(page, params);
        client.get("app.php/Index/index", params, new ResponseCallBack(context, callBack, true, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<Pagecount> result = parse(contents);
                return result;
            }

            public List<Pagecount> parse(Object contents) {
                List<Pagecount> list = null;
                try {
                    String str = contents.toString();
                    // Logs the whole response body on every call.
                    LogInfo.log("devlog", "RecommendData=" + str);
                    // Only page 1 is cached, so loading page 2 or 3 never replaces the stored
                    // first page that getIndexCache returns. A first-page reply that fails to
                    // parse still overwrites the cache, because the write comes before Gson.
                    if (page == 1) {
                        saveCacheStr("getIndex", "getIndex", str);
                    }
                    Gson gson = new Gson();
                    list = gson.fromJson(str, new TypeToken<List<Pagecount>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("getIndex", e.toString());
                }
                return list;
            }
        });
    }

    public List<Pagecount> getIndexCache() {
        List<Pagecount> list = null;
        try {
            // Returns the last stored first page, or null when none was stored or the text no
            // longer parses as a Pagecount list.
            String str = getCacheStr("getIndex", "getIndex");
            Gson gson = new Gson();
            list = gson.fromJson(str, new TypeToken<List<Pagecount>>() {
            }.getType());
        } catch (Exception e) {
            Log.e("getIndex", e.toString());
        }
        return list;
    }

    /**
     * 我的关注
     */
    public void getMyCollect(final int page, String pageCount, RequestCallBack<List<MyCollect>> callBack) {
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        // setPage runs before pagecount here and after it in getIndex. The order of put calls does
        // not matter for the values sent.
        setPage(page, params);
        params.put("pagecount", pageCount);

        client.get("app.php/Index/gz_index", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<MyCollect> result = parse(contents);
                return result;
            }

            public List<MyCollect> parse(Object contents) {
                List<MyCollect> mWorkList = null;
                try {
                    String str = contents.toString();
                    // Same first-page rule as getIndex. The key is fixed, so after switching
                    // accounts the cache still holds the previous account's first page until page
                    // 1 is loaded again.
                    if (page == 1) {
                        saveCacheStr("getMyCollect", "getMyCollect", str);
                    }
                    Gson _gson = new Gson();
                    mWorkList = _gson.fromJson(str, new TypeToken<List<MyCollect>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("getMyCollect", "" + e.toString());
                }
                return mWorkList;
            }
        });
    }

    public List<MyCollect> getIndexMyCollectCache() {
        List<MyCollect> mWorkList = null;
        try {
            // Reads the entry getMyCollect stores and returns null when nothing was stored or
            // parsing fails.
            String str = getCacheStr("getMyCollect", "getMyCollect");
            Gson _gson = new Gson();
            mWorkList = _gson.fromJson(str, new TypeToken<List<MyCollect>>() {
            }.getType());
        } catch (Exception e) {
            Log.e("getIndexMyCollectCache", e.toString());
        }
        return mWorkList;
    }

    /**
     * 主题列表
     */
    public void getThemeList(RequestCallBack<List<ThemeList>> callBack) {
        UrlParams params = new UrlParams();

        // The theme list takes no parameters and is not paged, so each reply replaces the cache in
        // full.
        client.get("app.php/Index/theme_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<ThemeList> result = parse(contents);
                return result;
            }

            public List<ThemeList> parse(Object contents) {
                List<ThemeList> mWorkList = null;
                try {
                    String str = contents.toString();
                    saveCacheStr("getThemeList", "getThemeList", str);
                    Gson _gson = new Gson();
                    mWorkList = _gson.fromJson(str, new TypeToken<List<ThemeList>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("getThemeList", e.toString());
                }
                return mWorkList;
            }
        });
    }

    public List<ThemeList> getThemeListCache() {
        List<ThemeList> mWorkList = null;
        try {
            // Parse errors are swallowed without logging and null is returned.
            String str = getCacheStr("getThemeList", "getThemeList");
            Gson _gson = new Gson();
            mWorkList = _gson.fromJson(str, new TypeToken<List<ThemeList>>() {
            }.getType());
        } catch (Exception e) {
        }
        return mWorkList;
    }

    /**
     * 分类列表
     */
    public void getClassList(RequestCallBack<List<WorkClassList>> callBack) {
        UrlParams params = new UrlParams();

        client.get("app.php/Index/class_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<WorkClassList> result = parse(contents);
                return result;
            }

            public List<WorkClassList> parse(Object contents) {
                List<WorkClassList> mCollections = null;
                try {
                    Gson gson = new Gson();
                    String str = contents.toString();
                    // The body is cached before Gson runs, so even a body that cannot be parsed as
                    // a WorkClassList array is kept in the cache.
                    saveCacheStr("getClassList", "getClassList", str);
                    mCollections = gson.fromJson(str, new TypeToken<List<WorkClassList>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("getClassList", e.toString());
                }
                return mCollections;
            }
        });
    }

    public List<IGalleryWorkClassTypeBean> getClassListCache() {
        List<IGalleryWorkClassTypeBean> mCollections = null;
        try {
            // Reads the text getClassList stored but parses it with fastjson into
            // WorkClassListBean. That type has to be a List of IGalleryWorkClassTypeBean for the
            // assignment to compile, so cached items use a different bean type from the
            // WorkClassList items the request returns. Errors are swallowed and null is returned.
            String str = getCacheStr("getClassList", "getClassList");
            WorkClassListBean result = JSON.parseObject(str, WorkClassListBean.class);
            mCollections = result;
        } catch (Exception e) {
        }
        return mCollections;
    }

    /**
     * 上传图片
     */
    public void uploagingImage(String filePath, String type, String plats, final RequestCallBack<ImageAdd> callBack) {
        // Each upload builds its own NetHttpClient for the upload host instead of using the shared
        // client.
        NetHttpClient ctx = new NetHttpClient(context, "http://upload.example/");
        UrlParams params = new UrlParams();
        try {
            // A missing file only logs FileNotFoundException. The POST still goes out, just
            // without the image part, and the server reply decides the outcome.
            params.putFile("image", new File(filePath));
        } catch (FileNotFoundException e) {
            Log.e("uploagingImage 上传图片", e.toString());
        }
        params.put("type", type);
        params.put("plates", plats);
        // Multipart upload through POST, parsed into an ImageAdd. Nothing is cached.
        ctx.post("app.php/Index/image_add", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                ImageAdd result = parse(contents);
                return result;
            }

            public ImageAdd parse(Object contents) {
                ImageAdd data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<ImageAdd>() {
                    }.getType());

                } catch (Exception e) {
                    Log.e("uploagingImage", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 上传图片
     */
    public void uploagingImageTrue(String filePath, String type, String plats, final RequestCallBack<ImageAdd> callBack) {
        // Same upload flow as uploagingImage, on a per-call client.
        NetHttpClient ctx = new NetHttpClient(context, "http://upload.example/");
        UrlParams params = new UrlParams();
        try {
            params.putFile("image", new File(filePath));
        } catch (FileNotFoundException e) {
            Log.e("uploagingImage 上传图片", e.toString());
        }
        // Sends type "1" on every call; the type argument never reaches the request.
        params.put("type", "1");
        params.put("plates", plats);
        ctx.post("app.php/Index/image_add", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                ImageAdd result = parse(contents);
                return result;
            }

            public ImageAdd parse(Object contents) {
                ImageAdd data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<ImageAdd>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("uploagingImage", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 作品详情
     */
    public void getWorksInfo(final String p_id, RequestCallBack<WorkInfo> callBack) {
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("p_id", p_id);

        // The viewer's uid is sent with the work id. The cache key below depends only on p_id, so
        // the cached detail is shared across accounts.
        client.get("app.php/Index/read", params, new ResponseCallBack(context, callBack, true, false, false) {
            @Override
            public Object getContent(Object contents) {
                WorkInfo result = parse(contents);
                return result;
            }

            public WorkInfo parse(Object contents) {
                WorkInfo data = null;
                try {
                    String str = contents.toString();
                    // Each work gets its own cache entry built from p_id, so p_id "42" is stored
                    // under getWorksInfo_42. getWorksInfoCache must be given the same p_id string
                    // to find it.
                    saveCacheStr("getWorksInfo", "getWorksInfo_" + p_id, str);
                    Gson gson = new Gson();
                    data = gson.fromJson(str,
                            new TypeToken<WorkInfo>() {
                            }.getType());
                } catch (Exception e) {
                    Log.e("getWorksInfo", e.toString());
                }
                return data;
            }
        });
    }

    public WorkInfo getWorksInfoCache(String p_id) {
        WorkInfo data = null;
        try {
            // Null when no detail was cached for this p_id or the stored text no longer parses.
            String str = getCacheStr("getWorksInfo", "getWorksInfo_" + p_id);
            Gson gson = new Gson();
            data = gson.fromJson(str, new TypeToken<WorkInfo>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 我的作品
     */
    public void getWorksList(final int page, String pageCount, final String p_id, RequestCallBack<List<Collect>> callBack) {
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        setPage(page, params);
        params.put("pagecount", pageCount);
        // The p_id argument is sent as type, so here it selects a list category rather than a
        // single work.
        params.put("type", p_id);
        client.get("app.php/User/works_list", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {
                List<Collect> result = parse(contents);
                return result;
            }

            public List<Collect> parse(Object contents) {
                List<Collect> mList = null;
                try {
                    String str = contents.toString();
                    if (page == 1) {
                        // The store is chosen per p_id and the key per account, so p_id "1" with
                        // uid "7" uses store getWorksList_1 and key getWorksList_7. getAccountid
                        // is read again at reply time, so if the account changes before the reply
                        // arrives the page is filed under the new uid.
                        saveCacheStr("getWorksList_" + p_id, "getWorksList_" + getAccountid(), str);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(str, new TypeToken<List<Collect>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("getWorksList", e.toString());
                }
                return mList;
            }
        });
    }

    public List<Collect> getWorksListCache(String p_id) {
        List<Collect> mList = null;
        try {
            // Needs the same p_id and the same signed-in account as the request to find the entry.
            // Errors are swallowed and null is returned.
            String str = getCacheStr("getWorksList_" + p_id, "getWorksList_" + getAccountid());
            Gson gson = new Gson();
            mList = gson.fromJson(str, new TypeToken<List<Collect>>() {
            }.getType());
        } catch (Exception e) {

        }
        return mList;
    }

    /**
     * 删除作品
     */
    public void UserWorkDel(String type, String del_id, final RequestCallBack<String> callBack) {

        // Cached getWorksList pages are not updated, so a cached first page can still show the
        // deleted item until page 1 is fetched again.
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("type", type);
        params.put("del_id", del_id);

        client.get("app.php/User/works_del", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String Str = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    Str = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("UserWorkDel", e.toString());
                }
                return Str;
            }
        });
    }

    /**
     * 分享统计
     */
    public void shareAddress(String p_id, String worktitle, String type, final RequestCallBack<String> callBack) {
        // The sharer is always the signed-in account, sent as u_id. The counter update happens on
        // the server only, with no local state.
        UrlParams params = new UrlParams();
        params.put("p_id", p_id);
        params.put("u_id", getAccountid());
        params.put("type", type);
        client.get("app.php/Circles/share", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String objectString = contents.toString();
                    Gson gson = new Gson();
                    str = gson.fromJson(objectString, String.class);
                } catch (Exception e) {
                    Log.e("shareAddress", e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 点赞
     */
    public void praiseAdd(String p_id, String type, final RequestCallBack<ZambiaAdd> callBack) {

        // praiseAdd and praiseDel send identical fields and parse into ZambiaAdd. Only the
        // endpoint differs, so either can be used to read back the current state.
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("p_id", p_id);
        params.put("type", type);
        client.get("app.php/Index/zambia_add", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {

                ZambiaAdd result = parse(contents);
                return result;
            }

            public ZambiaAdd parse(Object contents) {
                ZambiaAdd data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<ZambiaAdd>() {
                    }.getType());

                } catch (Exception e) {
                    Log.e("praiseAdd", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 删除点赞
     */
    public void praiseDel(String p_id, String type, final RequestCallBack<ZambiaAdd> callBack) {

        // Mirror of praiseAdd on the delete endpoint, with the same flags and the same parsing.
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("p_id", p_id);
        params.put("type", type);
        client.get("app.php/Index/zambia_del", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {

                ZambiaAdd result = parse(contents);
                return result;
            }

            public ZambiaAdd parse(Object contents) {
                ZambiaAdd data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<ZambiaAdd>() {
                    }.getType());

                } catch (Exception e) {
                    Log.e("praiseDel", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 关注添加
     */
    public void collectionAdd(String u_id, final RequestCallBack<String> callBack) {
        // The current account goes as uid and the other user as u_id. collectionDel uses the same
        // two fields and flags on its own endpoint.
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("u_id", u_id);
        client.get("app.php/Index/collection_add", params, new ResponseCallBack(context, callBack, false, true, true) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<String>() {
                    }.getType());

                } catch (Exception e) {
                    Log.e("collectionAdd", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 关注删除
     */
    public void collectionDel(String u_id, final RequestCallBack<String> callBack) {
        // Same field mapping as collectionAdd. Cached lists such as getMyCollect's first page are
        // not refreshed here.
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("u_id", u_id);
        client.get("app.php/Index/collection_del", params, new ResponseCallBack(context, callBack, false, true, true) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<String>() {
                    }.getType());

                } catch (Exception e) {
                    Log.e("collectionDel", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 新增作品
     */
    public void uploadingWorks(String images, String title, String classs, String content, String secrecy, String years
            , String theme, String labels, String coll_price, String coll_nums, String sales_status, String price_open
            , String open_price, String open_nums, String open_images, String plates, final RequestCallBack<String> callBack) {
        // Sends seventeen fields in one GET: the signed-in uid plus each argument as given. images
        // goes out under image, and the free-text content and prices are not checked or
        // reformatted locally.
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("image", images);
        params.put("title", title);
        params.put("classs", classs);
        params.put("content", content);
        params.put("secrecy", secrecy);
        params.put("years", years);
        params.put("theme", theme);
        params.put("labels", labels);
        params.put("coll_price", coll_price);
        params.put("coll_nums", coll_nums);
        params.put("sales_status", sales_status);
        params.put("price_open", price_open);
        params.put("open_price", open_price);
        params.put("open_nums", open_nums);
        params.put("open_images", open_images);
        params.put("plates", plates);
        client.get("app.php/User/works_add", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<String>() {
                    }.getType());

                } catch (Exception e) {
                    Log.e("uploadingWorks", e.toString());
                }


                return data;
            }
        });
    }

    /**
     * 我的界面，作品界面获取
     */
    public void myUserData(RequestCallBack<UserMyInfo> callBack) {

        UrlParams params = new UrlParams();
        // Only the signed-in uid is sent. The reply fills the cache read by both myUserDataCache
        // and getMyUserInfo.
        params.put("uid", getAccountid());
        client.get("app.php/User/user_info", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                UserMyInfo result = parse(contents);
                return result;
            }

            public UserMyInfo parse(Object contents) {
                UserMyInfo data = null;
                try {
                    String str = contents.toString();
                    // Cached per account under myUserData_ plus the uid, for example myUserData_7.
                    // The uid is read again at reply time, so the key follows whichever account is
                    // signed in when the reply arrives.
                    saveCacheStr("myUserData", "myUserData_" + getAccountid(), str);
                    Gson gson = new Gson();
                    data = gson.fromJson(str,
                            UserMyInfo.class);
                } catch (Exception e) {
                    Log.e("myUserData", e.toString());
                }
                return data;
            }

        });
    }

    public UserMyInfo myUserDataCache() {
        UserMyInfo data = null;
        try {
            // Reads the same per-account entry, and parses it the same way, as getMyUserInfo. The
            // two differ only in how a failure is reported.
            String str = getCacheStr("myUserData", "myUserData_" + getAccountid());
            Gson gson = new Gson();
            data = gson.fromJson(str, UserMyInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * i艺廊购买页面调用
     */
    public void galleryRead(RequestCallBack<GalleryInfo> callBack) {

        UrlParams params = new UrlParams();
        // Sends no parameters. The reply is cached under a fixed key before parsing and then
        // parsed into one GalleryInfo.
        client.get("app.php/Index/arrti_read", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {

                GalleryInfo result = parse(contents);
                return result;
            }

            public GalleryInfo parse(Object contents) {
                GalleryInfo data = null;
                try {
                    String json = contents.toString();
                    saveCacheStr("galleryRead", "galleryRead", json);
                    Gson gson = new Gson();
                    data = gson.fromJson(json, GalleryInfo.class);

                } catch (Exception e) {
                    Log.e("galleryRead", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * iGallery边框属性
     */
    public void iGalleryBorderAttribute(String boxTypeId, RequestCallBack<List<IGallrtyBorderAttribute>> callBack) {

        UrlParams params = new UrlParams();
        // The box type id goes out as types. The reply is expected to be a JSON array, which Gson
        // turns into a list; an object reply throws, is logged at debug level and yields null.
        params.put("types", boxTypeId);
        client.get("app.php/Index/arrti", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {

                List<IGallrtyBorderAttribute> result = parse(contents);
                return result;
            }

            public List<IGallrtyBorderAttribute> parse(Object contents) {
                List<IGallrtyBorderAttribute> data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<List<IGallrtyBorderAttribute>>() {
                    }.getType());
                } catch (Exception e) {
                    LogOut.d("iGalleryBorderAttribute", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 选中iGallery自由画框后，获取一个底价对应的数据
     */
    public void selectIGalleryPrice(String a_id, RequestCallBack<IGallrtyBorderAttribute> callBack) {
        UrlParams params = new UrlParams();
        params.put("a_id", a_id);
        // Takes one a_id and parses a single IGallrtyBorderAttribute object, not a list. No cache
        // is written.
        client.get("app.php/Index/arrti_price", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {

                IGallrtyBorderAttribute result = parse(contents);
                return result;
            }

            public IGallrtyBorderAttribute parse(Object contents) {
                IGallrtyBorderAttribute data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, IGallrtyBorderAttribute.class);
                } catch (Exception e) {
                    LogOut.d("selectIGalleryPrice", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 我的界面
     */
    public UserMyInfo getMyUserInfo() {

        UserMyInfo data = null;
        try {
            // Same per-account read as myUserDataCache, logging the error instead of printing the
            // stack trace.
            String str = getCacheStr("myUserData", "myUserData_" + getAccountid());
            Gson gson = new Gson();
            data = gson.fromJson(str, UserMyInfo.class);
        } catch (Exception e) {
            Log.e("getMyUserInfo", e.toString());

        }
        return data;
    }

    /**
     * 设备列表
     */
    public void getEquipmentList(String uid, boolean isBackcall, RequestCallBack<List<Equipment>> callBack) {
        UrlParams params = new UrlParams();

        params.put("uid", uid);
        // The caller's isBackcall is passed through as the third ResponseCallBack flag, where most
        // other calls pass a constant.
        client.get("app.php/User/equipment_list", params, new ResponseCallBack(context, callBack, false, false, isBackcall) {
            @Override
            public Object getContent(Object contents) {
                List<Equipment> result = parse(contents);
                return result;
            }

            public List<Equipment> parse(Object contents) {
                List<Equipment> mList = null;
                try {
                    String str = contents.toString();
                    // The list is requested for the uid argument but cached under the signed-in
                    // account's key. getEquipmentListCache takes no uid, so it returns whatever
                    // list was fetched last, even if that was for another uid.
                    saveCacheStr("getEquipmentList", "getEquipmentList_" + getAccountid(), str);
                    Gson gson = new Gson();
                    mList = gson.fromJson(str, new TypeToken<List<Equipment>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("getEquipmentList", e.toString());
                }
                return mList;
            }
        });
    }

    public List<Equipment> getEquipmentListCache() {
        List<Equipment> mList = null;
        try {
            // Reads the per-account entry and swallows errors silently, returning null.
            String str = getCacheStr("getEquipmentList", "getEquipmentList_" + getAccountid());
            Gson gson = new Gson();
            mList = gson.fromJson(str, new TypeToken<List<Equipment>>() {
            }.getType());
        } catch (Exception e) {
        }

        return mList;
    }

    /**
     * 我分享的设备列表
     */
    public void shearMyEquipment(boolean isBackcall, RequestCallBack<List<Equipment>> callBack) {
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        // Like getEquipmentList, the caller decides the third flag through isBackcall. Here the
        // uid is always the signed-in account.
        client.get("app.php/User/share_equipment_list", params, new ResponseCallBack(context, callBack, false, false, isBackcall) {
            @Override
            public Object getContent(Object contents) {
                List<Equipment> result = parse(contents);
                return result;
            }

            public List<Equipment> parse(Object contents) {
                List<Equipment> mList = null;
                try {
                    String str = contents.toString();
                    // Every reply overwrites the per-account entry, since this list is not paged.
                    saveCacheStr("shearMyEquipment", "shearMyEquipment_" + getAccountid(), str);
                    Gson gson = new Gson();
                    mList = gson.fromJson(str, new TypeToken<List<Equipment>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("", e.toString());
                }
                return mList;
            }
        });
    }

    public List<Equipment> shearMyEquipmentCache() {
        List<Equipment> mList = null;
        try {
            // Reads the shearMyEquipment entry for the current account; failures are printed and
            // null is returned.
            String str = getCacheStr("shearMyEquipment", "shearMyEquipment_" + getAccountid());
            Gson gson = new Gson();
            mList = gson.fromJson(str, new TypeToken<List<Equipment>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    /**
     * 提交iGallery购买订单
     */
    public void iGalleryPurchase(String p_id, String a_id, String price, String balance, String attri, String content
            , String nums, RequestCallBack<IGalleryOrder> callBack) {
        // Price and balance are forwarded as strings with no local arithmetic or validation.
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("a_id", a_id);
        params.put("p_id", p_id);
        params.put("price", price);
        params.put("balance", balance);
        params.put("nums", nums);//份数
        params.put("attri", attri);//属性 （可选值）
        // The frame type and terminal number are sent as empty strings on every call, so the
        // server receives them blank.
        params.put("type", "");//边框
        params.put("user1", "");//终端编号
        params.put("content", content);//留言
        client.get("app.php/Index/balance_frame", params, new ResponseCallBack(context, callBack, false, true, true) {
            @Override
            public Object getContent(Object contents) {

                IGalleryOrder result = parse(contents);
                return result;
            }

            public IGalleryOrder parse(Object contents) {
                IGalleryOrder data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, IGalleryOrder.class);
                } catch (Exception e) {
                    LogOut.d("iGalleryPurchase", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 设备分享
     */
    public void myShearEquipmentList(String macId, int page, int pagecount, RequestCallBack<ShareEquipment> callBack) {
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        // Page numbers are added directly instead of through setPage, which yields the same
        // decimal text.
        params.put("page", page + "");
        params.put("pagecount", pagecount + "");
        params.put("mac_id", macId);
        client.get("app.php/User/share_to_equipment_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                ShareEquipment result = parse(contents);
                return result;
            }

            public ShareEquipment parse(Object contents) {
                ShareEquipment mList = null;
                try {
                    String str = contents.toString();
                    // Every page overwrites the per-account entry, not only page 1, so the stored
                    // value is the last page loaded.
                    saveCacheStr("myShearEquipmentList", "myShearEquipmentList_" + getAccountid(), str);
                    Gson gson = new Gson();
                    mList = gson.fromJson(str, ShareEquipment.class);
                } catch (Exception e) {
                    Log.e("myShearEquipmentList", e.toString());
                }
                return mList;
            }
        });
    }

    public List<Share> myShearEquipmentListCache() {
        List<Share> mList = null;
        try {
            // Reads the myShearEquipmentList entry for the current account and parses it as a JSON
            // array of Share. If that throws, the stack trace is printed and null is returned.
            String str = getCacheStr("myShearEquipmentList", "myShearEquipmentList_" + getAccountid());
            Gson gson = new Gson();
            mList = gson.fromJson(str, new TypeToken<List<Share>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    /**
     * 删除共享设备
     */
    public void shearDel(String uId, String macId, String uid, final RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        // Argument names and query keys cross over: uId is sent as uid and uid as u_id. Callers
        // must pass the two ids in that order.
        params.put("uid", uId);
        params.put("u_id", uid);
        params.put("mac_id", macId);
        client.get("app.php/User/shera_del", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, String.class);

                } catch (Exception e) {
                    Log.e("shearDel", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 添加共享设备
     */
    public void shearAdd(String uId, String macId, final RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        // Both ids come from the caller; nothing is taken from the cached login.
        params.put("uid", uId);
        params.put("mac_id", macId);
        client.get("app.php/User/shera_add", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, String.class);

                } catch (Exception e) {
                    Log.e("shearAdd", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 供设备的增加
     *
     * @param callBack
     */
    public void addEquipment(String uid, String title, String mac_id, String types, final RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        // TextUtils.isEmpty covers both null and "", so either one falls back to the signed-in
        // account.
        if (TextUtils.isEmpty(uid)) {
            params.put("uid", getAccountid());
        } else {
            params.put("uid", uid);
        }
        params.put("title", title);
        params.put("types", types);
        params.put("mac_id", mac_id);
        // The path begins with a slash, unlike most paths here. How that combines with the base
        // address is up to NetHttpClient.
        client.get("/app.php/User/equipment_add", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {

                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {

                // The reply body is ignored, so getContent always yields null.
                return null;

            }
        });
    }

    /**
     * 供设备的修改
     *
     * @param callBack
     */
    public void updateEquipment(String e_id, String title, String l_time, String s_time, String e_time, String push_type
            , final RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        // All time fields and push_type go out as given strings, with no parsing or range checks
        // here.
        params.put("uid", getAccountid());
        params.put("e_id", e_id);
        params.put("title", title);
        params.put("l_time", l_time);
        params.put("s_time", s_time);
        params.put("e_time", e_time);
        params.put("push_type", push_type);

        client.get("app.php/User/equipment_edit", params, new ResponseCallBack(context, callBack, false, true, false) {
            @Override
            public Object getContent(Object contents) {

                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;

                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<String>() {
                    }.getType());

                } catch (Exception e) {
                    Log.e("updateEquipment", e.toString());
                }


                return data;

            }
        });
    }

    /**
     * 设备信息
     */
    public void EquipmentInfo(String uid, String e_id, RequestCallBack<Equipment> callBack) {
        UrlParams params = new UrlParams();

        // The uid comes from the caller, so any account's device can be requested.
        params.put("uid", uid);
        params.put("e_id", e_id);
        client.get("app.php/User/equipment_info", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                Equipment result = parse(contents);
                return result;
            }

            public Equipment parse(Object contents) {
                Equipment data = null;
                try {
                    String str = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(str, new TypeToken<Equipment>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("EquipmentInfo", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 推送
     */
    public void jpushEquipment(String p_id, String e_id, String type, String pay_type, final RequestCallBack<String> callBack) {

        UrlParams params = new UrlParams();

        params.put("p_id", p_id);
        params.put("e_id", e_id);
        params.put("u_id", getAccountid());
        params.put("type", type);
        params.put("pay_type", pay_type);
        // POST to the push endpoint, with the sender fixed to the signed-in account as u_id.
        client.post("app.php/Jpush/index", params, new ResponseCallBack(context, callBack, false, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {

                String data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    // Any exception is swallowed without logging, so a malformed reply silently
                    // yields null.
                    data = gson.fromJson(json, new TypeToken<String>() {
                    }.getType());

                } catch (Exception e) {

                }
                return data;

            }
        });
    }

    /**
     * 删除设备
     *
     * @param callBack
     */
    public void removeEqiopment(String uid, String mac_id, final RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        // Both the owner uid and the device id come from the caller. Device caches such as
        // getEquipmentList's are not cleared.
        params.put("uid", uid);
        params.put("mac_id", mac_id);
        client.get("app.php/User/equipment_del", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;

                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<String>() {
                    }.getType());

                } catch (Exception e) {
                    Log.e("removeEqiopment", e.toString());
                }
                return data;

            }
        });
    }

    /**
     * i艺廊集合
     *
     * @param callBack
     */
    public void artGalleryList(String classs, String artist, String search, final int page, String pagecouot, final RequestCallBack<List<ArtGallery>> callBack) {

        UrlParams params = new UrlParams();
        params.put("classs", classs);
        params.put("artist", artist);
        // The search text is sent under plates rather than under a search key.
        params.put("plates", search);
        params.put("pagecount", pagecouot);
        setPage(page, params);
        client.get("app.php/Finds/index", params, new ResponseCallBack(context, callBack, false, true, false) {
            @Override
            public Object getContent(Object contents) {
                List<ArtGallery> result = parse(contents);
                return result;
            }

            public List<ArtGallery> parse(Object contents) {
                List<ArtGallery> mList = null;
                try {
                    String json = contents.toString();
                    LogInfo.log("artGalleryList", json);
                    // The first page is stored under one fixed key whatever classs, artist or
                    // search were. artGalleryListCache therefore returns the first page of
                    // whichever filter was loaded last.
                    if (page == 1) {
                        saveCacheStr("artGalleryList", "artGalleryList", json);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<ArtGallery>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("artGalleryList", e.toString());
                }

                return mList;
            }
        });
    }

    public List<ArtGallery> artGalleryListCache() {
        List<ArtGallery> mList = null;
        try {
            // Null when no first page was stored or the text fails to parse as an ArtGallery
            // array.
            String json = getCacheStr("artGalleryList", "artGalleryList");
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<ArtGallery>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 艺术家集合
     *
     * @param callBack
     */
    public void rtistList(String uid, final int page, String pageCount, final RequestCallBack<List<Artist>> callBack) {

        UrlParams params = new UrlParams();

        // The uid comes from the caller. The cached first page below has a fixed key, so it is not
        // tied to that uid.
        params.put("uid", uid);
        params.put("pagecount", pageCount);
        setPage(page, params);

        client.get("app.php/Finds/artist", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<Artist> result = parse(contents);
                return result;
            }

            public List<Artist> parse(Object contents) {
                List<Artist> mList = null;
                try {
                    String json = contents.toString();

                    // Only page 1 is kept, under one key shared by all uids.
                    if (page == 1) {
                        saveCacheStr("rtistList", "rtistList", json);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<Artist>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("rtistList", e.toString());
                }

                return mList;
            }
        });
    }

    public List<Artist> rtistListCache() {
        List<Artist> mList = null;
        try {
            // Returns the last cached first artist page, or null.
            String json = getCacheStr("rtistList", "rtistList");
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<Artist>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 获取艺术家
     *
     * @param callBack
     */
    public void artistRead(final String u_id, String uid, RequestCallBack<ArtistRead> callBack) {
        UrlParams params = new UrlParams();

        // u_id is the artist and uid the viewer; only u_id is part of the cache key.
        params.put("u_id", u_id);
        params.put("uid", uid);
        client.get("app.php/Finds/artist_read", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                ArtistRead result = parse(contents);
                return result;
            }

            public ArtistRead parse(Object contents) {
                ArtistRead user = null;
                try {
                    String str = contents.toString();
                    LogInfo.log("artistRead", "artistRead=" + str);
                    // Cached per artist under artistRead_ plus u_id. The viewer's uid is not in
                    // the key, so one viewer's cached copy is shown to another account on the
                    // device.
                    saveCacheStr("artistRead", "artistRead_" + u_id, str);
                    Gson gson = new Gson();
                    user = gson.fromJson(str, ArtistRead.class);
                } catch (Exception e) {
                    Log.e("artistRead", e.toString());
                }
                return user;
            }
        });
    }

    public ArtistRead artistReadCache(String u_id) {
        ArtistRead user = null;
        try {
            // Must be given the same u_id string used for the request.
            String str = getCacheStr("artistRead", "artistRead_" + u_id);
            Gson gson = new Gson();
            user = gson.fromJson(str, ArtistRead.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 作品集合
     *
     * @param callBack
     */
    public void artistWorkList(final String u_id, final int page, String pageCount, RequestCallBack<List<ArtistWorkList>> callBack) {
        UrlParams params = new UrlParams();

        params.put("u_id", u_id);
        setPage(page, params);
        params.put("pagecount", pageCount);


        client.get("app.php/Finds/artist_works_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<ArtistWorkList> result = parse(contents);
                return result;
            }

            public List<ArtistWorkList> parse(Object contents) {
                List<ArtistWorkList> mList = null;
                try {
                    String str = contents.toString();
                    LogInfo.log("artistWorkList", "artistWorkList=" + str);
                    if (page == 1) {
                        // The first page is cached per artist, so each artist keeps their own
                        // first page.
                        saveCacheStr("artistWorkList", "artistWorkList_" + u_id, str);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(str, new TypeToken<List<ArtistWorkList>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("artistWorkList", e.toString());
                }
                return mList;
            }
        });
    }

    public List<ArtistWorkList> artistWorkListCache(String u_id) {
        List<ArtistWorkList> mList = null;
        try {
            // Looks up the first page cached for this u_id; null when absent or unparsable.
            String str = getCacheStr("artistWorkList", "artistWorkList_" + u_id);
            Gson gson = new Gson();
            mList = gson.fromJson(str, new TypeToken<List<ArtistWorkList>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    /**
     * 收藏集合
     *
     * @param callBack
     */
    public void collectionList(String u_id, String uid, final int page, String pageCount, RequestCallBack<List<CollectionList>> callBack) {
        UrlParams params = new UrlParams();
        // u_id is whose collections are listed and uid is sent alongside it, both from the caller.
        params.put("u_id", u_id);
        params.put("uid", uid);
        params.put("pagecount", pageCount);

        setPage(page, params);


        client.get("app.php/Finds/collection_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<CollectionList> result = parse(contents);
                return result;
            }

            public List<CollectionList> parse(Object contents) {
                List<CollectionList> mList = null;
                try {
                    String str = contents.toString();

                    // The first page goes under one fixed key for every u_id, so the cache holds
                    // the first page of whichever user was loaded last.
                    if (page == 1) {
                        saveCacheStr("collectionList", "collectionList", str);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(str, new TypeToken<List<CollectionList>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("collectionList", e.toString());
                }

                return mList;
            }
        });
    }

    public List<CollectionList> collectionListCache() {
        List<CollectionList> mList = null;
        try {
            // Returns that shared first page or null.
            String str = getCacheStr("collectionList", "collectionList");
            Gson gson = new Gson();
            mList = gson.fromJson(str, new TypeToken<List<CollectionList>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    /**
     * 粉丝列表
     *
     * @param callBack
     */
    public void fanssList(String u_id, String uid, final int page, String pageCount, RequestCallBack<List<CollectionList>> callBack) {
        UrlParams params = new UrlParams();
        // Same field mapping as collectionList, on the fanss endpoint.
        params.put("u_id", u_id);
        params.put("uid", uid);
        params.put("pagecount", pageCount);

        setPage(page, params);
        client.get("app.php/Finds/fanss", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<CollectionList> result = parse(contents);
                return result;
            }

            public List<CollectionList> parse(Object contents) {
                List<CollectionList> mList = null;
                try {
                    String str = contents.toString();
                    // Fixed-key first-page cache, shared across every u_id and uid.
                    if (page == 1) {
                        saveCacheStr("fanssList", "fanssList", str);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(str, new TypeToken<List<CollectionList>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("fanssList", e.toString());
                }

                return mList;
            }
        });
    }

    public List<CollectionList> fanssListCache() {
        List<CollectionList> mList = null;
        try {
            // Returns the last stored first page or null.
            String str = getCacheStr("fanssList", "fanssList");
            Gson gson = new Gson();
            mList = gson.fromJson(str, new TypeToken<List<CollectionList>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    /**
     * 主题集合
     *
     * @param callBack
     */
    public void specialList(final int page, String pageCount, RequestCallBack<List<Special>> callBack) {
        UrlParams params = new UrlParams();

        // Only paging fields are sent, so the list is the same for every account.
        params.put("pagecount", pageCount);

        setPage(page, params);

        client.get("app.php/Finds/special", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<Special> result = parse(contents);
                return result;
            }

            public List<Special> parse(Object contents) {
                List<Special> mList = null;
                try {
                    String str = contents.toString();
                    // Only page 1 is cached, so later pages never replace it.
                    if (page == 1) {
                        saveCacheStr("specialList", "specialList", str);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(str, new TypeToken<List<Special>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("specialList", e.toString());
                }

                return mList;
            }
        });
    }

    public List<Special> specialListCache() {
        List<Special> mList = null;
        try {
            // Returns the stored first page or null.
            String str = getCacheStr("specialList", "specialList");
            Gson gson = new Gson();
            mList = gson.fromJson(str, new TypeToken<List<Special>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    /**
     * 获取主题
     *
     * @param callBack
     */
    public void specialRead(String s_id, RequestCallBack<Special> callBack) {
        UrlParams params = new UrlParams();

        // Sends the item id plus the viewer's uid.
        params.put("s_id", s_id);
        params.put("uid", getAccountid());
        client.get("app.php/Finds/special_read", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {
                Special result = parse(contents);
                return result;
            }

            public Special parse(Object contents) {
                Special user = null;
                try {
                    String str = contents.toString();

                    // One fixed key for every s_id, so specialReadCache returns the last item
                    // read, whatever its id.
                    saveCacheStr("specialRead", "specialRead", str);

                    Gson gson = new Gson();
                    user = gson.fromJson(str, Special.class);
                } catch (Exception e) {
                    Log.e("specialRead", e.toString());
                }
                return user;
            }
        });
    }

    public Special specialReadCache() {
        Special user = null;
        try {
            // Takes no id, so it returns whichever item specialRead cached last.
            String str = getCacheStr("specialRead", "specialRead");
            Gson gson = new Gson();
            user = gson.fromJson(str, Special.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 添加评论
     */
    public void commentAdd(String p_id, String content, final RequestCallBack<String> callBack) {

        UrlParams params = new UrlParams();

        // Posts the comment as the signed-in account. Cached detail entries such as getWorksInfo_
        // are not refreshed.
        params.put("uid", getAccountid());
        params.put("p_id", p_id);
        params.put("content", content);

        client.get("app.php/Index/comment_add", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {

                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {

                String data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<String>() {
                    }.getType());

                } catch (Exception e) {
                    Log.e("commentAdd", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 添加回复评论
     */
    public void relpayCommentAdd(String comm_id, String p_id, String title, final RequestCallBack<String> callBack) {

        UrlParams params = new UrlParams();

        // comm_id is the comment being answered and p_id the work it belongs to; title carries the
        // reply text.
        params.put("uid", getAccountid());
        params.put("comm_id", comm_id);
        params.put("p_id", p_id);
        params.put("title", title);
        client.get("app.php/Index/r_comm_add", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {

                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {

                String data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, String.class);

                } catch (Exception e) {
                    Log.e("relpayCommentAdd", e.toString());
                }
                return data;
            }

        });
    }

    /**
     * 排行榜
     *
     * @param callBack
     */
    public void rankingList(RequestCallBack<Ranking> callBack) {
        UrlParams params = new UrlParams();

        // The ranking takes no parameters, so each reply replaces the single cache entry.
        client.get("app.php/Finds/ranking_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                Ranking result = parse(contents);
                return result;
            }

            public Ranking parse(Object contents) {
                Ranking ranking = null;
                try {
                    String str = contents.toString();
                    saveCacheStr("rankingList", "rankingList", str);

                    Gson gson = new Gson();
                    // The reply is one Ranking object rather than a list.
                    ranking = gson.fromJson(str, new TypeToken<Ranking>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("rankingList", "" + e.toString());
                }


                return ranking;
            }

        });
    }

    public Ranking rankingListCache() {
        Ranking ranking = null;
        try {
            // Returns the last ranking stored or null.
            String str = getCacheStr("rankingList", "rankingList");
            Gson gson = new Gson();
            ranking = gson.fromJson(str, new TypeToken<Ranking>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ranking;
    }

    /**
     * 艺术家分类列表
     *
     * @param callBack
     */
    public void Classist(String artist, final int page, String pagecouot, final RequestCallBack<List<ClassList>> callBack) {

        UrlParams params = new UrlParams();
        // Paged by page and pagecount, filtered only by artist.
        params.put("artist", artist);
        params.put("pagecount", pagecouot);
        setPage(page, params);

        client.get("app.php/Finds/class_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<ClassList> result = parse(contents);
                return result;
            }

            public List<ClassList> parse(Object contents) {
                List<ClassList> classLists = null;
                try {
                    String json = contents.toString();
                    // The first page goes under one key whatever artist was; ClassistCache reads
                    // it.
                    if (page == 1) {
                        saveCacheStr("Classist", "Classist", json);
                    }
                    Gson gson = new Gson();
                    classLists = gson.fromJson(json, new TypeToken<List<ClassList>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("Classist", "" + e.toString());
                }
                return classLists;
            }
        });

    }

    /*
     *  搜索用
     *
     */
    public void findsSearch(String search, final int page, String pagecouot, RequestCallBack<FindsSearch> callBack) {
        UrlParams params = new UrlParams();

        // Search results are parsed into one FindsSearch object and never cached.
        params.put("search", search);
        params.put("pagecount", pagecouot);
        setPage(page, params);

        client.get("app.php/Finds/search", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {

                FindsSearch result = parse(contents);
                return result;
            }

            public FindsSearch parse(Object contents) {
                FindsSearch mList = null;
                try {
                    String str = contents.toString();

                    Gson gson = new Gson();
                    mList = gson.fromJson(str, FindsSearch.class);
                } catch (Exception e) {
                    Log.e("findsSearch", e.toString());
                }
                return mList;
            }
        });
    }

    public List<ClassList> ClassistCache() {
        List<ClassList> classLists = null;
        try {
            // Returns the first page stored by Classist or null.
            String str = getCacheStr("Classist", "Classist");
            Gson gson = new Gson();
            classLists = gson.fromJson(str, new TypeToken<List<ClassList>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classLists;
    }

    /**
     * 艺展活动列表
     *
     * @param callBack
     */
    public void activityList(final int page, String pagecouot, final RequestCallBack<List<Exhibition>> callBack) {
        UrlParams params = new UrlParams();
        // Paged list with no filter fields, so every account gets the same result.
        setPage(page, params);
        params.put("pagecount", pagecouot);

        client.get("app.php/Finds/activity_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<Exhibition> mList = parse(contents);
                return mList;
            }

            public List<Exhibition> parse(Object contents) {
                List<Exhibition> mList = null;
                try {
                    String str = contents.toString();

                    // Only page 1 is cached.
                    if (page == 1) {
                        saveCacheStr("activityList", "activityList", str);
                    }

                    Gson gson = new Gson();

                    mList = gson.fromJson(str, new TypeToken<List<Exhibition>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("activityList", "" + e.toString());
                }
                return mList;
            }
        });
    }

    public List<Exhibition> activityListCache() {
        List<Exhibition> mList = null;
        try {
            // Returns the last stored first page or null.
            String str = getCacheStr("activityList", "activityList");
            Gson gson = new Gson();
            mList = gson.fromJson(str, new TypeToken<List<Exhibition>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    /**
     * 活动详情
     *
     * @param callBack
     */
    public void activityRead(String s_id, RequestCallBack<Exhibition> callBack) {
        UrlParams params = new UrlParams();

        // Only the activity id is sent.
        params.put("s_id", s_id);
        client.get("app.php/Finds/activity_read", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {
                Exhibition result = parse(contents);
                return result;
            }

            public Exhibition parse(Object contents) {
                Exhibition user = null;
                try {
                    String str = contents.toString();
                    // Fixed key regardless of s_id, so activityReadCache returns the last activity
                    // read.
                    saveCacheStr("activityRead", "activityRead", str);

                    Gson gson = new Gson();
                    user = gson.fromJson(str, Exhibition.class);

                } catch (Exception e) {
                    Log.e("activityRead", "" + e.toString());
                }
                return user;
            }
        });
    }

    public Exhibition activityReadCache() {
        Exhibition user = null;
        try {
            // Takes no id and returns whichever activity was cached last, or null.
            String str = getCacheStr("activityRead", "activityRead");
            Gson gson = new Gson();
            user = gson.fromJson(str, Exhibition.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 圈子首页
     *
     * @param pageCount
     * @param callBack
     */
    public void CircleIndesList(final int page, String pageCount, RequestCallBack<CircleList> callBack) {
        UrlParams params = new UrlParams();
        // The signed-in account goes as u_id, where User endpoints use uid.
        params.put("u_id", getAccountid());
        params.put("pagecount", pageCount);
        setPage(page, params);
        client.get("app.php/Circles/index", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                CircleList result = parse(contents);
                return result;
            }

            public CircleList parse(Object contents) {
                CircleList list = null;
                try {
                    String json = contents.toString();
                    // Cached per account but without a page check, so page 2 overwrites page 1 and
                    // CircleIndesListCache returns the most recently loaded page.
                    saveCacheStr("CircleIndesList", "CircleIndesList_" + getAccountid(), json);
                    Gson gson = new Gson();

                    list = gson.fromJson(json, CircleList.class);
                } catch (Exception e) {
                    Log.e("CircleIndesList", e.toString());
                }
                return list;
            }
        });
    }

    public CircleList CircleIndesListCache() {
        CircleList list = null;
        try {
            // Errors are swallowed silently and null is returned.
            String json = getCacheStr("CircleIndesList", "CircleIndesList_" + getAccountid());
            Gson gson = new Gson();
            list = gson.fromJson(json, CircleList.class);
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 圈子成员
     *
     * @param id
     * @param pageCount
     * @param callBack
     */
    public void CircleMembers(final String id, final int page, String pageCount, RequestCallBack<List<CircleMember>> callBack) {
        UrlParams params = new UrlParams();
        // The circle id is the only filter besides paging.
        params.put("id", id);
        params.put("pagecount", pageCount);
        setPage(page, params);
        client.get("app.php/Circles/circle_members", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<CircleMember> result = parse(contents);
                return result;
            }

            public List<CircleMember> parse(Object contents) {
                List<CircleMember> list = null;
                try {
                    String json = contents.toString();
                    // The first page is cached per circle under CircleMembers_ plus id.
                    if (page == 1) {
                        saveCacheStr("CircleMembers", "CircleMembers_" + id, json);
                    }

                    Gson gson = new Gson();
                    list = gson.fromJson(json, new TypeToken<List<CircleMember>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("CircleMembers", e.toString());
                }
                return list;
            }
        });
    }

    public List<CircleMember> CircleMembersCache(String id) {
        List<CircleMember> list = null;
        try {
            // Needs the same circle id to find its cached first page.
            String json = getCacheStr("CircleMembers", "CircleMembers_" + id);
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<List<CircleMember>>() {
            }.getType());

        } catch (Exception e) {
            Log.e("CircleMembersCache", e.toString());
        }
        return list;
    }

    /**
     * 圈子主题信息
     *
     * @param co_id
     * @param callBack
     */
    public void CircleTopicInfo(final String co_id, RequestCallBack<CircleTopic> callBack) {
        UrlParams params = new UrlParams();
        params.put("co_id", co_id);
        // Reads one topic for the signed-in viewer. Nothing is cached.
        params.put("u_id", getAccountid());
        client.get("app.php/Circles/conv_read", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {
                CircleTopic result = parse(contents);
                return result;
            }

            public CircleTopic parse(Object contents) {
                CircleTopic user = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();

                    user = gson.fromJson(str, CircleTopic.class);
                } catch (Exception e) {
                    Log.e("CircleTopicInfo", e.toString());
                }
                return user;
            }
        });

    }

    /**
     * 圈子创建or修改
     *
     * @param id
     * @param title
     * @param attributes
     * @param pass
     * @param iamge
     * @param content
     * @param callBack
     */
    public void circleAdd(String id, String title, String attributes, String pass, String iamge, String content, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        params.put("id", id);
        params.put("u_id", getAccountid());
        params.put("title", title);
        params.put("attributes", attributes);
        // The circle password is sent unencoded, unlike regist's password.
        params.put("pass", pass);
        params.put("image", iamge);
        params.put("content", content);
        client.get("app.php/Circles/add", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(str, String.class);
                } catch (Exception e) {
                    Log.e("circleAdd", e.toString());
                }
                return data;
            }
        });

    }

    /**
     * 圈子申请加入
     *
     * @param id
     */
    public void CircleJoinAdd(String id, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        params.put("id", id);
        params.put("u_id", getAccountid());
        // POST with the circle id and the signed-in account; the reply is read as a string.
        client.post("app.php/Circles/join_add", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String event = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();
                    event = gson.fromJson(str, String.class);
                } catch (Exception e) {
                    Log.e("CircleJoinAdd", e.toString());
                }
                return event;
            }
        });
    }

    /**
     * 圈子详情
     *
     * @param id
     * @param callBack
     */
    public void circlesRead(String id, RequestCallBack<CircleRead> callBack) {
        UrlParams params = new UrlParams();
        // Only the circle id is sent, so the reply carries no viewer-specific fields from this
        // request.
        params.put("id", id);
        client.get("app.php/Circles/read", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                CircleRead result = parse(contents);
                return result;
            }

            public CircleRead parse(Object contents) {
                CircleRead event = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();
                    event = gson.fromJson(str, CircleRead.class);
                } catch (Exception e) {
                    Log.e("circlesRead", e.toString());
                }
                return event;
            }
        });
    }

    /**
     * 圈子话题列表
     *
     * @param id
     * @param pageCount
     * @param callBack
     */
    public void CircleList(String id, final int page, final String pageCount, final RequestCallBack<List<CircleTopicList>> callBack) {
        UrlParams params = new UrlParams();
        params.put("id", id);
        params.put("pagecount", pageCount);
        setPage(page, params);
        // Unlike other list calls, pageCount is final, though parse never reads it.
        client.get("app.php/Circles/co_index", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {
                List<CircleTopicList> result = parse(contents);
                return result;
            }

            public List<CircleTopicList> parse(Object contents) {
                List<CircleTopicList> list = null;
                try {
                    String str = contents.toString();
                    // Every page of every circle overwrites one fixed entry. CircleListCache
                    // therefore returns the latest page of whichever circle was loaded last.
                    saveCacheStr("CircleList", "CircleList", str);

                    Gson gson = new Gson();
                    list = gson.fromJson(str, new TypeToken<List<CircleTopicList>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("CircleList", e.toString());
                }
                return list;
            }
        });

    }

    public List<CircleTopicList> CircleListCache() {
        List<CircleTopicList> list = null;
        try {
            // Returns that last stored page or null.
            String str = getCacheStr("CircleList", "CircleList");
            Gson gson = new Gson();
            list = gson.fromJson(str, new TypeToken<List<CircleTopicList>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 评论添加
     *
     * @param co_id
     * @param title
     * @param image
     * @param callBack
     */
    public void CircleCommAdd(String co_id, String title, String image, RequestCallBack<String> callBack) {

        UrlParams params = new UrlParams();
        // The author is the signed-in account, sent as uid; this circles endpoint takes uid rather
        // than u_id for comments.
        params.put("uid", getAccountid());
        params.put("co_id", co_id);
        params.put("title", title);
        params.put("image", image);
        client.get("app.php/Circles/comm_add", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String add = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();
                    add = gson.fromJson(str, String.class);
                } catch (Exception e) {
                    Log.e("CircleCommAdd", e.toString());
                }
                return add;
            }
        });
    }

    /**
     * 回复评论
     *
     * @param comm_id
     * @param co_id
     * @param title
     * @param callBack
     */
    public void replyCommentAdd(String comm_id, String co_id, String title, RequestCallBack<String> callBack) {

        UrlParams params = new UrlParams();

        // comm_id is the comment being answered and co_id the topic; title carries the text.
        params.put("uid", getAccountid());
        params.put("comm_id", comm_id);
        params.put("co_id", co_id);
        params.put("title", title);
        client.get("app.php/Circles/r_comm_add", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {

                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {

                String data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, String.class);

                } catch (Exception e) {
                    Log.e("replyCommentAdd", e.toString());
                }
                return data;
            }

        });
    }

    /**
     * 圈子话题添加or更新
     *
     * @param co_id
     * @param title
     * @param id
     * @param image
     * @param content
     * @param callBack
     */
    public void ciecleTopicAddorUpdate(String co_id, String title, String id, String image, String content, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        params.put("co_id", co_id);
        // The same endpoint adds or updates a topic; the id value, empty or not, is forwarded as
        // given.
        params.put("u_id", getAccountid());
        params.put("title", title);
        params.put("id", id);
        params.put("image", image);
        params.put("content", content);
        client.get("app.php/Circles/conv_add", params, new ResponseCallBack(context, callBack, true, true, true) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {

                String data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("ciecleTopicAddorUpdate", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 圈子搜索
     *
     * @param search
     * @param page
     * @param pageCount
     * @param callBack
     */
    public void circleSearch(String search, int page, String pageCount, RequestCallBack<CircleSearch> callBack) {
        UrlParams params = new UrlParams();
        // The signed-in account is sent as u_id together with the search text and paging. The
        // result is a single CircleSearch object.
        params.put("u_id", getAccountid());
        params.put("search", search);
        params.put("pagecount", pageCount);
        setPage(page, params);

        client.get("app.php/Circles/search", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                CircleSearch result = parse(contents);
                return result;
            }

            public CircleSearch parse(Object contents) {

                CircleSearch data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<CircleSearch>() {
                    }.getType());

                } catch (Exception e) {
                    Log.e("circleSearch", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 圈子评论删除
     *
     * @param co_id
     * @param callBack
     */
    public void circleCommentDel(String co_id, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        // Only the comment id is sent, with no account field.
        params.put("co_id", co_id);

        client.get("app.php/Circles/comm_del", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String objectString = contents.toString();
                    Gson gson = new Gson();
                    str = gson.fromJson(objectString, String.class);
                } catch (Exception e) {
                    Log.e("circleCommentDel", e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 圈子禁言
     *
     * @param co_id  评论ID
     * @param type   禁言状态
     * @param callBack
     */
    public void circleProhibit(String co_id, String type, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        // Both the id and the state flag come straight from the caller.
        params.put("co_id", co_id);
        params.put("type", type);
        client.get("app.php/Circles/gag_it", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String objectString = contents.toString();
                    Gson gson = new Gson();
                    str = gson.fromJson(objectString, String.class);
                } catch (Exception e) {
                    Log.e("ciecleProhibit", e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 圈子密码验证
     *
     * @param id
     * @param pass
     * @param callBack
     */
    public void cieclePassVerification(String id, String pass, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        params.put("id", id);
        // The entered password goes out unencoded.
        params.put("pass", pass);

        client.get("app.php/Circles/pass", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String objectString = contents.toString();
                    Gson gson = new Gson();
                    str = gson.fromJson(objectString, String.class);
                } catch (Exception e) {
                    Log.e("cieclePassVerification", e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 圈子加入查看
     *
     * @param id
     * @param callBack
     */
    public void CircleJoinSee(String id, RequestCallBack<CircleJoinSee> callBack) {
        UrlParams params = new UrlParams();
        params.put("id", id);
        // Queries the join state of the signed-in account for one circle.
        params.put("u_id", getAccountid());

        client.get("app.php/Circles/join_see", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                CircleJoinSee result = parse(contents);
                return result;
            }

            public CircleJoinSee parse(Object contents) {
                CircleJoinSee data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, CircleJoinSee.class);

                } catch (Exception e) {
                    Log.e("CircleJoinSee", e.toString());
                }
                return data;
            }
        });

    }

    /**
     * 圈子话题点赞
     *
     * @param co_id
     * @param callBack
     */
    public void zanTopic(String co_id, RequestCallBack<String> callBack) {

        UrlParams params = new UrlParams();
        // Like for the signed-in account; zanTopicDel undoes it with the same fields.
        params.put("u_id", getAccountid());
        params.put("co_id", co_id);

        client.get("app.php/Circles/zan_add", params, new ResponseCallBack(context, callBack, false, true, true) {
            @Override
            public Object getContent(Object contents) {

                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {

                String data = null;

                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, String.class);

                } catch (Exception e) {
                    Log.e("zanTopic", e.toString());
                }


                return data;

            }
        });
    }

    /**
     * 我的私信列表
     *
     * @param callBack
     */
    public void userMessageMyList(final int page, String pagecount, final RequestCallBack<List<PrivateLetter>> callBack) {
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        // The signed-in account is sent with paging.
        params.put("pagecount", pagecount);
        setPage(page, params);

        client.get("app.php/User/my_n_list", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {
                List<PrivateLetter> result = parse(contents);
                return result;
            }

            public List<PrivateLetter> parse(Object contents) {

                List<PrivateLetter> mList = null;
                try {
                    String json = contents.toString();
                    // Only page 1 is cached, under a fixed key that is not tied to the account.
                    if (page == 1) {
                        saveCacheStr("userMessageMyList", "userMessageMyList", json);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<PrivateLetter>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("userMessageMyList", e.toString());
                }
                return mList;
            }
        });
    }

    public List<PrivateLetter> userMessageMyListCache() {
        List<PrivateLetter> mList = null;
        try {
            // Returns the stored first page or null.
            String json = getCacheStr("userMessageMyList", "userMessageMyList");
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<PrivateLetter>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 私有信件消息
     *
     * @param callBack
     */
    public void MyMessageInfo(String u_id, final int page, String pageCount, RequestCallBack<List<MessageList>> callBack) {
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        // u_id names the other party in the conversation, and uid is the signed-in account.
        params.put("u_id", u_id);
        params.put("pagecount", pageCount);
        setPage(page, params);

        client.get("app.php/User/my_n_read", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<MessageList> result = parse(contents);
                return result;
            }

            public List<MessageList> parse(Object contents) {
                List<MessageList> mList = null;

                try {
                    String json = contents.toString();
                    // Every page of every conversation overwrites one fixed entry, so
                    // MyMessageInfoCache holds the last page loaded of whichever conversation came
                    // last.
                    saveCacheStr("MyMessageInfo", "MyMessageInfo", json);
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<MessageList>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("MyMessageInfo", e.toString());
                }
                return mList;
            }
        });
    }

    public List<MessageList> MyMessageInfoCache() {
        List<MessageList> mList = null;
        try {
            // Returns that last page or null.
            String json = getCacheStr("MyMessageInfo", "MyMessageInfo");
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<MessageList>>() {
            }.getType());

        } catch (Exception e) {
            Log.e("", e.toString());
        }
        return mList;
    }

    /**
     * 发送私信
     *
     * @param u_id
     * @param title
     * @param type
     * @param callBack
     */
    public void sendMessage(String u_id, String title, String type, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        params.put("u_id", u_id);
        // The sender is always the signed-in account. The message lists cached by
        // userMessageMyList and MyMessageInfo are not updated.
        params.put("uid", getAccountid());
        params.put("title", title);
        params.put("type", type);
        client.get("app.php/User/my_n_add", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String add = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();
                    add = gson.fromJson(str, String.class);
                } catch (Exception e) {
                    Log.e("sendMessage", e.toString());
                }
                return add;
            }
        });
    }

    /**
     * 评论我的
     *
     * @param callBack
     */
    public void commentMyList(final int page, String pagecount, RequestCallBack<List<CommentMy>> callBack) {
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        params.put("pagecount", pagecount);
        // The page is concatenated directly here, with the same text setPage would produce.
        params.put("page", page + "");

        client.get("app.php/User/comm_me_list", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {
                List<CommentMy> result = parse(contents);
                return result;
            }

            public List<CommentMy> parse(Object contents) {
                List<CommentMy> mList = null;
                try {
                    String json = contents.toString();
                    // Only page 1 is cached, under a key shared by all accounts.
                    if (page == 1) {
                        saveCacheStr("commentMyList", "commentMyList", json);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<CommentMy>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("commentMyList", e.toString());
                }

                return mList;
            }
        });
    }

    public List<CommentMy> commentMyListCache() {
        List<CommentMy> mList = null;
        try {
            // Returns the stored first page or null.
            String json = getCacheStr("commentMyList", "commentMyList");
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<CommentMy>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 我的评论
     *
     * @param callBack
     */
    public void myComment(final int page, String pagecount, RequestCallBack<List<CommentMy>> callBack) {
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        params.put("pagecount", pagecount);
        params.put("page", page + "");
        client.get("app.php/User/me_comm_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<CommentMy> result = parse(contents);
                return result;
            }

            public List<CommentMy> parse(Object contents) {
                List<CommentMy> mList = null;
                try {
                    String json = contents.toString();
                    // Only page 1 is stored, as the raw body.
                    if (page == 1) {
                        saveCacheStr("myComment", "myComment", json);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<CommentMy>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("myComment", e.toString());
                }

                return mList;
            }
        });
    }

    public List<MyComment> myCommentCache() {
        List<MyComment> mList = null;
        try {
            // Reads the first page stored by myComment but parses it into MyComment items, while
            // the request itself parses CommentMy items.
            String json = getCacheStr("myComment", "myComment");
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<MyComment>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 查看消息中心
     *
     * @param callBack
     */
    public void userSystemNewsRead(String n_id, RequestCallBack<MessageList> callBack) {
        UrlParams params = new UrlParams();
        // Only the message id is sent, with no account field.
        params.put("n_id", n_id);
        client.get("app.php/User/news_read", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                MessageList result = parse(contents);
                return result;
            }

            public MessageList parse(Object contents) {
                MessageList user = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    user = gson.fromJson(json, new TypeToken<MessageList>() {
                    }.getType());

                } catch (Exception e) {
                    Log.e("userSystemNewsRead", e.toString());
                }
                return user;
            }
        });
    }

    /**
     * 删除消息中心信息
     *
     * @param types  类别
     * @param callBack
     */
    public void delMessageInfo(String n_id, String types, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("n_id", n_id);
        params.put("types", types);

        // The body is not parsed, so the callback receives null from getContent; the three flags
        // are all true.
        client.get("/app.php/User/news_del", params, new ResponseCallBack(context, callBack, true, true, true) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                return null;
            }
        });
    }

    /**
     * 圈子-评论点赞
     *
     * @param callBack
     */
    public void zanCommAdd(String comm_id, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        // Likes a circle comment for the signed-in account; zanCommDel sends the same fields.
        params.put("comm_id", comm_id);
        params.put("u_id", getAccountid());
        client.get("app.php/Circles/zan_comm_add", params, new ResponseCallBack(context, callBack, true, true, true) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("", e.toString());
                }
                return data;
            }
        });

    }

    /**
     * 圈子-评论取消点赞
     *
     * @param callBack
     */
    public void zanCommDel(String comm_id, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        // Same fields as zanCommAdd. Only the first flag and the endpoint differ.
        params.put("comm_id", comm_id);
        params.put("u_id", getAccountid());
        client.get("app.php/Circles/zan_comm_del", params, new ResponseCallBack(context, callBack, false, true, true) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    LogOut.d("", e.toString());
                }


                return data;
            }
        });
    }

    /**
     * 圈子话题取消点赞
     *
     * @param callBack
     */
    public void zanTopicDel(String co_id, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        // Mirror of zanTopic on the delete endpoint.
        params.put("co_id", co_id);
        params.put("u_id", getAccountid());
        client.get("app.php/Circles/zan_del", params, new ResponseCallBack(context, callBack, false, true, true) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    LogOut.d("", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 评论删除
     *
     * @param comm_id
     * @param callBack
     */
    public void commentDel(String comm_id, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        // Only the comment id is sent.
        params.put("comm_id", comm_id);
        client.get("app.php/Circles/comment_del", params, new ResponseCallBack(context, callBack, true, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("commentDel", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 圈子退出或者删除
     *
     * @param id
     * @param u_id
     * @param callBack
     */
    public void circleJoinDel(String id, String u_id, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        params.put("id", id);
        // u_id comes from the caller rather than from getAccountid, so the same call can name the
        // current account or another member.
        params.put("u_id", u_id);
        client.get("app.php/Circles/join_del", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String objectString = contents.toString();
                    Gson gson = new Gson();
                    str = gson.fromJson(objectString, String.class);
                } catch (Exception e) {
                    Log.e("circleJoinDel", e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 个人简介修改
     *
     * @param Content
     * @param callBack
     */
    public void userContentUpdate(String Content, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        // Updates the bio on the server only. The cached User and the myUserData entry keep the
        // old text until fetched again.
        params.put("uid", getAccountid());
        params.put("content", Content);
        client.get("app.php/User/user_content", params, new ResponseCallBack(context, callBack, false, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    str = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("userContentUpdate", "" + e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 获取收货地址列表
     *
     * @param callBack
     */
    public void addressList(RequestCallBack<List<Address>> callBack) {
        UrlParams params = new UrlParams();

        // Lists the signed-in account's addresses.
        params.put("uid", getAccountid());
        client.get("app.php/User/address_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<Address> result = parse(contents);
                return result;
            }

            public List<Address> parse(Object contents) {
                List<Address> mList = null;
                try {
                    String json = contents.toString();
                    // Cached per account under addressList_ plus uid, and overwritten on every
                    // reply.
                    saveCacheStr("addressList", "addressList_" + getAccountid(), json);
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<Address>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("addressList", "" + e.toString());
                }
                return mList;
            }
        });
    }

    public List<Address> addressListCache() {
        List<Address> addressList = null;
        try {
            // Reads the current account's entry; after switching accounts it looks under the new
            // uid.
            String json = getCacheStr("addressList", "addressList_" + getAccountid());
            Gson gson = new Gson();
            addressList = gson.fromJson(json, new TypeToken<List<Address>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressList;
    }

    /**
     * 添加修改收货地址
     *
     * @param a_id     //地址id 新增传‘’
     * @param tel      //电话号码
     * @param name     //姓名
     * @param city     //城市名
     * @param address  //具体地址
     * @param callBack
     */
    public void addressAddorUpdate(String a_id, String tel, String name, String city, String address, String home, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        // a_id is forwarded as given, together with the signed-in uid. The cached address list is
        // not refreshed here.
        params.put("a_id", a_id);
        params.put("uid", getAccountid());
        params.put("tel", tel);
        params.put("name", name);
        params.put("city", city);
        params.put("address", address);
        params.put("home", home);

        client.get("app.php/User/address_add", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    str = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("addressAddorUpdate", "" + e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 删除收货地址
     *
     * @param a_id
     * @param callBack
     */
    public void addressDel(String a_id, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        // Only the address id is sent, with no account field. The cached address list keeps the
        // removed entry until addressList runs again.
        params.put("a_id", a_id);
        client.get("app.php/User/address_del", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {

                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    str = gson.fromJson(json, String.class);

                } catch (Exception e) {
                    Log.e("addressDel", "" + e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 获取省列表
     *
     * @param callBack
     */
    public void sheng(RequestCallBack<List<Province>> callBack) {

        UrlParams params = new UrlParams();

        // No parameters are sent. The reply is cached under one key and parsed into Province
        // items.
        client.get("app.php/User/sheng", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<Province> result = parse(contents);
                return result;
            }

            public List<Province> parse(Object contents) {
                List<Province> mList = null;
                try {
                    String json = contents.toString();
                    saveCacheStr("sheng", "sheng", json);
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<Province>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("sheng", "" + e.toString());
                }
                return mList;
            }
        });

    }

    public List<Province> shengCache() {
        List<Province> mList = null;
        try {
            // Returns the stored list or null.
            String json = getCacheStr("sheng", "sheng");
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<Province>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 城市列表
     *
     * @param callBack
     */
    public void cityList(final String sheng_id, RequestCallBack<List<City>> callBack) {

        UrlParams params = new UrlParams();
        params.put("sheng_id", sheng_id);
        client.get("app.php/User/shi", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {

                List<City> result = parse(contents);
                return result;
            }

            public List<City> parse(Object contents) {
                List<City> mList = null;

                try {
                    String json = contents.toString();
                    // Cached per parent id, so sheng_id "11" uses key cityList_11.
                    saveCacheStr("cityList", "cityList_" + sheng_id, json);
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<City>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("cityList", e.toString());
                }
                return mList;
            }
        });
    }

    public List<City> cityListCache(String sheng_id) {
        List<City> mList = null;
        try {
            // Must be given the same sheng_id string to find its entry.
            String json = getCacheStr("cityList", "cityList_" + sheng_id);
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<City>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 区域列表
     *
     * @param callBack
     */
    public void areaList(final String shi_id, RequestCallBack<List<Area>> callBack) {

        UrlParams params = new UrlParams();
        params.put("shi_id", shi_id);
        client.get("app.php/User/qu", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {

                List<Area> result = parse(contents);
                return result;
            }

            public List<Area> parse(Object contents) {
                List<Area> mList = null;
                try {
                    String json = contents.toString();
                    // The key is built from "areaList", "_" and shi_id, so shi_id "5" gives
                    // areaList_5, the same string cityList's pattern would produce.
                    saveCacheStr("areaList", "areaList" + "_" + shi_id, json);
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<Area>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("areaList", e.toString());
                }
                return mList;
            }
        });
    }

    public List<Area> arealistCache(String shi_id) {
        List<Area> mList = null;
        try {
            // Rebuilds the same key from shi_id. A different id, or none stored, yields null.
            String json = getCacheStr("areaList", "areaList" + "_" + shi_id);
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<Area>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * @param orders
     * @param u_id
     * @param p_id
     * @param price
     * @param a_id
     * @param balance
     * @param callBack
     */
    public void balance(String orders, String u_id, String p_id, String price, String a_id, String balance, String type, String content, RequestCallBack<Balance> callBack) {

        UrlParams params = new UrlParams();

        // The payer is the signed-in account as uid, and u_id is a second account supplied by the
        // caller. Prices are forwarded as strings with no local checks.
        params.put("uid", getAccountid());
        params.put("p_id", p_id);
        params.put("orders", orders);
        params.put("u_id", u_id);
        params.put("a_id", a_id);
        params.put("price", price);
        params.put("balance", balance);
        params.put("type", type);
        params.put("content", content);

        client.get("app.php/Index/balance", params, new ResponseCallBack(context, callBack, false, true, false) {
            @Override
            public Object getContent(Object contents) {
                Balance result = parse(contents);
                return result;
            }

            public Balance parse(Object contents) {
                Balance data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, Balance.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return data;
            }

        });
    }

    /**
     * @param orders
     * @param u_id
     * @param p_id
     * @param price
     * @param a_id
     * @param balance
     * @param callBack
     */
    public void balanceart(String orders, String u_id, String p_id, String price, String a_id, String balance, String artcoins, String art_type, String paysuss, String type, String content, RequestCallBack<Balance> callBack) {

        UrlParams params = new UrlParams();

        // Same fields as balance plus artcoins, art_type and paysuss, sent to a separate endpoint.
        // The reply is parsed into the same Balance type.
        params.put("uid", getAccountid());
        params.put("p_id", p_id);
        params.put("orders", orders);
        params.put("u_id", u_id);
        params.put("a_id", a_id);
        params.put("price", price);
        params.put("balance", balance);
        params.put("artcoins", artcoins);
        params.put("paysuss", paysuss);
        params.put("type", type);
        params.put("art_type", art_type);
        params.put("content", content);

        client.get("app.php/Index/blalancenew", params, new ResponseCallBack(context, callBack, false, true, false) {
            @Override
            public Object getContent(Object contents) {
                Balance result = parse(contents);
                return result;
            }

            public Balance parse(Object contents) {
                Balance data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, Balance.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return data;
            }

        });
    }

    /**
     * 艺点支付成功回调  传入支付订单号
     *
     * @param o_id
     * @param callBack
     */
    public void reward(String o_id, RequestCallBack<Reward> callBack) {
        UrlParams params = new UrlParams();

        // Only the order id is sent; the reply is parsed into one Reward.
        params.put("o_id", o_id);
        client.get("app.php/User/reward", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                Reward result = parse(contents);
                return result;
            }

            public Reward parse(Object contents) {
                Reward data = null;
                try {
                    String str = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(str, Reward.class);
                } catch (Exception e) {
                    Log.e("reward", e.toString());
                }
                return data;

            }
        });
    }

    /**
     * 收益记录
     *
     * @param callBack
     */
    public void rewardList(String years, final int page, String pagecount, RequestCallBack<RewardRecord> callBack) {
        UrlParams params = new UrlParams();

        // The year filter and paging are sent for the signed-in account. The reply is one
        // RewardRecord object, never cached.
        params.put("uid", getAccountid());
        params.put("years", years);
        params.put("pagecount", pagecount);
        setPage(page, params);

        client.get("app.php/User/reward_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                RewardRecord result = parse(contents);
                return result;
            }

            public RewardRecord parse(Object contents) {
                RewardRecord data = null;
                try {
                    String str = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(str, RewardRecord.class);
                } catch (Exception e) {
                    Log.e("rewardList", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 申请提现
     *
     * @param aliCode
     * @param name    真实姓名
     * @param tel     联系电话
     * @param price   提现金额
     * @param callBack
     */
    public void withdrawals(String aliCode, String name, String tel, String price, final RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        // type is always "1". The account code, name, phone and amount are forwarded unchanged.
        params.put("type", "1");
        params.put("ali_code", aliCode);
        params.put("name", name);
        params.put("tel", tel);
        params.put("price", price);
        client.get("app.php/User/withdrawals", params, new ResponseCallBack(context, callBack, true, true, true) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    str = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("", e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 艺币充值
     *
     * @param callBack
     */
    public void artcoincharge(String code, final RequestCallBack<ArtcoinMoney> callBack) {
        UrlParams params = new UrlParams();
        // Sends the code for the signed-in account, and the reply is parsed into ArtcoinMoney. No
        // balance is updated locally.
        params.put("uid", getAccountid());
        params.put("code", code);

        client.get("app.php/Index/serialcation", params, new ResponseCallBack(context, callBack, true, true, true) {
            @Override
            public Object getContent(Object contents) {
                ArtcoinMoney result = parse(contents);
                return result;
            }

            public ArtcoinMoney parse(Object contents) {
                ArtcoinMoney add = null;
                try {
                    String str = contents.toString();
                    Gson gson = new Gson();
                    add = gson.fromJson(str, ArtcoinMoney.class);
                } catch (Exception e) {
                    Log.e("artcoin", e.toString());
                }
                return add;
            }
        });
    }

    /**
     * 艺点充值记录
     *
     * @param callBack
     */
    public void artcoinList(final int page, String pagecount, RequestCallBack<List<ArtcoinList>> callBack) {
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        params.put("pagecount", pagecount);
        setPage(page, params);

        client.get("app.php/User/artcoin_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<ArtcoinList> result = parse(contents);
                return result;
            }

            public List<ArtcoinList> parse(Object contents) {
                List<ArtcoinList> mList = null;
                try {
                    String json = contents.toString();
                    // Only page 1 is cached, under the ArtcoinList key.
                    if (page == 1) {
                        saveCacheStr("ArtcoinList", "ArtcoinList", json);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<ArtcoinList>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("ArtcoinList", e.toString());
                }
                return mList;
            }
        });
    }

    /**
     * 预售列表
     *
     * @param callBack
     */
    public void preList(final int page, String pagecount, RequestCallBack<List<PreList>> callBack) {
        UrlParams params = new UrlParams();
        // The signed-in account is sent with paging.
        params.put("uid", getAccountid());
        params.put("pagecount", pagecount);
        setPage(page, params);

        client.get("app.php/User/pre_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<PreList> result = parse(contents);
                return result;
            }

            public List<PreList> parse(Object contents) {
                List<PreList> mList = null;
                try {
                    String json = contents.toString();
                    // Only page 1 is stored, so preListCaChe returns the first page.
                    if (page == 1) {
                        saveCacheStr("preList", "preList", json);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<PreList>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("preList", e.toString());
                }
                return mList;
            }
        });
    }

    public List<PreList> preListCaChe() {
        List<PreList> mList = null;
        try {
            // Returns the stored first page or null.
            String json = getCacheStr("preList", "preList");
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<PreList>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 预售详情
     *
     * @param o_id
     * @param callBack
     */
    public void preRead(String o_id, RequestCallBack<PreRead> callBack) {

        UrlParams params = new UrlParams();
        // Only the order id is sent.
        params.put("o_id", o_id);
        client.get("app.php/User/pre_read", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {
                PreRead result = parse(contents);
                return result;
            }

            public PreRead parse(Object contents) {
                PreRead data = null;
                try {
                    String json = contents.toString();
                    // One fixed key for every o_id, so the cache holds the last order read.
                    saveCacheStr("preRead", "preRead", json);

                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<PreRead>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("preRead", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 收货
     *
     * @param o_id
     * @param callBack
     */
    public void postComd(String o_id, final RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        // Sends only the order id; the reply is read as a string.
        params.put("o_id", o_id);

        client.get("app.php/User/post_comd", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    str = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("postComd", e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 我卖出的列表
     *
     * @param pagecount
     * @param callBack
     */
    public void payList(String pagecount, final int page, RequestCallBack<List<PreList>> callBack) {
        // Parameters come as (pagecount, page), the reverse of the other paged calls, so callers
        // must pass them in that order.
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("pagecount", pagecount);
        setPage(page, params);

        client.get("app.php/User/pay_list", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<PreList> result = parse(contents);
                return result;
            }

            public List<PreList> parse(Object contents) {
                List<PreList> mList = null;

                try {
                    String json = contents.toString();
                    // Only page 1 is cached, under a key shared by all accounts.
                    if (page == 1) {
                        saveCacheStr("payList", "payList", json);
                    }

                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<PreList>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("payList", e.toString());
                }
                return mList;
            }
        });
    }

    public List<PreList> payListCache() {
        List<PreList> mList = null;
        try {
            // Returns the stored first page or null.
            String json = getCacheStr("payList", "payList");
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<PreList>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 我卖出的详情
     *
     * @param o_id
     * @param callBack
     */
    public void payRead(final String o_id, RequestCallBack<PreRead> callBack) {

        UrlParams params = new UrlParams();
        params.put("o_id", o_id);
        client.get("app.php/User/pay_read", params, new ResponseCallBack(context, callBack, false, false, true) {
            @Override
            public Object getContent(Object contents) {
                PreRead result = parse(contents);
                return result;
            }

            public PreRead parse(Object contents) {
                PreRead data = null;
                try {
                    String json = contents.toString();
                    // Cached per order, so o_id "9" uses key payRead_9, unlike preRead's fixed
                    // key.
                    saveCacheStr("payRead", "payRead_" + o_id, json);
                    Gson gson = new Gson();
                    data = gson.fromJson(json, PreRead.class);
                } catch (Exception e) {
                    Log.e("payRead", e.toString());
                }
                return data;
            }
        });
    }

    public PreRead payReadCache(String o_id) {
        PreRead data = null;
        try {
            // Needs the same o_id string to find the entry.
            String json = getCacheStr("payRead", "payRead_" + o_id);
            Gson gson = new Gson();
            data = gson.fromJson(json, PreRead.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 发货
     *
     * @param o_id
     * @param orderType //快递名称
     * @param state     //快递单号
     * @param callBack
     */
    public void postDeliver(String o_id, String orderType, String state, final RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        // The carrier name goes as order_type and the tracking number as state_order, as the
        // existing parameter notes say.
        params.put("o_id", o_id);
        params.put("order_type", orderType);
        params.put("state_order", state);

        client.get("app.php/User/post_deliver", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    str = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("postDeliver", e.toString());
                }
                return str;
            }
        });
    }

    /**
     * 获取余额
     *
     * @param callBack
     */
    public void getBalanceMoney(RequestCallBack<BalanceMoney> callBack) {
        UrlParams params = new UrlParams();

        // Requests the balance for the signed-in account. The result is never cached, so each
        // screen gets a fresh value.
        params.put("uid", getAccountid());

        client.get("app.php/User/balance", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                BalanceMoney result = parse(contents);
                return result;
            }

            public BalanceMoney parse(Object contents) {
                BalanceMoney data = null;
                try {
                    String str = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(str, BalanceMoney.class);

                } catch (Exception e) {
                    Log.e("balance", e.toString());
                }


                return data;

            }
        });
    }

    /**
     * 设置列表
     *
     * @param callBack
     */
    public void settingUser(RequestCallBack<SettingUser> callBack) {
        UrlParams params = new UrlParams();

        // Loads the settings for the signed-in account, parsed into one SettingUser.
        params.put("uid", getAccountid());
        client.get("app.php/User/set_up", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {

                SettingUser result = parse(contents);
                return result;
            }

            public SettingUser parse(Object contents) {

                SettingUser data = null;
                try {
                    String str = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(str, SettingUser.class);

                } catch (Exception e) {
                    Log.e("settingUser", e.toString());
                }
                return data;

            }
        });
    }

    /**
     * 修改用户登录密码校验
     *
     * @param callBack
     */
    public void updateUserPass(String rePass, String nePass, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        // Both passwords are sent unencoded.
        params.put("uid", getAccountid());
        params.put("re_pass", rePass);
        params.put("ne_pass", nePass);
        client.get("app.php/User/user_pass", params, new ResponseCallBack(context, callBack, true, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    str = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("updateUserPass", e.toString());
                }


                return str;

            }
        });
    }

    /**
     * 意见反馈
     *
     * @param callBack
     */
    public void userFeedBack(String content, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        // Sends feedback text for the signed-in account, and the reply is read as a string.
        params.put("uid", getAccountid());
        params.put("content", content);

        client.get("app.php/User/feedback", params, new ResponseCallBack(context, callBack, false, true, false) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    str = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("userFeedBack", e.toString());
                }
                return str;

            }
        });
    }

    /**
     * 绑定邮箱
     *
     * @param email
     * @param callBack
     */
    public void bindEmail(String email, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        params.put("uid", getAccountid());
        params.put("email", email);

        // The email is sent as given. The cached User is not updated with it.
        client.get("app.php/User/email", params, new ResponseCallBack(context, callBack, true, false, true) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                String str = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    str = gson.fromJson(json, String.class);
                } catch (Exception e) {
                    Log.e("bindEmail", e.toString());
                }
                return str;

            }
        });
    }

    /**
     * 资金流水页面数据
     *
     * @param page
     * @param pagecount
     * @param callBack
     */
    public void capitalFlow(final int page, String pagecount, RequestCallBack<List<CapitalFlow>> callBack) {
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("pagecount", pagecount);
        // Paged for the signed-in account.
        setPage(page, params);

        client.get("app.php/User/capital_flow", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<CapitalFlow> result = parse(contents);
                return result;
            }

            public List<CapitalFlow> parse(Object contents) {
                List<CapitalFlow> mList = null;
                try {
                    String json = contents.toString();
                    // Only page 1 is cached, per account under capitalFlow_ plus uid.
                    if (page == 1) {
                        saveCacheStr("capitalFlow", "capitalFlow_" + getAccountid(), json);
                    }
                    Gson gson = new Gson();
                    mList = gson.fromJson(json, new TypeToken<List<CapitalFlow>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("capitalFlow", e.toString());
                }
                return mList;
            }
        });
    }

    public List<CapitalFlow> capitalFlowCache() {
        List<CapitalFlow> mList = null;
        try {
            // Reads the current account's first page or null.
            String json = getCacheStr("capitalFlow", "capitalFlow_" + getAccountid());
            Gson gson = new Gson();
            mList = gson.fromJson(json, new TypeToken<List<CapitalFlow>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * 热门搜索
     *
     * @param callBack
     */
    public void searchHot(RequestCallBack<List<SearchHot>> callBack) {
        UrlParams params = new UrlParams();
        // No parameters are sent. The hot terms are the same for every account and are cached
        // under one key.
        client.get("app.php/Finds/search_key", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                List<SearchHot> result = parse(contents);
                return result;
            }

            public List<SearchHot> parse(Object contents) {

                List<SearchHot> mList = null;
                try {
                    String str = contents.toString();
                    saveCacheStr("searchHot", "searchHot", str);
                    Gson gson = new Gson();
                    mList = gson.fromJson(str, new TypeToken<List<SearchHot>>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("", e.toString());
                }
                return mList;
            }
        });
    }

    public List<SearchHot> searchHotCache() {
        List<SearchHot> mList = null;
        try {
            // Returns the stored terms or null.
            String str = getCacheStr("searchHot", "searchHot");
            Gson gson = new Gson();
            mList = gson.fromJson(str, new TypeToken<List<SearchHot>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mList;
    }

    public String getPasswordEncode(String pass) {
        // A null input is returned unchanged. Otherwise the bytes are Base64-encoded with
        // Base64.DEFAULT, which appends a newline that trim removes: "abc" encodes to "YWJj\n",
        // which becomes "YWJj". DEFAULT also breaks lines every 76 characters, so a 60-byte input
        // gives 80 characters with a newline inside, and trim keeps that one.
        String enPass = pass;
        if (pass != null) {
            enPass = Base64.encodeToString(pass.getBytes(), Base64.DEFAULT).trim();
        }
        return enPass;
    }

    public void setPage(int page, UrlParams params) {
        // Adds the page as decimal text, so page 1 becomes "1". Methods that cache only page 1
        // compare the same int that is sent here.
        params.put("page", "" + page);
    }

    /******************************
     * 缓存到本地
     ***********************************/

    public String getCacheStr(String title, String name) {
        // Null is the default, and the Gson-based cache readers turn a null string into a null
        // result. A missing entry therefore looks the same to callers as an unparsable one.
        return localDao.getString(title, name, null);
    }

    public void saveCacheStr(String title, String key, String data) {
        // The title picks the store and the key the entry, and each call overwrites any earlier
        // value for that pair.
        localDao.saveString(title, key, data);
    }


    public boolean isNetworkAvailable(Context ctx) {
        // Returns false when there is no ConnectivityManager or no connected active network. Only
        // when the network is up does it run ping, so the result means the network is up and the
        // ping host answered.
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnected()
                    && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                // ping waits for a child process, so this call blocks the calling thread for as
                // long as ping runs.
                final boolean pingResult = ping();
                return pingResult;
            }
        }
        return false;
    }

    public static final boolean ping() {
        try {
            // Only the host name is taken from the parsed address. The path and scheme are dropped
            // before it goes on the ping command line.
            String ip = android.net.Uri.parse(com.task.force.commonacc.sdk.utils.EnvironmentManager.overrideHost("http://www.baidu.com/")).getHost();// ping 的地址，可以换成任何一种可靠的外网
            Process p = null; // ping网址3次
            try {
                // -c 3 sends three probes and -w 100 caps the whole run at 100 seconds, which
                // bounds how long waitFor below can block.
                p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);
            } catch (IOException e) {
                // No ping program on this system: ask the address itself.
                try { return java.net.InetAddress.getByName(ip).isReachable(3000); } catch (IOException e2) { return false; }
            }
            // An exit status of 0 from ping means at least one reply came back; any other status,
            // or an interrupt while waiting, ends in false.
            if (p != null && p.waitFor() == 0) {
                return true;
            }
        } catch (InterruptedException e) {
        }
        return false;

    }

    /**
     * 获取消息中心列表
     *
     * @param callBack
     */
    public void getMessageList(final int page, final int pageCount, final RequestCallBack<MessageCenter> callBack) {
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        params.put("page", page + "");
        params.put("pagecount", pageCount + "");
        // Uses the two-argument ResponseCallBack constructor, so the three flags passed elsewhere
        // are left to its defaults.
        client.get("/app.php/User/news_list", params, new ResponseCallBack(context, callBack) {
            @Override
            public Object getContent(Object contents) {
                MessageCenter result = parse(contents);
                return result;
            }

            public MessageCenter parse(Object contents) {
                MessageCenter data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    // The reply is one MessageCenter object and is never cached.
                    data = gson.fromJson(json, new TypeToken<MessageCenter>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return data;
            }
        });
    }

    /**
     * 提交审批
     *
     * @param callBack
     */
    public void userAuthInfor(String a_id, String type, String order_code
            , String name, String tel, String order_image, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        // Sends the form fields and the image reference as given, for the signed-in account.
        params.put("uid", getAccountid());
        params.put("a_id", a_id);
        params.put("type", type);
        params.put("order_code", order_code);
        params.put("name", name);
        params.put("tel", tel);
        params.put("order_image", order_image);
        client.get("/app.php/User/authen", params, new ResponseCallBack(context, callBack) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                // The body is ignored, so getContent always yields null.
                return null;
            }
        });
    }

    /**
     * 上传鉴定证书
     */
    public void updataUserAuthImage(String filePath, final RequestCallBack<ImageAdd> callBack) {
        // Also uses a per-call client for the upload host, but posts to a User endpoint and sends
        // no type or plates field.
        NetHttpClient ctx = new NetHttpClient(context, "http://upload.example/");
        UrlParams params = new UrlParams();
        try {
            // A missing file is only logged, and the POST still runs without the image part.
            params.putFile("image", new File(filePath));
        } catch (FileNotFoundException e) {
            Log.e("updataUserAuthImage", e.toString());
        }
        ctx.post("app.php/User/image_add", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                ImageAdd result = parse(contents);
                return result;
            }

            public ImageAdd parse(Object contents) {
                ImageAdd data = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<ImageAdd>() {
                    }.getType());
                } catch (Exception e) {
                    Log.e("uploagingUserAuthImage", e.toString());
                }
                return data;
            }
        });
    }

    /**
     * 获取认证
     *
     * @param callBack
     */
    public void getUserAuthInfor(String a_id, RequestCallBack<UserAuthInfor> callBack) {
        UrlParams params = new UrlParams();

        // Only the record id is sent. The reply is parsed into UserAuthInfor and not cached.
        params.put("a_id", a_id);
        client.get("/app.php/User/authen_read", params, new ResponseCallBack(context, callBack) {
            @Override
            public Object getContent(Object contents) {
                UserAuthInfor result = parse(contents);
                return result;
            }

            public UserAuthInfor parse(Object contents) {
                UserAuthInfor data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<UserAuthInfor>() {
                    }.getType());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return data;
            }
        });
    }

    /**
     * 获取版本信息
     *
     * @param callBack
     */
    public void getVersionInfo(String uid, RequestCallBack<VersionInfo> callBack) {
        UrlParams params = new UrlParams();
        // The uid argument is sent under the key code, not uid.
        params.put("code", uid);
        client.post("/app.php/User/load", params, new ResponseCallBack(context, callBack, false, false, false) {
            @Override
            public Object getContent(Object contents) {
                VersionInfo result = parse(contents);
                return result;
            }

            public VersionInfo parse(Object contents) {
                VersionInfo data = null;
                try {
                    String json = contents.toString();

                    Gson gson = new Gson();
                    data = gson.fromJson(json, new TypeToken<VersionInfo>() {
                    }.getType());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return data;
            }
        });
    }

    /**
     * 删除私信
     *
     * @param callBack
     */
    public void delPrivateLetter(List<String> list, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();
        params.put("uid", getAccountid());
        // Joins the ids with "-" and drops the trailing dash: ["12","34"] builds "12-34-" and then
        // becomes "12-34". A null or empty list sends an empty u_id, and a null element is
        // appended as "null".
        String result = "";
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                result += list.get(i) + "-";
            }
            if (!TextUtils.isEmpty(result)) {
                result = result.substring(0, result.length() - 1);
            }
        }
        params.put("u_id", result);
        client.get("/app.php/User/my_n_del", params, new ResponseCallBack(context, callBack) {
            @Override
            public Object getContent(Object contents) {
                String result = parse(contents);
                return result;
            }

            public String parse(Object contents) {
                // The body is ignored, so getContent always yields null.
                return null;
            }
        });
    }

    /**
     * 查询某名字有关的私信
     *
     * @param callBack
     */
    public void selectName(String u_id, RequestCallBack<SelectName> callBack) {
        UrlParams params = new UrlParams();
        params.put("u_id", u_id);
        // POST with one user id. The reply is parsed into SelectName and not cached.
        client.post("app.php/User/my_n_read_nike", params, new ResponseCallBack(context, callBack
                , false, false, true) {
            @Override
            public Object getContent(Object contents) {
                SelectName data = parse(contents);
                return data;
            }

            public SelectName parse(Object contents) {
                SelectName selectName = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    selectName = gson.fromJson(json, SelectName.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return selectName;
            }
        });
    }

    /**
     * 更换设备前的搜索
     *
     * @param callBack
     */
    public void getSearchEquipmentList(String tel, String e_id, RequestCallBack<List<Equipment>> callBack) {
        UrlParams params = new UrlParams();

        // Sends the signed-in account with the phone number and device id being searched.
        params.put("uid", getAccountid());
        params.put("tel", tel);
        params.put("e_id", e_id);
        client.get("/app.php/User/shera_search", params, new ResponseCallBack(context, callBack) {
            @Override
            public Object getContent(Object contents) {
                List<Equipment> data = parse(contents);
                return data;
            }

            public List<Equipment> parse(Object contents) {
                List<Equipment> list = null;
                try {
                    String json = contents.toString();
                    Gson gson = new Gson();
                    // The reply is expected to be a JSON array of Equipment, and any other shape
                    // yields null.
                    list = gson.fromJson(json, new TypeToken<List<Equipment>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }
        });

    }

    /**
     * 推送提示
     *
     * @param callBack
     */
    public void sendJpushShare(String state, String uid, String macid, String types, String shareAccountUid, RequestCallBack<String> callBack) {
        UrlParams params = new UrlParams();

        // The uid argument goes as uid and the signed-in account as u_id, while shareAccountUid is
        // sent under content.
        params.put("uid", uid);
        params.put("state", state);
        params.put("u_id", getAccountid());
        params.put("mac_id", macid);
        params.put("types", types);
        params.put("content", shareAccountUid);
        client.get("/app.php/User/shera_push", params, new ResponseCallBack(context, callBack) {
            @Override
            public Object getContent(Object contents) {
                String datat = parse(contents);
                return datat;
            }

            public String parse(Object contents) {

                // The body is ignored, so getContent always yields null.
                return null;
            }
        });
    }
}
