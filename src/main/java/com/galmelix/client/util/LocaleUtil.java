/*
 * Maps the system locale onto the app's two supported languages, Chinese for any zh locale and
 * English for everything else. The app-level choice is kept in LocalDao, under the "sp" store's
 * "app_language" key, as "CH" or "EN". judgeAppLocaleWithSystem squares that stored choice with
 * the system: on first run it saves the system language, and later it applies the stored language
 * through changeAppLanguage when the two differ. refreshAppTask restarts at IndexActivity in a
 * cleared task so every screen is rebuilt. A duration formatter sits here as well.
 */
package com.galmelix.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.IndexActivity;

import java.util.Locale;

/**
 * 语言转化工具类
 */
public class LocaleUtil {

    /**
     * 获取系统的locale
     */
    public static Locale getSystemLocale(Context context) {
        Locale locale;
        // From API 24 the configuration holds a locale list whose first entry is the primary;
        // older versions have a single locale field.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
            Log.e("LOCALE_UTIL >>",context.getResources().getConfiguration().getLocales().toString()+"-------------------------------");
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale;
    }

    /**
     * 获取当前语言
     * return ：中文-zh_CN  ,英文-en_US
     */
    public static String getSystemLocaleStr(Context context) {
        Locale locale = getSystemLocale(context);
        String language = locale.getLanguage();
        Log.e("LOCALE_UTIL >>", "" + language);
        // Only the language part is checked, so zh-TW also gives zh_CN, and fr gives en_US.
        String locale1 = "zh_CN";
        if (language.equals("zh")) {
            locale1 = "zh_CN";
        } else {
            locale1 = "en_US";
        }
        return locale1;
    }

    /**
     * 打标签的语言格式，中文-zh_CN  ,英文-en_US
     * @param context
     * @return
     */
    public static String getTagSystemLocaleStr(Context context) {
        // This returns the same values by the same rule as getSystemLocaleStr and differs only in
        // the log tag.
        Locale locale = getSystemLocale(context);
        String language = locale.getLanguage();
        Log.e("LOCALE", "" + language);
        String locale1 = "zh_CN";
        if (language.equals("zh")) {
            locale1 = "zh_CN";
        } else {
            locale1 = "en_US";
        }
        return locale1;
    }

    /**
     * 跟随系统的语言，判断是中文还是英文///注意zh是系统语言的选择时中文，其他语言统一为英文
     *
     * @return
     */
    public static boolean isChinese(Context context) {
        boolean selectChinese = false;
        Locale locale = getSystemLocale(context);
        String language = locale.getLanguage();//注意zh是系统语言的选择时中文，其他语言统一为英文，
        Log.e("LOCALE", "" + language);
        // True only for language zh; every other language counts as English.
        if (language.equals("zh")) {
            selectChinese = true;
        } else {
            selectChinese = false;
        }
        return selectChinese;
    }

    /**
     * 改变app语言，h和en
     *
     * @param context
     * @param change  true:zh-ch,false:en
     */
    public static void changeAppLanguage(Context context, boolean change) {
        // This changes the shared resources configuration and the JVM default locale in place and
        // saves the choice. Views already inflated keep their text until they are recreated, which
        // is what refreshAppTask does.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Locale.CHINESE and Locale.ENGLISH carry no country, unlike the zh_CN and en_US strings
        // returned elsewhere.
        Locale locale = change ? Locale.CHINESE : Locale.ENGLISH;
        // 应用用户选择语言
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        if (change) {
            LocalDao.getInstance().saveString("sp", "app_language", "CH");
        } else {
            LocalDao.getInstance().saveString("sp", "app_language", "EN");
        }
        Locale.setDefault(locale);
        resources.updateConfiguration(config, dm);
    }

    public static void refreshAppTask(Activity context) {
        Intent intent = new Intent(context, IndexActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the task and leaves
        // IndexActivity as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断app设置的语言是否与系统相同，
     *
     * @param context
     */
    public static String judgeAppLocaleWithSystem(Context context) {
        String app = LocalDao.getInstance().getString("sp", "app_language", "");
        // An empty stored value means no choice has been saved yet.
        if (TextUtils.isEmpty(app)) {
            //储存跟随系统的语言
            String language = isChinese(context) ? "CH" : "EN";
            LocalDao.getInstance().saveString("sp", "app_language", language);
            // On first run the configuration is left as it is, and the system language is returned
            // as zh_CN or en_US.
            return getSystemLocaleStr(context);
        } else {
            // Codes are compared, not locales. For example, a stored CH against a system EN
            // applies Chinese and returns zh_CN; when the codes match, nothing is changed.
            if (!app.equals(getSystemLanguage(context))) {
                boolean status = app.equals("CH") ? true : false;
                changeAppLanguage(context, status);
                return status ? "zh_CN" : "en_US";
            } else {
                return getSystemLocaleStr(context);
            }
        }
    }

    /**
     * 系统语言：中文-CH，其他-EN
     */
    private static String getSystemLanguage(Context context) {
        Locale locale = getSystemLocale(context);
        String language = locale.getLanguage();
        Log.e("LOCALE", "" + language);
        String locale1 = "CH";
        if (language.equals("zh")) {
            locale1 = "CH";
        } else {
            locale1 = "EN";
        }
        return locale1;
    }

    /**
     * 把毫秒时长格式化为 [时:]分:秒
     */
    public static String getGapTime(long timeGap) {

        // Example: 3,725,000 ms is 1 h, 2 min and 5 s, giving "1:02:05"; 65,000 ms gives "01:05",
        // because a zero hour is left out. Leftover milliseconds are dropped, and hours are not
        // zero-padded.
        long hour = timeGap / (1000 * 60 * 60);
        long minute = (timeGap - hour * (1000 * 60 * 60)) / (1000 * 60);
        long second = (timeGap - hour * (1000 * 60 * 60) - minute * (1000 * 60)) / (1000);
        StringBuilder stringBuilder = new StringBuilder();
        String hourStr = hour == 0 ? "" : (hour + ":");
        if (minute < 10) {
            if (second < 10) {
                stringBuilder.append(hourStr).append("0").append(minute).append(":").append("0").append(second);
            } else {
                stringBuilder.append(hourStr).append("0").append(minute).append(":").append(second);
            }
        } else {
            if (second < 10) {
                stringBuilder.append(hourStr).append(minute).append(":").append("0").append(second);
            } else {
                stringBuilder.append(hourStr).append(minute).append(":").append(second);
            }
        }
        return stringBuilder.toString();
    }

}
