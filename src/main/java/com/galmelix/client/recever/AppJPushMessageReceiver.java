/*
 * Handles JPush results for tag and alias requests. A success is logged, and a successful alias is
 * also stored through LocalDao. Five listed error codes trigger a resend. For tags the resend is
 * one locale tag from LocaleUtil, and for the alias it is the account id from UserInfoUtil. Any
 * other code is only logged, and the check-tag and mobile-number callbacks just defer to the base
 * class.
 */
package com.galmelix.client.recever;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.util.LocaleUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.log.Logger;

import java.util.HashSet;
import java.util.Set;

public class AppJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = AppJPushMessageReceiver.class.getSimpleName();

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        //tag码 0 代表成功
        int errorCode = jPushMessage.getErrorCode();
        if (errorCode == 0) {
            Logger.YMM().e(jPushMessage.getTags().toString());
            Logger.YMM().e("set tag success!");
        } else if (errorCode == 6002 || errorCode == 6014 || errorCode == 6019 || errorCode == 6020 || errorCode == 6024) {
            //按系统语言重新设置tag
            Set<String> set = new HashSet<String>();
            // The resend passes a set holding only this one locale tag, whatever tags the failed
            // request carried.
            set.add(LocaleUtil.getTagSystemLocaleStr(context));
            // Sequence 2 is sent here and 1 for the alias resend; neither callback in this class
            // reads the sequence back.
            JPushInterface.setTags(context,2,set);

        } else {
            String messsage = "set tags Failed with errorCode = " + errorCode;
            Logger.YMM().e(TAG,messsage);
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        //别名 0 代表成功
        int errorCode = jPushMessage.getErrorCode();
        // Only a successful result writes the alias to LocalDao, with name and key both
        // "jpushAlias".
        if (errorCode == 0) {
            Logger.YMM().e(jPushMessage.getAlias());
            Logger.YMM().e("set alias success!");
            //保存jpushAlias 到本地
            LocalDao.getInstance().saveString("jpushAlias", "jpushAlias", jPushMessage.getAlias());
        } else if (errorCode == 6002 || errorCode == 6014 || errorCode == 6019 || errorCode == 6020 || errorCode == 6024) {
            int actionSequence = 1;
            // The resend runs once per failing result, so a repeated listed error code triggers
            // another resend each time, with no limit on attempts.
            JPushInterface.setAlias(context, actionSequence, UserInfoUtil.getInstance().getAccountid());
        } else {
            String messsage = "set alias Failed with errorCode = " + errorCode;
            Logger.YMM().e(TAG,messsage);
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
