package com.galmelix.client.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * A password is 6 to 16 digits or letters. The caller says what is wrong.
 */
public class PasswordValidator {

    public static boolean isValid(Context context, String password) {
        return !TextUtils.isEmpty(password) && password.matches("[0-9A-Za-z]{6,16}");
    }
}
