/*
 * Gives a staggered grid inner gaps only: even spans get a 2.5 right offset, odd spans a 2.5 left
 * offset, and both get 5.0 below, each passed through ScreenUtil.dip2px.
 */
package com.galmelix.client.drawinglist.adapter.ItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.task.force.commonacc.sdk.utils.ScreenUtil;

/**
 * 更改Decoration为内间距即可
 */

public class InnerSpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The outRect.set calls below overwrite all four sides, so whatever the base call writes
        // never survives.
        super.getItemOffsets(outRect, view, parent, state);
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
        // The two 2.5 halves meet at 5.0, matching the gap below each row.
        if (params.getSpanIndex() % 2 == 0) {
            outRect.set(0, 0, ScreenUtil.dip2px(view.getContext(), 2.5f), ScreenUtil.dip2px(view.getContext(), 5.0f));
        } else {
            outRect.set(ScreenUtil.dip2px(view.getContext(), 2.5f), 0, 0, ScreenUtil.dip2px(view.getContext(), 5.0f));
        }

    }
}
