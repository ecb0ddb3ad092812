package com.galmelix.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.cms.CmsTestSupport;
import com.galmelix.client.util.UserInfoUtil;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Test support: the stand-in server the app is pointed at, the seeded account signed in as
 * UserInfoUtil keeps it, and a wait for the app's asynchronous requests (answered on the main
 * looper).
 */
public final class StandInSession {
    public final StandInServer server;

    private StandInSession(StandInServer server) {
        this.server = server;
    }

    /** Starts the stand-in with the default seed and points every app host at it; signed out. */
    public static StandInSession start() throws Exception {
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        UserInfoUtil.getInstance().clearAccountId();
        return new StandInSession(server);
    }

    /** The seeded account (uId 10001), as the login screens save it. */
    public StandInSession signIn() {
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        user.setNike("测试用户");
        user.setPhoneNo("13800000001");
        user.setPhoneCode("86");
        user.setHasLabelSetting("1");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        return this;
    }

    public void stop() {
        // requests still under way are answered, and their answers delivered, in this test rather than the next
        CmsTestSupport.stop(server);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits for the app to send a request to path. */
    public StandInServer.Recorded awaitRequest(String path) {
        await(() -> server.last(path) != null);
        return server.last(path);
    }

    /** The first shown TextView under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
