/*
 * Adds space only to the right of each item, including the last one. Items sit one space apart,
 * with no gap before the first item.
 */
package com.galmelix.hzx.pesdk.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description :背景模糊decoration
 */
public class STBlurDecoration extends RecyclerView.ItemDecoration {

   private int space;

    public STBlurDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = space;
    }
}
