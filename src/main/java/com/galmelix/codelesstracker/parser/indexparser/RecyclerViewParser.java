/*
 * Indexes children of a RecyclerView by adapter position, giving "[-]" when positions are not
 * requested. The position is read directly from the RecyclerView or, for a parent whose class
 * equals the class held in ReflectorCache, through a cached reflected method.
 */
package com.galmelix.codelesstracker.parser.indexparser;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.codelesstracker.utils.ReflectorCache;

public class RecyclerViewParser extends AbsParser {
    private static final int NO_POSITION = -1;
    public static final String EXCEPTION = "Exception";

    @Override
    public boolean instanceOf(View view) {
        return (view instanceof RecyclerView);
    }

    @Override
    public String parse(View view, ViewGroup parent, boolean hasPosition) {
        if (!hasPosition) {
            return "[-]";
        }

        return "[" + getChildPositionForRecyclerView(view, parent) + "]";
    }

    private int getChildPositionForRecyclerView(View view, ViewGroup parent) {
        int itemPosition =  NO_POSITION;

        // When this flag is false the position stays -1, which gives "[-1]" rather than "[-]".
        if (ReflectorCache.isAXRecyclerViewLoaded) {
            if (parent instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) parent;
                // Uses getChildAdapterPosition when ReflectorCache reports it is available, and
                // getChildPosition otherwise.
                if (ReflectorCache.hasChildAdapterPosition) {
                    itemPosition = rv.getChildAdapterPosition(view);
                } else {
                    itemPosition = rv.getChildPosition(view);
                }
            } else if (parent.getClass().equals(ReflectorCache.sClassAXRecyclerView)) {
                // Any reflection failure is logged and leaves the position at -1.
                try {
                    itemPosition = (int) ReflectorCache.methodItemPosition.invoke(parent, view);
                } catch (Exception e) {
                    Log.e(EXCEPTION, e.getLocalizedMessage());
                }
            }
        }

        return itemPosition;
    }
}
