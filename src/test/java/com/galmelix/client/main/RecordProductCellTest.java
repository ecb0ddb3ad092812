package com.galmelix.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.main.adapter.multiitem.record.HomeRecordProductlItemView;
import com.galmelix.client.main.model.record.RecordProductBean;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The repair-record list of the home tab: finished pictures open, pictures still being processed
 * or failed only tell the user, and the blank filler cell does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordProductCellTest {

    private static RecordProductBean product(String id, int state) {
        RecordProductBean bean = new RecordProductBean();
        bean.setId(id);
        bean.setImage("http://127.0.0.1/" + id + ".png");
        bean.setState(state);
        return bean;
    }

    private RecyclerView showList(List<String> clicks, RecordProductBean... items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(RecordProductBean.class, new HomeRecordProductlItemView(activity,
                (id, position) -> clicks.add(id + "@" + position)));
        adapter.setItems(Arrays.asList(items));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new ViewGroup.LayoutParams(1080, 1920));
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    @Test
    public void aFinishedPictureOpensWithItsIdAndPosition() {
        List<String> clicks = new ArrayList<>();
        RecyclerView list = showList(clicks, product("p1", 2), product("p2", 0));

        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();

        assertEquals(Arrays.asList("p2@1", "p1@0"), clicks);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_finish).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_finish).getVisibility());
    }

    @Test
    public void processingFailedAndBlankCellsDoNotOpen() {
        List<String> clicks = new ArrayList<>();
        RecordProductBean blank = new RecordProductBean();
        blank.setEmpty(true);
        RecyclerView list = showList(clicks, product("busy", 1), product("failed", 3), blank);

        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.pg_tv).getVisibility());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();

        assertTrue(clicks.isEmpty());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.pg_tv).getVisibility());
    }
}
