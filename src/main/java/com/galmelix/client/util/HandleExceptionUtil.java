/*
 * Turns failed network calls into user feedback: a toast, and for an expired login, clearing the
 * stored account and opening the login screen with the "token" argument. Two overloads take a
 * HeaderResponse and check its code against "com004". Three take a Throwable and branch on which
 * HttpBaseResponseUtils exception subclass it is. A throwable of no known type is printed, then
 * replaced by a resource message chosen by whether the network is reachable.
 */
package com.galmelix.client.util;

import android.content.Context;
import android.text.TextUtils;

import com.galmelix.client.R;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.LoginActivity;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import com.task.force.commonacc.sdk.http.HttpBaseResponseUtils;
import com.task.force.commonacc.sdk.utils.NetUtil;

public class HandleExceptionUtil {


    /**
     * 处理网络请求异常
     */

    public static void handleException(HeaderResponse headerResponse, Context context) {
        // A null response does nothing; the context is not checked here, but it reaches
        // LoginActivity on the expired-login path.
        if (headerResponse == null) return;
        // The code "com004" marks an expired login: the account id and the cached user info are
        // both cleared before the toast, and the login screen is opened with "token".
        if ("com004".equals(headerResponse.getCode())) {
            UserInfoUtil.getInstance().clearAccountId();
            LocalDao.getInstance().removeCmsUsrInfo();
            ToastUtils.showToast(headerResponse.getMessage());
            LoginActivity.startActivity(context, "token");
        } else {
            ToastUtils.showToast(headerResponse.getMessage());
        }
    }

    /**
     * 处理网络请求异常
     */

    public static void handleException(HeaderResponse headerResponse, Context context, boolean jump) {
        // This matches the two-argument form, except that jump=false clears the session silently,
        // with no toast and no login screen; other codes still show their message.
        if (headerResponse == null) return;
        if ("com004".equals(headerResponse.getCode())) {
            UserInfoUtil.getInstance().clearAccountId();
            LocalDao.getInstance().removeCmsUsrInfo();
            if (jump) {
                ToastUtils.showToast(headerResponse.getMessage());
                LoginActivity.startActivity(context, "token");
            }
        } else {
            ToastUtils.showToast(headerResponse.getMessage());
        }

    }

    /**
     * 处理网络请求异常
     */
    public static void handleException(Throwable e, Context context) {
        // A null context returns at once, so nothing is shown. e must not be null: no type matches
        // null, so it would reach e.printStackTrace().
        if (context == null) return;
        // The three tip types are shown by their own message. Only the token type also clears the
        // account id, and unlike the header overloads it leaves the cached user info in place.
        if (e instanceof HttpBaseResponseUtils.NetWorkTipException) {
            ToastUtils.showToast(e.getMessage());
        } else if (e instanceof HttpBaseResponseUtils.TipException) {
            ToastUtils.showToast(e.getMessage());
        } else if (e instanceof HttpBaseResponseUtils.NoneTipException){
            ToastUtils.showToast(e.getMessage());
        }  else if (e instanceof HttpBaseResponseUtils.TokenInvalidException) {
            UserInfoUtil.getInstance().clearAccountId();
            ToastUtils.showToast(e.getMessage());
            LoginActivity.startActivity(context, "token");
        }  else {
            // Any other throwable shows a resource message instead of its own: the generic failure
            // text while the network is up, the no-network text otherwise.
            e.printStackTrace();
            if (NetUtil.isNetworkAvailable(context)) {
                ToastUtils.showToast(R.string.none_tip_exception_message);
            } else {
                ToastUtils.showToast(R.string.common_net_not_availabe);
            }
        }
    }

    /**
     * 处理网络请求异常
     */
    public static void handleException(Throwable e, boolean needToLogin, Context context) {
        if (context == null) return;
        // The message is built first and shown once at the end, and only when needToLogin is true,
        // so needToLogin=false keeps every branch silent.
        String message = "";
        if (e instanceof HttpBaseResponseUtils.NetWorkTipException) {
            message = e.getMessage();
        } else if (e instanceof HttpBaseResponseUtils.TipException) {
            message = e.getMessage();
        } else if (e instanceof HttpBaseResponseUtils.NoneTipException){
            message = e.getMessage();
        }  else if (e instanceof HttpBaseResponseUtils.TokenInvalidException) {
            // The token branch leaves message empty, so no toast follows; the login screen opens
            // only if needToLogin is true.
            UserInfoUtil.getInstance().clearAccountId();
            if (needToLogin)
                LoginActivity.startActivity(context, "token");
        } else {
            e.printStackTrace();
            if (NetUtil.isNetworkAvailable(context)) {
                message = getStringById(R.string.none_tip_exception_message, context);
            } else {
                message = getStringById(R.string.common_net_not_availabe, context);
            }
        }
        // The empty check drops blank messages, such as the one from the token branch.
        if (needToLogin && CommonUtils.notEmpty(message))
            ToastUtils.showToast(message);
    }

    /**
     * 处理网络请求异常
     */
    public static void handleException(Throwable e, String errStr, Context context) {
        if (context == null) return;
        String message;
        // errStr replaces the generic text only for unknown throwables while the network is up;
        // when offline, the no-network text is shown even if errStr is given.
        message = e.getMessage();
        if (e instanceof HttpBaseResponseUtils.NetWorkTipException) {
            ToastUtils.showToast(message);
        } else if (e instanceof HttpBaseResponseUtils.TipException) {
            ToastUtils.showToast(message);
        } else if (e instanceof HttpBaseResponseUtils.NoneTipException){
            ToastUtils.showToast(message);
        }  else if (e instanceof HttpBaseResponseUtils.TokenInvalidException) {
            UserInfoUtil.getInstance().clearAccountId();
            ToastUtils.showToast(e.getMessage());
            LoginActivity.startActivity(context, "token");
        }  else {
            e.printStackTrace();
            if (TextUtils.isEmpty(errStr)) {
                if (NetUtil.isNetworkAvailable(context)) {
                    ToastUtils.showToast(getStringById(R.string.none_tip_exception_message, context));
                } else {
                    ToastUtils.showToast(getStringById(R.string.common_net_not_availabe, context));
                }
            } else if (NetUtil.isNetworkAvailable(context)) {
                ToastUtils.showToast(errStr);
            } else {
                ToastUtils.showToast(getStringById(R.string.common_net_not_availabe, context));
            }
        }
    }

    /**
     * A negative id returns null without a resource lookup; otherwise the context resolves the
     * string.
     */
    private static String getStringById(int id, Context context){
        if(id < 0){
            return null;
        }
        return context.getString(id);
    }
}
