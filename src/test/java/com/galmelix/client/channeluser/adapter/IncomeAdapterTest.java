/*
 * Exercises the income details adapter in a RecyclerView: its footer row appears after one data
 * row and then goes away. Setting the same list repeatedly must leave the global layout listener
 * count unchanged. That count is read by reflection from the view tree observer, and the helper
 * that reads it is shared with UserAdapterTest.
 */
package com.galmelix.client.channeluser.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.channeluser.bean.IncomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The income details list's end row, shown after an empty later page and taken away again; rows
 * bound again leave no layout listeners behind.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeAdapterTest {

    /**
     * An UNSPECIFIED measure followed by a fixed full-screen layout, so findViewByPosition sees
     * laid-out rows.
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

        // The footer follows the single data row, at position 1.
        adapter.setShowFooter(true);
        layOut(list);
        assertNotNull(list.getLayoutManager().findViewByPosition(1));
        adapter.setShowFooter(false);
        layOut(list);

        assertNull(list.getLayoutManager().findViewByPosition(1));
    }

    /** The number of global layout listeners the observer holds (read from its private list). */
    static int globalLayoutListeners(ViewTreeObserver observer) throws Exception {
        // Reads the framework's private listener field; if that field is absent, getDeclaredField
        // throws and the test errors instead of passing.
        Field field = ViewTreeObserver.class.getDeclaredField("mOnGlobalLayoutListeners");
        field.setAccessible(true);
        Object listeners = field.get(observer);
        // A null field is counted as no listeners registered.
        if (listeners == null) {
            return 0;
        }
        // getDeclaredMethod searches only the runtime class itself, and setAccessible lets size be
        // called even when that class is not public.
        Method size = listeners.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        return (Integer) size.invoke(listeners);
    }

    @Test
    public void rowsBoundAgainLeaveNoLayoutListenersBehind() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Setting the list as content attaches it to a window, so the idled main looper lays it
        // out and its observer is the attached tree's one.
        activity.setContentView(list);
        IncomeAdapter adapter = new IncomeAdapter();
        list.setAdapter(adapter);
        IncomeBean.PromoteUserListBean row = new IncomeBean.PromoteUserListBean();
        row.setGoodsName("Frame E1");
        ArrayList<IncomeBean.PromoteUserListBean> rows = new ArrayList<>();
        rows.add(row);
        adapter.setDataList(rows);
        // Idling runs the pending layout, which binds the row before the baseline count is taken.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int before = globalLayoutListeners(list.getViewTreeObserver());

        // Five rebinds of the same list: if each one left a listener behind, the count would end 5
        // higher than the baseline.
        for (int i = 0; i < 5; i++) {
            adapter.setDataList(rows);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        // Position 0 must still be bound, so an equal count cannot come from nothing being laid
        // out.
        assertNotNull(list.getLayoutManager().findViewByPosition(0));
        assertEquals(before, globalLayoutListeners(list.getViewTreeObserver()));
    }
}
