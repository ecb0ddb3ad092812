/*
 * Builds a TagFlowLayout over three labels with a TagAdapter that makes plain TextViews, records
 * each selection set the listener receives, and clicks child views directly. It expects single
 * choice: choosing 0 then 2 gives the sets {0} then {2} with only child 2 selected, and clicking 2
 * again gives an empty set. Adding a label to the same list and calling notifyDataChanged must
 * rebuild the row with four children.
 */
package com.galmelix.client.discovery.aircloudexhibition.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** The label row of the more-exhibitions screen: one label chosen at a time, a second tap unchooses it. */
@RunWith(RobolectricTestRunner.class)
public class ArtCloudTagRowTest {

    @Test
    public void oneLabelIsChosenAtATimeAndATapOnItAgainClearsTheChoice() {
        Context context = RuntimeEnvironment.getApplication();
        TagFlowLayout row = new TagFlowLayout(context);
        // Wrapped in an ArrayList so the list can grow later; the list from Arrays.asList cannot.
        List<String> labels = new ArrayList<>(Arrays.asList("油画", "国画", "版画"));
        row.setAdapter(new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(context);
                tv.setText(s);
                return tv;
            }
        });
        final List<Set<Integer>> chosen = new ArrayList<>();
        // Each set is stored in click order, and the assertions index them that way.
        row.setOnSelectListener((selectPosSet, position) -> chosen.add(selectPosSet));

        row.getChildAt(0).performClick();
        row.getChildAt(2).performClick();
        // The set is copied into a list so it can be compared with a list.
        assertEquals(Arrays.asList(0), new ArrayList<>(chosen.get(0)));
        assertEquals(Arrays.asList(2), new ArrayList<>(chosen.get(1)));
        assertFalse(row.getChildAt(0).isSelected());
        assertTrue(row.getChildAt(2).isSelected());

        row.getChildAt(2).performClick();
        // The third callback, for the second tap on label 2, carries no chosen position.
        assertTrue(chosen.get(2).isEmpty());

        // Labels arriving later rebuild the row.
        labels.add("雕塑");
        row.getAdapter().notifyDataChanged();
        // Three labels plus the added one give four children.
        assertEquals(4, row.getChildCount());
    }
}
