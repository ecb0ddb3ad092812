/*
 * Formats and parses dates and turns durations into short text. The parsing methods switch the
 * process-wide default time zone to Asia/Shanghai, build their SimpleDateFormat (which captures
 * the default zone when constructed), parse with Locale.CHINA, and restore the previous zone id in
 * a finally block. Input strings are therefore read as Shanghai wall time whatever the device zone
 * is, though other threads see the changed default during the call. The duration helpers split
 * seconds into days, hours and minutes and label them with Chinese or English units.
 * getPastDaysInfoWithDate builds one E2TimeInfoData per day, oldest first.
 */
package com.galmelix.client.util;

import android.text.TextUtils;

import com.galmelix.client.e2.bean.E2TimeInfoData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD_HH_MM_SS_CHAR = "yyyy年MM月dd日 HH:mm:ss";
    public static final String MMM_DD = "yyyy年MM月";
    public final static String HH_MM = "HH:mm";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    private static final String [] DAY_OF_WEEK = {"日","一","二","三","四","五","六"};

    /**
     * Uses whatever default zone is current, not Shanghai.
     */
    public static String parseDateToString(Date date, String format){
        SimpleDateFormat dateFormat = new SimpleDateFormat(format,Locale.CHINA);
        return dateFormat.format(date);
    }
    /**
     * Sets both the system property and TimeZone's default. An unrecognised id makes
     * TimeZone.getTimeZone return GMT.
     */
    public static void resetTimeZone(String id){
        System.setProperty("user.timezone", id);
        TimeZone.setDefault(TimeZone.getTimeZone(id));
    }
    public static void setTimeZone(){
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and reformats it with format. Both formatters are
     * built while the zone is Shanghai, so the output is also Shanghai wall time. Empty or
     * unparseable input gives "".
     */
    public static String parseStringDateToString(String dateString,String format){
        if (TextUtils.isEmpty(dateString)){
            return "";
        }
        String id = TimeZone.getDefault().getID();
        setTimeZone();
        // This must come after setTimeZone, because the formatter keeps the default zone it saw
        // when it was constructed.
        SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS,Locale.CHINA);
        try {
            Date date = dateFormat.parse(dateString);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format,Locale.CHINA);
            return simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }finally{
            // Runs on both the return and the exception path, so the caller's zone always comes
            // back.
            resetTimeZone(id);
        }
    }

    /**
     * Empty or unparseable input yields the current time rather than null, so callers cannot tell
     * a failed parse from "now".
     */
    public static Date parseStringToDate(String dateString) {
        if (TextUtils.isEmpty(dateString)){
            return new Date();
        }
        String id = TimeZone.getDefault().getID();
        setTimeZone();
        SimpleDateFormat dateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS,Locale.CHINA);
        try {
            Date date = dateFormat.parse(dateString);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }finally{
            resetTimeZone(id);
        }
    }

    /**
     * Same as the fixed-pattern version but with a caller-supplied pattern, also read in Shanghai
     * time.
     */
    public static Date parseStringToDate(String dateString,String format) {
        if (TextUtils.isEmpty(dateString)){
            return new Date();
        }
        String id = TimeZone.getDefault().getID();
        setTimeZone();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format,Locale.CHINA);
        try {
            Date date = dateFormat.parse(dateString);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }finally{
            resetTimeZone(id);
        }
    }
    public static String getSimpleTimeMM_dd(long time,String format){
        Date date;
        try {
            date = new Date(time);
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
        // Unlike the parsers, this uses the device's default locale and the current default zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Converts milliseconds to "mm:ss", rounding to the nearest second. For example, 119600 ms
     * gives minute 1 and 59.6 s, which rounds to 60, so it carries to "02:00". Minutes above 99
     * print in full, such as "125:00".
     */
    public static String timeParse(long duration) {
        String time = "";
        long minute = duration / 60000;
        long seconds = duration % 60000;
        long second = Math.round((float)seconds/1000);
        if (second >= 60){
            minute++;
            second -= 60;
        }

        String m = "";
        if (minute<10){
            m += "0";
        }
        m += minute + ":";
        String s = "";
        if (second<10){
            s += "0";
        }
        s += second;
        time = m + s;
        return time;
    }

    /**
     * @param date :搜索基准时间
     * @param pastDays :往前推的天数
     */
    public static List<E2TimeInfoData> getPastDaysInfoWithDate(Date date,int pastDays){
        // A null date falls back to the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        //获取pastDays天前的DAY_OF_YEAR
        calendar.add(Calendar.DAY_OF_YEAR, -pastDays);
        List<E2TimeInfoData> dayInfoList = new ArrayList<>();
        // The loop runs pastDays times, adding a day before each read. From a base of the 10th
        // with pastDays 3, it moves back to the 7th and yields the 8th, 9th and 10th. A pastDays
        // of 0 or less gives an empty list.
        for(int i=pastDays - 1;i>=0;i--){
            // add() carries across the year boundary, so each step lands in the right year.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            Date tempDate= calendar.getTime();
            String mmDd = TimeUtils.parseDateToString(tempDate, MMM_DD);
            // Each entry gets the date, its year-month string, the day of month, the day of week
            // (1 to 7) and the Chinese weekday character.
            dayInfoList.add( new E2TimeInfoData(tempDate,mmDd,calendar.get( Calendar.DAY_OF_MONTH ),calendar.get(Calendar.DAY_OF_WEEK),DAY_OF_WEEK[day-1]));
        }
        return dayInfoList;
    }

    /**
     * Used as divisors below: 60 seconds per minute, 60 minutes per hour and 24 hours per day,
     * despite the names.
     */
    public static final int SECOND = 60;
    public static final int MINUTE = 60;
    public static final int HOUR = 24;
    public static final String S_SECOND = "秒";
    public static final String S_MINUTE = "分钟";
    public static final String S_HOUR = "小时";
    public static final String S_DAY = "天";
    public static final String E_S_SECOND = "s";
    public static final String E_S_MINUTE = "min";
    public static final String E_S_HOUR = "h";
    public static final String E_S_DAY = "D";

    /**
     * Takes seconds, or milliseconds when isUseMillis is set, and drops leftover seconds. For
     * example, 90300 s gives "01天01小时05分钟". One day and five minutes gives "01天0小时05分钟", because a
     * zero hour is kept whenever minutes follow.
     */
    public static String getStringTime(long time,boolean isUseMillis) {
        // Non-positive input returns this early. Positive input under one minute also ends in
        // "0分钟" through the last branch.
        if (time<=0){
            return "0分钟";
        }
        if (isUseMillis){
            time = time/1000;
        }
        long day = time / HOUR / MINUTE / SECOND;
        long hour = (time / MINUTE / SECOND )%HOUR;
        long minute = (time / SECOND )%MINUTE;
        String d = addPlaceHolderZero(day);
        String h = addPlaceHolderZero(hour);
        String m = addPlaceHolderZero(minute);
        if (day>0){
            if (minute>0){
                return d + S_DAY + h + S_HOUR + m + S_MINUTE;
            }else if (hour>0){
                return d + S_DAY + h + S_HOUR;
            }else{
                return d + S_DAY;
            }
        }else if (hour>0){
            if (minute>0){
                return h + S_HOUR + m + S_MINUTE;
            }else{
                return h + S_HOUR;
            }
        }else if (minute>0){
            return m + S_MINUTE;
        }else{
            return 0 + S_MINUTE;
        }
    }

    /**
     * Pads only 1 to 9; 0, values of 10 or more, and negatives are returned as plain digits.
     */
    public static String addPlaceHolderZero(long num){
        if (num>0 && num<10){
            return "0" + num;
        }else{
            return num + "";
        }
    }

    /**
     * Once a larger unit is present, hours and minutes always follow it. For example, 3600 s gives
     * "01h0min" and 90000 s gives "01D01h0min".
     */
    public static String getEnglishUnitTime(long time,boolean isUseMillis) {
        if (time<=0){
            return "0" + E_S_MINUTE;
        }
        if (isUseMillis){
            time = time/1000;
        }
        long day = time / HOUR / MINUTE / SECOND;
        long hour = (time / MINUTE / SECOND )%HOUR;
        long minute = (time / SECOND )%MINUTE;
        String d = addPlaceHolderZero(day);
        String h = addPlaceHolderZero(hour);
        String m = addPlaceHolderZero(minute);
        if (day>0){
            return d + E_S_DAY +  h + E_S_HOUR + m + E_S_MINUTE;
        }else if (hour>0){
            return h + E_S_HOUR + m + E_S_MINUTE;
        }else if (minute>0){
            return m + E_S_MINUTE;
        }else{
            return "0" + E_S_MINUTE;
        }
    }
}
