/*
 * Feeds BoeTracking up to 200 activity events, draining its background HandlerThread's looper
 * after each so every write has finished before the folder is inspected. The loop stops as soon as
 * the log folder holds more than one file or the live file is gone, that is, right after a
 * rotation. Every file in the folder is then joined, and the page of the last event written must
 * appear in quotes. This shows the event that found the log full was not dropped.
 */
package com.galmelix.trackingsdk.trackcore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.HandlerThread;

import com.galmelix.trackingsdk.beans.track.ActivityTrackingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Events are written to the tracking log; when the log is full it is rotated and the event that
 * found it full is still kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoeTrackingTest {

    @Test
    public void eventArrivingAtFullLogIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // handlerThread is a private static field, read by reflection so the test can drain its
        // looper through Robolectric's shadow.
        Field thread = BoeTracking.class.getDeclaredField("handlerThread");
        thread.setAccessible(true);
        HandlerThread handlerThread = (HandlerThread) thread.get(null);
        BoeTracking.init(app);
        // Draining once after init lets any work init queued finish before the first event is
        // sent.
        shadowOf(handlerThread.getLooper()).idle();
        File folder = app.getExternalFilesDir("trackLog2");
        File live = new File(folder, "tackEvent.txt");

        String page = null;
        // 200 only caps the loop; it ends earlier once a rotation is seen.
        for (int i = 1; i <= 200; i++) {
            page = "Page" + i + ";";
            ActivityTrackingBean bean = new ActivityTrackingBean();
            bean.setaCurrentPage(page);
            BoeTracking.trackEvent(bean);
            shadowOf(handlerThread.getLooper()).idle();
            if (folder.list().length > 1 || !live.exists()) {
                break;
            }
        }

        StringBuilder all = new StringBuilder();
        for (File file : folder.listFiles()) {
            all.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        // page keeps its trailing ";", so for the 57th event the search is for "\"Page57;\"" in
        // the joined text of all files.
        assertTrue(page + " missing", all.indexOf("\"" + page + "\"") >= 0);
    }
}
