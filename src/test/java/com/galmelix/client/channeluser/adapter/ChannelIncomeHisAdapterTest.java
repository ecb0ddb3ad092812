/*
 * Checks the trailing footer row of the withdrawal history adapter inside a real RecyclerView. The
 * footer is turned on and off after one data row, and it must stay when the data is set to null.
 * Rows are only found after a manual measure and layout, so every change is followed by layOut.
 */
package com.galmelix.client.channeluser.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.channeluser.bean.HistorysList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdrawal history list's end row, shown after an empty later page and taken away again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelIncomeHisAdapterTest {

    /**
     * Measure specs of 0 mean UNSPECIFIED with no size. The fixed 1080 × 1920 layout then gives
     * the layout manager room to place children, which findViewByPosition needs.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theEndRowIsShownAndTakenAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChannelIncomeHisAdapter adapter = new ChannelIncomeHisAdapter();
        list.setAdapter(adapter);
        HistorysList.HistorysBean row = new HistorysList.HistorysBean();
        row.setAliCode("lin@pay");
        row.setAmount("120");
        row.setCeeateTime("1700000000");
        List<HistorysList.HistorysBean> rows = new ArrayList<>();
        rows.add(row);
        adapter.setData(rows);
        layOut(list);

        // With one data row, the footer sits at position 1.
        adapter.setShowFooter(true);
        layOut(list);
        assertNotNull(list.getLayoutManager().findViewByPosition(1));
        adapter.setShowFooter(false);
        layOut(list);

        // Once the footer is hidden only position 0 is left, so position 1 has no view.
        assertNull(list.getLayoutManager().findViewByPosition(1));
    }

    @Test
    public void theEndRowStaysWhenTheRowsAreTakenAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChannelIncomeHisAdapter adapter = new ChannelIncomeHisAdapter();
        list.setAdapter(adapter);
        adapter.setShowFooter(true);
        // Null data set after the footer flag leaves the footer alone at position 0.
        adapter.setData(null);

        layOut(list);

        assertNotNull(list.getLayoutManager().findViewByPosition(0));
    }
}
