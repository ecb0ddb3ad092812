/*
 * Checks that refresh and load-more reach the owner's listener. layout() builds a
 * com.common.core.refresh.TwinklingRefreshLayout on the application context, gives it a
 * RecyclerView child, and adds a listener that logs "refresh" and "loadmore" into calls. The tests
 * hold it as this package's TwinklingRefreshLayout, so the core class must be assignable to that
 * type. Each test starts an action, idles the main looper so posted work runs, and then checks the
 * log and the layout's state.
 */
package com.galmelix.client.thirdparty.view.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Refresh and load-more reach the owner's listener, each until it is finished.
 */
@RunWith(RobolectricTestRunner.class)
public class TwinklingRefreshLayoutTest {

    /**
     * Listener log, compared as a whole string so duplicates show up.
     */
    private final List<String> calls = new ArrayList<>();

    private com.common.core.refresh.TwinklingRefreshLayout layout() {
        com.common.core.refresh.TwinklingRefreshLayout layout =
                new com.common.core.refresh.TwinklingRefreshLayout(RuntimeEnvironment.getApplication());
        // The RecyclerView serves as the scrolled content the layout wraps.
        layout.addView(new RecyclerView(RuntimeEnvironment.getApplication()));
        layout.setOnRefreshListener(new com.common.core.refresh.RefreshListenerAdapter() {
            @Override
            public void onRefresh(com.common.core.refresh.TwinklingRefreshLayout refreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(com.common.core.refresh.TwinklingRefreshLayout refreshLayout) {
                calls.add("loadmore");
            }
        });
        return layout;
    }

    @Test
    public void startRefreshAsksOnceUntilFinished() {
        TwinklingRefreshLayout layout = layout();
        layout.startRefresh();
        // A second start while already refreshing does not reach the listener again; only one
        // "refresh" is expected below.
        layout.startRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.isRefreshing());
        // Finishing clears the refreshing state, and only then is load-more started and passed on.
        layout.finishRefreshing();
        assertFalse(layout.isRefreshing());
        layout.startLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[refresh, loadmore]", calls.toString());
    }

    @Test
    public void loadMoreOffAsksNothing() {
        TwinklingRefreshLayout layout = layout();
        // With load-more off, startLoadMore neither calls the listener nor enters the loading
        // state.
        layout.setEnableLoadmore(false);
        layout.startLoadMore();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
        assertFalse(layout.isLoadingMore());
    }
}
