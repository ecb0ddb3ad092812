/*
 * Lets a list with a LinearLayoutManager be reordered by long-press dragging along its scrolling
 * axis, while swipe gestures stay switched off. Each drag step goes to the ItemTouchHelperAdapter
 * given at construction, which must change its data and notify the view. The callback keeps no
 * state of its own.
 */
package com.galmelix.client.ui.photo.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private  final  ItemTouchHelperAdapter mAdapter;
    public ItemTouchHelperCallback(ItemTouchHelperAdapter mAdapter){
      this.mAdapter=mAdapter;
    }
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Any layout manager that is not a LinearLayoutManager gets 0, so no item can be dragged
        // or swiped. GridLayoutManager counts as a LinearLayoutManager here.
        final RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
      if (layoutManager instanceof LinearLayoutManager){
          final int orientation=((LinearLayoutManager)layoutManager).getOrientation();
          int dragFlags=0;
          int swipeFlags=0;
          // Drag follows the scroll axis: a horizontal list drags left and right, a vertical one
          // up and down. The swipe flags on the other axis never take effect because
          // isItemViewSwipeEnabled returns false.
          if (orientation==LinearLayoutManager.HORIZONTAL){
              swipeFlags= ItemTouchHelper.UP|ItemTouchHelper.DOWN;
              dragFlags=ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
          }else if (orientation==LinearLayoutManager.VERTICAL){
              swipeFlags= ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
              dragFlags=ItemTouchHelper.UP|ItemTouchHelper.DOWN;
          }
          return makeMovementFlags(dragFlags,swipeFlags);
      }
      return 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder srcViewHolder, @NonNull RecyclerView.ViewHolder targetViewHolder) {
        // Returning true tells ItemTouchHelper the move was applied, so it goes on tracking the
        // drag from the new position.
        mAdapter.onMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    public interface ItemTouchHelperAdapter{
        void onMove(int srcPosition,int targetPosition);
    }
}
