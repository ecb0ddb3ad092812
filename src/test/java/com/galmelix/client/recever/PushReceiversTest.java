package com.galmelix.client.recever;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.DeeplinkDispatchActivity;
import com.galmelix.client.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/**
 * The push broadcasts reach the app's receivers through their manifest entries, as the push SDK and the system
 * send them: an opened notification goes to the link dispatcher; a language change sets the push alias again,
 * and the SDK's answer is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    @Test
    public void anOpenedNotificationReachesTheLinkDispatcher() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(app.getPackageName())
                .setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"9\",\"id\":\"5\"}")
                .putExtra(JPushInterface.EXTRA_ALERT, "新作品"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DeeplinkDispatchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"type\":\"9\",\"id\":\"5\"}", started.getStringExtra("receiver"));
        assertEquals("新作品", started.getStringExtra("alert"));
    }

    @Test
    public void aLanguageChangeSetsThePushAliasAgain() {
        UserBean user = new UserBean();
        user.setuId("10001");
        UserInfoUtil.getInstance().saveUser(user);
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        // LanguageReceiver asks for the alias; the SDK's answer reaches AppJPushMessageReceiver, which keeps it
        assertEquals("10001", LocalDao.getInstance().getString("jpushAlias", "jpushAlias", null));
    }
}
