/*
 * Saves a PicCollectionBean through PicDatabase's collection DAO and reads it back by the same
 * name. Both steps run on one worker thread, and get() blocks the test until that task returns its
 * result or throws its failure.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.roomdatabase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The sticker database: collections and their pictures, kept in PicDatabase. */
@RunWith(RobolectricTestRunner.class)
public class PicDatabaseTest {

    @Test
    public void aSavedCollectionIsFoundByItsName() throws Exception {
        final PicDatabase db = PicDatabase.getInstance(RuntimeEnvironment.getApplication());
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            String name = io.submit(() -> {
                db.getPicCollectionDao().insert(new PicCollectionBean("花"));
                return db.getPicCollectionDao().query("花").getName();
            }).get();
            assertEquals("花", name);
        } finally {
            // Shuts the worker down even when the lookup or the assertion fails.
            io.shutdown();
        }
    }
}
