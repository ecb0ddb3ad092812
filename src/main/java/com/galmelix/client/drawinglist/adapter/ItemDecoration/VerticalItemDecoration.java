/*
 * Adds a fixed gap below every item of a single-column list.
 */
package com.galmelix.client.drawinglist.adapter.ItemDecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Decorating for single column.
 */

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public VerticalItemDecoration(int space, Context context) {
        this.space = space;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is set; the other sides keep the values outRect held when it was passed
        // in.
        outRect.bottom = space;
    }
}
