/*
 * Fallback parser that accepts every parent, ignores hasPosition, and reports the child's
 * same-class sibling index from getChildIndex, or "[-]" when none is found.
 */
package com.galmelix.codelesstracker.parser.indexparser;

import android.view.View;
import android.view.ViewGroup;

public class OtherParser extends AbsParser {
    @Override
    public String parse(View view, ViewGroup parent, boolean hasPosition) {
        int childPosition = getChildIndex(parent, view);
        return "[" + (childPosition == NO_POSITION ? "-" : String.valueOf(childPosition)) + "]";
    }

    @Override
    public boolean instanceOf(View view) {
        return true;
    }
}
