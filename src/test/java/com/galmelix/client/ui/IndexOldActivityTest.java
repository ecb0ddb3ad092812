/*
 * Starts the old main screen as if opened for an update, against a server seeded from a JSON file.
 * It waits for the hot-word request, then checks the page and tab shown, and that tapping another
 * tab turns the pager and renames the title. Setup clears static state kept between tests in the
 * same JVM and points the app's host property at the server; teardown undoes both.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.dao.LocalDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import stubs.server.StandInServer;

/**
 * The old main screen (IndexOldActivity): opened to update, it shows the "me" tab; it asks for the
 * hot search words (app.php/Finds/search_key); the bottom tabs turn its pages and set the title.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexOldActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Sets the private static `instance` of LocalDao to null through reflection, so the next
        // getInstance builds it afresh instead of carrying stored values from an earlier test.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A static flag, so it is reset by hand before each test.
        IndexOldActivity.isForeground = false;
        // Port 0 lets the server take any free port; `baseUrl` then gives the address actually
        // bound.
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        // The app reads this property for its host, so requests go to the local server; it is
        // cleared in tearDown.
        System.setProperty("galmelix.host", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("galmelix.host");
        server.stop();
    }

    @Test
    public void openedToUpdateItShowsTheMeTabAndTheTabsTurnThePages() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IndexOldActivity.startWithAutoUpdate(host, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        IndexOldActivity activity = Robolectric.buildActivity(IndexOldActivity.class, intent).setup().get();
        // The request leaves from a background thread, so this polls up to 300 × 10 ms = 3 s for
        // the server to record it.
        for (int i = 0; i < 300 && server.last("app.php/Finds/search_key") == null; i++) {
            Thread.sleep(10);
        }
        // Runs the main-thread callbacks, such as delivering the response, before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(server.last("app.php/Finds/search_key"));
        ViewPager pages = activity.findViewById(R.id.viewpager);
        // Page 3 with the third radio button checked is what opening with autoUpdate true shows.
        assertEquals(3, pages.getCurrentItem());
        assertTrue(((RadioButton) activity.findViewById(R.id.radioBtn3)).isChecked());

        // The click only queues the page change, so the looper is idled before the pager and title
        // are read.
        activity.findViewById(R.id.radioBtn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pages.getCurrentItem());
        // Tab 1 is expected to turn to page 1 and set the title to 发现.
        assertEquals("发现", ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString());
    }
}
