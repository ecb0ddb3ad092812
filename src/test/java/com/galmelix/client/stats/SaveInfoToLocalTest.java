/*
 * Checks how usage records are written to the stats file. The test application runs the base
 * initialisation in onCreate before the test body. The test then fixes the static curFile to
 * fileOne and writes one view record and one search record through the two helpers. Finally it
 * reads the file under the stats cache folder and parses each line with Gson into a StatsModel.
 */
package com.galmelix.client.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmelix.client.util.FileUtil;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Usage records are appended, one JSON object a line, to the current stats file in the cache
 * folder the uploaders read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SaveInfoToLocalTest.App.class)
public class SaveInfoToLocalTest {

    /**
     * Used as the run's application, so parentInit runs after super.onCreate and before the test
     * method.
     */
    public static class App extends BaseApplication {
        @Override
        public void onCreate() {
            super.onCreate();
            parentInit(false);
        }
    }

    @Test
    public void recordsAreAppendedAsJsonLines() throws Exception {
        // curFile is static state that picks the file records are appended to; pinning it to
        // fileOne makes the path built below match.
        SaveInfoToLocal.curFile = SaveInfoToLocal.fileOne;
        SaveInfoToLocal.saveInfo("view", "42", "work");
        SaveInfoToLocal.saveSearchInfo("oil painting");

        File file = new File(FileUtil.getCachePath(null, SaveInfoToLocal.STATS_FILE_NAME), SaveInfoToLocal.fileOne);
        assertTrue(file.exists());
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // One line per helper call, in call order: the view record first, the search record
        // second.
        assertEquals(2, lines.size());
        StatsModel first = new Gson().fromJson(lines.get(0), StatsModel.class);
        assertEquals("view", first.getAction());
        assertEquals("42", first.getActId());
        assertEquals("work", first.getType());
        StatsModel second = new Gson().fromJson(lines.get(1), StatsModel.class);
        // saveSearchInfo stores the action as "search" and the query as content.
        assertEquals("search", second.getAction());
        assertEquals("oil painting", second.getContent());
        // a record carries only the fields its helper set
        assertTrue(!lines.get(1).contains("actId"));
    }
}
