package com.galmelix.client.dao;

import android.content.Context;

import com.galmelix.client.bean.eventbean.LoginEventBus;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in session after an old screen stored a login: the user it stored is saved again
 * through UserInfoUtil (which also keeps the user's token for the app's requests), as the current
 * login screen does, and the app is told that a user signed in.
 */
public class UserSession {

    public static void refresh(Context context) {
        UserBean user = UserInfoUtil.getInstance().getCacheUser();
        if (user != null) {
            UserInfoUtil.getInstance().saveUser(user);
        }
        EventBus.getDefault().post(new LoginEventBus());
    }
}
