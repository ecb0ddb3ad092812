/*
 * Gives every RecyclerView item the same fixed right-hand gap of space pixels, and sets no other
 * edge.
 */
package com.galmelix.client.picturestory.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PreviewDetailsDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int leftTotalHeight;
    private int rightTotalHeight;

    public PreviewDetailsDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The item's position is not checked, so the last item gets the gap too.
        outRect.right = space;
    }
}
