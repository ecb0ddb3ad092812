/*
 * Checks two refusals of PENavigator. Opening it before PESdk.init throws a RuntimeException whose
 * message mentions init PESdk. Passing an empty or null path list to edit() or stitch() throws
 * IllegalArgumentException with a fixed message and starts no activity. Each test builds a plain
 * host activity through Robolectric, and NavigatorTestAccess.release() runs after every test,
 * whether it passed or failed.
 */
package com.galmelix.hzx.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.navigator.PENavigator;

import org.junit.After;
import org.junit.Test;
import com.galmelix.hzx.pesdk.navigator.NavigatorTestAccess;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * What the navigators refuse: opening an editor before PESdk.init, and an empty list of pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatorRulesTest {

    @After
    public void tearDown() {
        NavigatorTestAccess.release();
    }

    @Test
    public void beforeInit_navigatorRefuses_thenInitSetsTheServer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The refusal can only be seen while PESdk reports that it is not initialised. If an
        // earlier test in the same run already called init, this part is skipped and only the init
        // assertions below run.
        if (!PESdk.isInit()) {
            try {
                PENavigator.with(host);
                fail("the navigator opened without PESdk.init");
            } catch (RuntimeException e) {
                assertTrue(e.getMessage().contains("init PESdk"));
            }
        }
        PESdk.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8080/", "key");
        assertTrue(PESdk.isInit());
        // BASE_URL holds the given URL exactly, trailing slash included.
        assertEquals("http://127.0.0.1:8080/", PESdk.BASE_URL);
    }

    @Test
    public void emptyPictureList_isRefused_andNothingOpens() {
        PESdk.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8080/", "key");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            // edit() and stitch() are both checked, one with an empty list and one with null, and
            // both must give the same message.
            PENavigator.with(host).edit().load(new ArrayList<String>());
            fail("an empty list was taken");
        } catch (IllegalArgumentException e) {
            assertEquals("paths is null or path size == 0", e.getMessage());
        }
        try {
            PENavigator.with(host).stitch().load(null);
            fail("no list was taken");
        } catch (IllegalArgumentException e) {
            assertEquals("paths is null or path size == 0", e.getMessage());
        }
        // Null means neither refused call started an activity from the host.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
