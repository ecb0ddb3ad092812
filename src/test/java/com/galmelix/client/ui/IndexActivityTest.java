/*
 * Opens the home screen in a signed-in session at a fixed phone size with native text measuring,
 * taps the tab bar's centre button, and checks the prompt that appears. The prompt's confirm
 * button must be laid out with a nonzero size and read 同意, and clicking it must start the crop
 * picker. Each test starts the session before it runs and stops it afterwards.
 */
package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home screen's centre "+": its permission prompt shows a tappable 同意 that goes on to the picker
 * (texts measured natively at a phone's size, so a button row squeezed to 0 px shows here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexActivityTest {
    /**
     * Started and signed in before each test and stopped after it, so no test sees another's
     * server state.
     */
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
    public void thePlusPromptsAgreeHasASizeAndOpensThePicker() {
        // Storage reading is granted before the home screen exists; with it, the test expects the
        // agree click to start the picker at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // `startActivity` only builds the intent on the host; it is read back so the home screen
        // is built with the same extras it would really get.
        IndexActivity.startActivity(host, false);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Drains the queue of started screens, so the next read after the click returns only what
        // the click started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started on the way (none is under test here)
        }

        home.findViewById(R.id.nav_tab_bar_layout).findViewById(R.id.imageView).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        TextView agree = prompt.findViewById(R.id.tv_confirm);
        // Polls until layout gives the button a real width and height; a button row squeezed to 0
        // px keeps this false and the assertion fails.
        assertTrue(StandInSession.await(() -> agree.getWidth() > 0 && agree.getHeight() > 0));
        assertEquals("同意", agree.getText().toString());

        agree.performClick();
        // The agree click is expected to start the picker directly, as the first queued intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectPictureNewCropActivity.class.getName(), next.getComponent().getClassName());
    }
}
