/*
 * Checks the add-frame guide's camera path under Robolectric. The add button records a permission
 * request, which the test reads, then it drains the intents started so far, grants the camera and
 * delivers the result itself. Only after that may the scanner be started, and no other screen may
 * follow it.
 */
package com.galmelix.client.ui.igallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galmelix.client.R;
import com.galmelix.client.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The guide for adding a frame: "add" asks for the camera and, once it is granted, opens the
 * scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIgalleryIntroductionActivityTest {

    @Test
    public void grantingTheCameraOpensTheScanner() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddIgalleryIntroductionActivity.launch(caller);
        AddIgalleryIntroductionActivity intro = Robolectric.buildActivity(AddIgalleryIntroductionActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        intro.findViewById(R.id.btnAdd).performClick();
        // The shadow keeps the last requested permissions and request code, which the result call
        // below must send back.
        ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // Drains every intent started so far, so the next one read can only come from the granted
        // result.
        while (shadowOf(intro).getNextStartedActivity() != null) {
            // the system's permission dialog
        }
        // Grants the camera in the application too, so a permission check made while handling the
        // result sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        intro.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        // Nothing may follow the scanner intent.
        assertNull(shadowOf(intro).getNextStartedActivity()); // the scanner alone, no photo picker
    }
}
