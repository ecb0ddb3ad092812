/*
 * Binds RecordProductBean items into HomeRecordProductlItemView cells and checks which cells pass
 * taps to the click callback and which status views they show. showList gives every item its own
 * holder and records each callback as "id@position" in the caller's list. Tests can therefore
 * assert on taps in order. In the shown cases, states 2 and 0 call back; states 1 and 3 and a bean
 * marked empty do not.
 */
package com.galmelix.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.main.adapter.multiitem.record.HomeRecordProductlItemView;
import com.galmelix.client.main.model.record.RecordProductBean;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

import com.task.force.commonacc.sdk.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The repair-record list of the home tab: finished pictures open, pictures still being processed
 * or failed only tell the user, and the blank filler cell does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RecordProductCellTest {

    @Before
    public void setUp() {
        // The image loader binds its requests to the application the SDK base keeps.
        ((BaseApplication) RuntimeEnvironment.getApplication()).parentInit(false);
    }

    /**
     * Builds the image URL from the id on the loopback address; state is the int the cell's
     * behaviour depends on.
     */
    private static RecordProductBean product(String id, int state) {
        RecordProductBean bean = new RecordProductBean();
        bean.setId(id);
        bean.setImage("http://127.0.0.1/" + id + ".png");
        bean.setState(state);
        return bean;
    }

    /**
     * Binds each item the way the record list does (MultiTypeAdapter with the record cell
     * registered for RecordProductBean) and returns the bound cells in order.
     */
    private List<View> showList(List<String> clicks, RecordProductBean... items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The callback receives the item id and the adapter position, and the lambda joins them,
        // e.g. "p2@1".
        adapter.register(RecordProductBean.class, new HomeRecordProductlItemView(activity,
                (id, position) -> clicks.add(id + "@" + position)));
        adapter.setItems(Arrays.asList(items));
        recyclerView.setAdapter(adapter);
        List<View> cells = new ArrayList<>();
        // A fresh holder for every position keeps each cell View separate, so all of them can be
        // tapped after binding.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MultiViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            cells.add(holder.itemView);
        }
        return cells;
    }

    @Test
    public void aFinishedPictureOpensWithItsIdAndPosition() {
        List<String> clicks = new ArrayList<>();
        List<View> list = showList(clicks, product("p1", 2), product("p2", 0));

        // Tapped in reverse order, so the expected list shows the log follows tap order and that
        // the position is the index the cell was bound at.
        list.get(1).performClick();
        list.get(0).performClick();

        assertEquals(Arrays.asList("p2@1", "p1@0"), clicks);
        // iv_finish shows on the state-2 cell and is gone on the state-0 cell, though both open.
        assertEquals(View.VISIBLE, list.get(0).findViewById(R.id.iv_finish).getVisibility());
        assertEquals(View.GONE, list.get(1).findViewById(R.id.iv_finish).getVisibility());
    }

    @Test
    public void processingFailedAndBlankCellsDoNotOpen() {
        List<String> clicks = new ArrayList<>();
        RecordProductBean blank = new RecordProductBean();
        blank.setEmpty(true);
        List<View> list = showList(clicks, product("busy", 1), product("failed", 3), blank);

        // The state-1 cell shows its progress text pg_tv.
        assertEquals(View.VISIBLE, list.get(0).findViewById(R.id.pg_tv).getVisibility());
        list.get(0).performClick();
        list.get(1).performClick();
        list.get(2).performClick();

        // None of the three taps reached the callback.
        assertTrue(clicks.isEmpty());
        // The empty filler cell hides pg_tv as well.
        assertEquals(View.GONE, list.get(2).findViewById(R.id.pg_tv).getVisibility());
    }
}
