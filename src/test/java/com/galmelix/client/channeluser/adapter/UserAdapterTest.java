/*
 * Binds one promoted-user row in a RecyclerView attached to a window and records the global layout
 * listener count. It then rebinds the same list five times, idling the main looper after each, and
 * expects the same count plus a bound row at position 0.
 */
package com.galmelix.client.channeluser.adapter;

import static com.galmelix.client.channeluser.adapter.IncomeAdapterTest.globalLayoutListeners;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.channeluser.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

/**
 * The promoted users list: rows bound again leave no layout listeners behind.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAdapterTest {

    @Test
    public void rowsBoundAgainLeaveNoLayoutListenersBehind() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Attaching the list to a window lets the idled main looper lay it out and supplies the
        // observer whose listeners are counted.
        activity.setContentView(list);
        UserAdapter adapter = new UserAdapter();
        list.setAdapter(adapter);
        UserBean.PromoteUserListBean row = new UserBean.PromoteUserListBean();
        row.setNike("Lin");
        ArrayList<UserBean.PromoteUserListBean> rows = new ArrayList<>();
        rows.add(row);
        adapter.setDataList(rows);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The baseline is taken after the first bind, so only listeners added by the later rebinds
        // change the result.
        int before = globalLayoutListeners(list.getViewTreeObserver());

        for (int i = 0; i < 5; i++) {
            adapter.setDataList(rows);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(list.getLayoutManager().findViewByPosition(0));
        // A listener left behind by each rebind would show here as before + 5.
        assertEquals(before, globalLayoutListeners(list.getViewTreeObserver()));
    }
}
