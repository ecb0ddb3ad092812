/*
 * Extends LinearLayoutManager so the list takes the width it is offered and the height of its
 * first item alone. With no items it falls back to the normal measure.
 */
package com.galmelix.client.ui.market.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context){
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With an empty adapter there is no item to measure, so the default measure runs instead.
        if (getItemCount() == 0){
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Only position 0 is measured, so later items taller than the first one are not given
        // room.
        View view = recycler.getViewForPosition(0);
        if (view != null){
            ViewGroup.LayoutParams p = view.getLayoutParams();
            // The item's own layout width and height are resolved against the parent specs minus
            // this manager's padding.
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
            // The width is the size from the incoming spec whatever its mode, and the height is
            // the first item's measured height with no padding added.
            int measuredWidth = View.MeasureSpec.getSize(widthSpec);
            setMeasuredDimension(measuredWidth, view.getMeasuredHeight());
        }


    }
}
