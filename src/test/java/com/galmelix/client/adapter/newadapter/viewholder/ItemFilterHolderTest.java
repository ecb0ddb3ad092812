/*
 * Checks that a filter row's tag selection follows the group it is bound to. One holder is
 * created, bound to the second group and then bound again to the third, and both of the third
 * group's tags are clicked. The adapter's selected list must then hold two entries.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.FilterLibFragmentAdapter;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryFilterItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * A filter group row of the filter drawer: its tags are tapped to select them.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemFilterHolderTest {

    /**
     * Builds a group whose sub-class list has one titled tag per argument, in argument order; with
     * no titles the list is empty.
     */
    private static IGalleryFilterItemBean group(String... titles) {
        IGalleryFilterItemBean group = new IGalleryFilterItemBean();
        ArrayList<IGalleryFilterFragmentBean> tags = new ArrayList<>();
        for (String title : titles) {
            IGalleryFilterFragmentBean tag = new IGalleryFilterFragmentBean();
            tag.setTitle(title);
            tags.add(tag);
        }
        group.setLstSubClass(tags);
        return group;
    }

    @Test
    public void aRowReusedFromTheSingleChoiceGroupTakesSeveralTags() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterLibFragmentAdapter adapter = new FilterLibFragmentAdapter(activity);
        ArrayList<IGalleryFilterItemBean> groups = new ArrayList<>();
        groups.add(group("油画"));
        groups.add(group("风景", "人物"));
        groups.add(group("山水", "花鸟"));
        adapter.setItemList(groups);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 1);
        // Binding position 1 before position 2 leaves the holder carrying the second group's state
        // when it takes the third.
        adapter.onBindViewHolder(holder, 1);
        // the same row, recycled for the third group
        adapter.onBindViewHolder(holder, 2);

        ViewGroup tags = holder.itemView.findViewById(R.id.itemFilterFragmentTagFlowLayout);
        // After the second bind, children 0 and 1 of the flow layout are the third group's two
        // tags.
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();

        assertEquals(2, adapter.getSelectedList().size());
    }
}
