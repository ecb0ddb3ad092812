/*
 * Checks that LocalDao's object store gives back a value saved under a key and returns null for
 * that key after clearObject. setUp resets the singleton by reflection before each test, so the
 * test calls getInstance on a cleared field.
 */
package com.galmelix.client.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/** The app's local store (LocalDao): what is saved under a name is read and cleared under it. */
@RunWith(RobolectricTestRunner.class)
public class LocalDaoTest {

    @Before
    public void setUp() throws Exception {
        // Sets the private static instance field to null so no instance left by an earlier test is
        // handed back.
        Field instance = LocalDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void clearObjectRemovesWhatSaveObjectSaved() {
        Context context = RuntimeEnvironment.getApplication();
        LocalDao dao = LocalDao.getInstance();
        dao.saveObject(context, "draft", Collections.singletonList("a"));
        assertEquals(Collections.singletonList("a"), dao.getObject(context, "draft"));

        dao.clearObject("draft");

        // After clearObject, reading the same key gives null rather than the old list.
        assertNull(dao.getObject(context, "draft"));
    }
}
