/*
 * Opens FindFilterActivity against a signed-in StandInSession whose class list holds one class
 * with two subclasses and one class with none, then checks that every title appears on the screen.
 * The qualifiers fix the screen size and density for the run. The screen is started through a host
 * activity, and its intent is taken back from the host's shadow.
 */
package com.galmelix.client.ui.findSubUi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.galmelix.client.StandInSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The filter page of Find: each class shows its title and then its subclasses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FindFilterActivityTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aClassWithoutSubclassesShowsItsTitleBesideTheOthers() throws Exception {
        // Class 1 has two subclasses, and class 2 has no lstSubClass field at all, which is the
        // case under test.
        session.server.seed("ig-rs/find/getClasses.action", "{\"lstClass\":["
                + "{\"id\":\"1\",\"title\":\"年代\",\"type\":3,\"lstSubClass\":[{\"id\":\"11\",\"title\":\"宋\"},{\"id\":\"12\",\"title\":\"元\"}]},"
                + "{\"id\":\"2\",\"title\":\"题材\",\"type\":3}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FindFilterActivity.start(host);
        FindFilterActivity filter = Robolectric.buildActivity(FindFilterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = filter.getWindow().getDecorView();

        assertNotNull(session.awaitRequest("ig-rs/find/getClasses.action"));
        // Only the title of the class without subclasses is waited for; the other texts come from
        // the same answer, so they are then checked directly.
        assertTrue(StandInSession.await(() -> StandInSession.findText(root, "题材") != null));
        assertNotNull(StandInSession.findText(root, "年代"));
        assertNotNull(StandInSession.findText(root, "宋"));
        assertNotNull(StandInSession.findText(root, "元"));
    }
}
