/*
 * Builds the index for children of an AdapterView: the bracketed list position, or for an
 * ExpandableListView a header, footer, group, or group-and-child label decoded from the packed
 * position.
 */
package com.galmelix.codelesstracker.parser.indexparser;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class AdapterViewParser extends AbsParser {
    @Override
    public boolean instanceOf(View view) {
        return (view instanceof AdapterView);
    }

    @Override
    public String parse(View view, ViewGroup parent, boolean hasPosition) {
        // Without positions every item shares the same "[-]" index.
        if (!hasPosition) {
            return "[-]";
        }
        // This is the flat list position, which counts header rows too.
        int itemPosition = ((AdapterView) parent).getPositionForView(view);
        if (parent instanceof ExpandableListView) {
            ExpandableListView ev = (ExpandableListView) parent;
            long idxPos = ev.getExpandableListPosition(itemPosition);
            String exIdx = "";
            int type = ExpandableListView.getPackedPositionType(idxPos);
            // A null packed type means the flat position is a header or footer. For a footer, with
            // a count of 12, two footers and itemPosition 11, the index is 11 minus 10, which is
            // 1.
            if (type == ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                int insertionPoint = itemPosition;
                if (insertionPoint < ev.getHeaderViewsCount()) {
                    exIdx = "[header:" + insertionPoint + "]";
                } else {
                    insertionPoint -= ev.getCount() - ev.getFooterViewsCount();
                    exIdx = "[footer:" + insertionPoint + "]";
                }
            } else {
                int groupIndex = ExpandableListView.getPackedPositionGroup(idxPos);
                int childIdx = ExpandableListView.getPackedPositionChild(idxPos);
                // A child index of -1 marks a group row, for example "[group:3]" rather than
                // "[group:3,child:0]".
                if (childIdx == NO_POSITION) {
                    exIdx = "[group:" + groupIndex + "]";
                } else {
                    exIdx = "[group:" + groupIndex + ",child:" + childIdx + "]";
                }
            }
            String part1 = "ExpandableListViewItem";
            Log.d(part1, "@index = " + itemPosition + ", @exListIndicator = " + exIdx);
            return exIdx;
        }

        return "[" + itemPosition + "]";
    }
}
