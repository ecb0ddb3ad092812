/*
 * Tells ItemTouchHelper which directions rows may move in, then forwards each drag hop and
 * finished swipe as adapter positions to OnItemTouchListener. The callback changes no data itself,
 * so the listener has to move or remove the item and notify the adapter. ItemTouchHelper asks for
 * movement flags first, calls onMove for each neighbour passed while dragging, and calls onSwiped
 * once a row leaves.
 */
package com.galmelix.client.drawinglist.callback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.drawinglist.listener.OnItemTouchListener;

/**
 * Drags rows up and down and swipes them sideways, handing each move and swipe to the listener.
 * Long-press dragging and swiping are each on only when the constructor says so.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final OnItemTouchListener mListener;
    private final boolean mLongPressDragEnabled;
    private final boolean mSwipeEnabled;

    public SimpleItemTouchHelperCallback(OnItemTouchListener listener, boolean longPressDragEnabled, boolean swipeEnabled) {
        this.mListener = listener;
        this.mLongPressDragEnabled = longPressDragEnabled;
        this.mSwipeEnabled = swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The directions are always declared. Whether a long-press drag or a swipe can start
        // depends on the two enabled switches, and a drag can still be started by hand through
        // ItemTouchHelper.startDrag.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened. getAdapterPosition can be
        // NO_POSITION (-1) while a layout is pending.
        return mListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition(), viewHolder, target);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Start and end swipes are treated alike, since direction is not passed on.
        mListener.onSwipeDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mLongPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mSwipeEnabled;
    }
}
