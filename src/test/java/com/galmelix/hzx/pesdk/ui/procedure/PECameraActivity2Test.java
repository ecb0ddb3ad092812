package com.galmelix.hzx.pesdk.ui.procedure;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * First start of the camera screen with no permissions granted: it asks for the camera, then for
 * storage while the camera request is still open.
 */
@RunWith(RobolectricTestRunner.class)
public class PECameraActivity2Test {

    @Test
    public void storageRequestMadeWhileTheCameraRequestIsOpen_leavesTheScreenOpen() {
        // the screen's stand-in layout cannot be inflated by its onCreate, so the handler is
        // driven on the attached screen
        PECameraActivity2 camera = Robolectric.buildActivity(PECameraActivity2.class).get();

        // Android answers the storage request (102) at once, with empty results
        camera.onRequestPermissionsResult(102, new String[0], new int[0]);

        assertFalse(camera.isFinishing());
    }
}
