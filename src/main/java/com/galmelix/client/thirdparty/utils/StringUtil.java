package com.galmelix.client.thirdparty.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Checks of what users type.
 */
public class StringUtil {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern PERSON_ID = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Chinese characters, letters, digits and underscores.
     */
    private static final Pattern NICK = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * An identity card number: 18 characters (the last may be X) or the old 15 digits.
     */
    public static boolean isValidPersonId(String id) {
        return id != null && PERSON_ID.matcher(id.trim()).matches();
    }

    public static boolean hasChinese(String s) {
        return s != null && CHINESE.matcher(s).find();
    }

    /**
     * A nickname of allowed characters only.
     */
    public static boolean isTrueNike(String name) {
        return !TextUtils.isEmpty(name) && NICK.matcher(name).matches();
    }

    /**
     * A nickname of allowed characters, 2 to 16 long.
     */
    public static boolean isTrueNikeName(String name) {
        return isTrueNike(name) && name.length() >= 2 && name.length() <= 16;
    }

    /**
     * URL-encodes text that goes into an HTTP header (a file name in a multipart header).
     */
    public static String encodeHeadInfo(String info) {
        if (info == null) {
            return "";
        }
        try {
            return URLEncoder.encode(info, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return info;
        }
    }
}
