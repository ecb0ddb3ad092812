/*
 * Checks that start on PullRefreshWrapper calls its pull-refresh listener once per refresh, and
 * never while the refresh flag is off.
 */
package com.galmelix.client.view.easyrecyclerview.pullrefresh;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshWrapperTest {

    @Test
    public void startRefreshesThroughThePullRefreshListener() {
        PullRefreshWrapper wrapper = new PullRefreshWrapper(RuntimeEnvironment.getApplication());
        AtomicInteger refreshes = new AtomicInteger();
        wrapper.setPullRefreshListener(refreshes::incrementAndGet);

        // finish ends the first refresh, so the second start counts again: two starts give a count
        // of 2.
        wrapper.start();
        wrapper.finish();
        wrapper.start();

        assertEquals(2, refreshes.get());
    }

    @Test
    public void refreshStaysOffWhileTheMasterSwitchIsOff() {
        PullRefreshWrapper wrapper = new PullRefreshWrapper(RuntimeEnvironment.getApplication());
        AtomicInteger refreshes = new AtomicInteger();
        wrapper.setPullRefreshListener(refreshes::incrementAndGet);

        // The flag set false wins over setEnable(true), so start makes no call and the count stays
        // 0.
        wrapper.setEnableRefreshFlag(false);
        wrapper.setEnable(true);
        wrapper.start();

        assertEquals(0, refreshes.get());
    }
}
