/*
 * Adds space on the left and right of every item and leaves top and bottom at zero. With a space
 * of 8, neighbours sit 16 px apart horizontally.
 */
package com.galmelix.hzx.pesdk.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description : 背景选择decoration
 */
public class STFreeBackgroundDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public STFreeBackgroundDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}
