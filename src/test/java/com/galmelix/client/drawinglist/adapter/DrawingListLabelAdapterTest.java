/*
 * Builds one DrawingListLabelAdapter row holding four labels, creates and binds its holder by
 * hand, and clicks the four label views in order. The test then checks that the selection stops at
 * three and that the fourth label's bean is left unselected.
 */
package com.galmelix.client.drawinglist.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryFilterItemBean;
import com.galmelix.client.view.flowView.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The drawing-list label picker allows three labels: a tap on a fourth label is taken back.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingListLabelAdapterTest {

    @Test
    public void aFourthLabelIsNotKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawingListLabelAdapter adapter = new DrawingListLabelAdapter(activity);
        IGalleryFilterItemBean row = new IGalleryFilterItemBean();
        row.setType("");
        ArrayList<IGalleryFilterFragmentBean> labels = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            IGalleryFilterFragmentBean label = new IGalleryFilterFragmentBean();
            label.setTitle("label" + i);
            labels.add(label);
        }
        row.setLstSubClass(labels);
        ArrayList<IGalleryFilterItemBean> rows = new ArrayList<>();
        rows.add(row);
        adapter.setItemList(rows);

        // A bare FrameLayout is enough as the parent, since the holder is created and bound
        // directly without a RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        FlowLayout flow = holder.itemView.findViewById(R.id.flowlayout_label);
        for (int i = 0; i < 4; i++) {
            // Clicks run synchronously, so selection state is settled before the assertions.
            flow.getChildAt(i).performClick();
        }

        assertEquals(3, adapter.getSelectedList().size());
        // The bean itself is checked, so the rejected fourth tap must not leave its select flag
        // set.
        assertFalse(labels.get(3).isSelect());
    }
}
