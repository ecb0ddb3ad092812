/*
 * Reads a three-page picture book in FullScreenReadActivity2 against a local server. setUp seeds
 * the pages into ig-rs/pictureBook/previewPictureBook, and the empty-book test overrides that
 * seed. Each test starts the reader the way a caller does, through startFullScreenReadActivity on
 * a plain host activity, and then waits on the page-number text. Page turns are clicks on the next
 * and previous buttons, after which the main looper's clock is advanced until the page number
 * changes.
 */
package com.galmelix.client.picturestory.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.UserBean;
import com.galmelix.client.util.UserInfoUtil;
import com.galmelix.client.util.Constant;
import com.common.core.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Reading a bought picture book full-screen: its pages come from the server, the first one shows
 * with its title and page count, "next" turns to the last page and "previous" back.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenReadActivity2Test {
    /**
     * Three pages with distinct titles and image sizes; the "/ 3" the reader shows counts these
     * three productList entries.
     */
    private static final String PAGES = "{\"drawlistId\":\"801\",\"productList\":["
            + "{\"title\":\"清晨\",\"worksImageWM\":\"${base}files/work1.png\",\"isGif\":\"0\",\"plates\":1,\"imageWidth\":\"64\",\"imageHeight\":\"48\"},"
            + "{\"title\":\"午后\",\"worksImageWM\":\"${base}files/work2.png\",\"isGif\":\"0\",\"plates\":1,\"imageWidth\":\"48\",\"imageHeight\":\"64\"},"
            + "{\"title\":\"夜晚\",\"worksImageWM\":\"${base}files/work3.png\",\"isGif\":\"0\",\"plates\":1,\"imageWidth\":\"64\",\"imageHeight\":\"64\"}]}";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
        // IndexActivity names the device at every start, before any screen sends a request
        Constant.DEVICEID = AppUtils.generateDeviceId(RuntimeEnvironment.getApplication());
        UserBean user = new UserBean();
        user.setuId("10001");
        user.setuToken("stand-in-utoken-0001");
        UserInfoUtil.getInstance().saveUser(user);
        UserInfoUtil.getInstance().saveAccountId(user.getuId());
        // Seeded for every test; a test that needs other pages seeds the same path again before
        // opening the reader.
        server.seed("ig-rs/pictureBook/previewPictureBook", PAGES);
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms, about 10 seconds, each idling the main looper so that
        // results posted from background work are handled. The extra idle after the loop runs
        // whatever the last handled result posted in turn.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theBookIsReadPageByPage() throws Exception {
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        // 10002 is the screen type and "801" the book id; the assertion on the request below
        // checks that the id reaches the server as drawlistId.
        FullScreenReadActivity2.startFullScreenReadActivity(details, 10002, "801");
        Intent intent = shadowOf(details).getNextStartedActivity();
        FullScreenReadActivity2 reader = Robolectric.buildActivity(FullScreenReadActivity2.class, intent).setup().get();
        TextView pageNumber = reader.findViewById(R.id.pageNumberTv);
        // "1 / 3" means the first page of three; contentEquals is used because getText returns a
        // CharSequence.
        waitFor(() -> "1 / 3".contentEquals(pageNumber.getText()));

        assertEquals("801", server.last("ig-rs/pictureBook/previewPictureBook").param("drawlistId"));
        assertEquals("1 / 3", pageNumber.getText().toString());
        assertEquals("清晨", ((TextView) reader.findViewById(R.id.tv_activity_title)).getText().toString());

        reader.findViewById(R.id.nextPicBtn).performClick();
        // Advances the looper's clock by up to 20 steps of 100 ms, 2 seconds in all, with no real
        // sleeping, so any delayed main-thread work runs as the clock moves.
        for (int i = 0; i < 20 && !"2 / 3".contentEquals(pageNumber.getText()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertEquals("2 / 3", pageNumber.getText().toString());
        assertEquals("午后", ((TextView) reader.findViewById(R.id.tv_activity_title)).getText().toString());

        reader.findViewById(R.id.nextPicBtn).performClick();
        for (int i = 0; i < 20 && !"3 / 3".contentEquals(pageNumber.getText()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("3 / 3", pageNumber.getText().toString());
        // On the last page next is disabled while previous stays enabled, so turning stops at the
        // end.
        assertFalse(reader.findViewById(R.id.nextPicBtn).isEnabled());
        assertTrue(reader.findViewById(R.id.lastPicBtn).isEnabled());

        // lastPicBtn steps back one page, from 3 / 3 to 2 / 3.
        reader.findViewById(R.id.lastPicBtn).performClick();
        for (int i = 0; i < 20 && !"2 / 3".contentEquals(pageNumber.getText()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("2 / 3", pageNumber.getText().toString());
    }

    @Test
    public void aBookWithoutPagesOpensWithNothingToTurn() throws Exception {
        // Replaces the setUp seed with an empty productList for this test only.
        server.seed("ig-rs/pictureBook/previewPictureBook", "{\"drawlistId\":\"801\",\"productList\":[]}");
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        FullScreenReadActivity2.startFullScreenReadActivity(details, 10002, "801");
        Intent intent = shadowOf(details).getNextStartedActivity();
        FullScreenReadActivity2 reader = Robolectric.buildActivity(FullScreenReadActivity2.class, intent).setup().get();
        TextView pageNumber = reader.findViewById(R.id.pageNumberTv);
        // With no pages the reader still shows page 1, over a count of 0.
        waitFor(() -> "1 / 0".contentEquals(pageNumber.getText()));

        assertEquals("1 / 0", pageNumber.getText().toString());
        // Both buttons are disabled, so neither direction can move through an empty list.
        assertFalse(reader.findViewById(R.id.nextPicBtn).isEnabled());
        assertFalse(reader.findViewById(R.id.lastPicBtn).isEnabled());
    }
}
