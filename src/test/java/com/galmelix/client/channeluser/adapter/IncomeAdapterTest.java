package com.galmelix.client.channeluser.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.channeluser.bean.IncomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The income details list's end row, shown after an empty later page and taken away again.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeAdapterTest {

    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theEndRowIsShownAndTakenAway() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        IncomeAdapter adapter = new IncomeAdapter();
        list.setAdapter(adapter);
        IncomeBean.PromoteUserListBean row = new IncomeBean.PromoteUserListBean();
        row.setGoodsName("Frame E1");
        row.setGoodsRoyalty("12.5");
        row.setCreateTime("1700000000");
        ArrayList<IncomeBean.PromoteUserListBean> rows = new ArrayList<>();
        rows.add(row);
        adapter.setDataList(rows);
        layOut(list);

        adapter.setShowFooter(true);
        layOut(list);
        assertNotNull(list.getLayoutManager().findViewByPosition(1));
        adapter.setShowFooter(false);
        layOut(list);

        assertNull(list.getLayoutManager().findViewByPosition(1));
    }
}
