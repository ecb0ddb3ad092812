/*
 * Adds the same space on all four sides of every item. With a space of 8, two neighbouring items
 * end up 16 px apart, and the list edges get 8.
 */
package com.galmelix.hzx.pesdk.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description : 背景选择decoration
 */
public class STBackgroundDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public STBackgroundDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.top = space;
        outRect.bottom = space;
    }
}
