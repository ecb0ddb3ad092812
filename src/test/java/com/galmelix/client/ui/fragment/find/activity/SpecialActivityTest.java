package com.galmelix.client.ui.fragment.find.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.ui.works.WorksInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * A special (feature article) on the find page: it is asked for by its s_id
 * (app.php/Finds/special_read) and shown; its cover opens the featured work's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the static LocalDao instance, so nothing kept from an earlier test is used.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Started on port 0; the app is pointed at it through baseUrl() and the galmelix.host
        // property.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and then running the main looper, about ten seconds at
     * most; a last idle runs work posted after the final check.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSpecialIsShownAndItsCoverOpensTheWork() throws Exception {
        // Special 3 features work p_id 7, with read_num 12; its content field holds escaped
        // markup.
        server.seedRaw("app.php/Finds/special_read", "{\"error_code\":\"0\",\"desc\":\"\",\"content\":{"
                + "\"s_id\":\"3\",\"p_id\":\"7\",\"title\":\"秋日山水\",\"nike\":\"Lin\",\"read_num\":\"12\","
                + "\"content\":\"&amp;lt;p&amp;gt;导语&amp;lt;/p&amp;gt;\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialActivity.start(host, "3");
        SpecialActivity activity = Robolectric.buildActivity(SpecialActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView title = activity.findViewById(R.id.tv_special_title);
        // The title arriving shows special_read was answered and bound.
        waitFor(() -> "秋日山水".contentEquals(title.getText()));

        assertEquals("3", server.last("app.php/Finds/special_read").param("s_id"));
        assertEquals("秋日山水", title.getText().toString());
        assertEquals("Lin", ((TextView) activity.findViewById(R.id.tv_author_name)).getText().toString());
        // The read count, 12, is shown inside fixed text on either side.
        assertEquals("刚刚12次阅读", ((TextView) activity.findViewById(R.id.tv_read_num)).getText().toString());

        // The cover opens the work page with the special's p_id, 7, as the id extra.
        activity.findViewById(R.id.iv_special_photo).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorksInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("id"));
    }
}
