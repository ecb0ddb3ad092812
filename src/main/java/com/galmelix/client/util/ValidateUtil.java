/*
 * Checks a password's length and shows a toast that names the problem when the check fails.
 */
package com.galmelix.client.util;

import android.content.Context;
import android.text.TextUtils;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.utils.ToastUtils;

public class ValidateUtil {
    public static boolean isPasswordVaidate(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.register_password_is_empty);
            return false;
        }
        // 密码长度6-16位
        if (password.length() < 6) {
            // Too short and too long share one message, so 5 and 17 characters both fail the same
            // way.
            ToastUtils.showToast(R.string.igallery_password_validate_tag);
            return false;
        }
        if (password.length() > 16) {
            ToastUtils.showToast(R.string.igallery_password_validate_tag);
            return false;
        }
        return true;

    }


}
