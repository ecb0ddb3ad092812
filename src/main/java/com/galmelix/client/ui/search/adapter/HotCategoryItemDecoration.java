/*
 * Adds a fixed bottom gap of innerSpace under every item and leaves the other sides at zero, so
 * space falls between rows and after the last row.
 */
package com.galmelix.client.ui.search.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HotCategoryItemDecoration extends RecyclerView.ItemDecoration {

    private int innerSpace;

    public HotCategoryItemDecoration(int space){
        super();
        this.innerSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.bottom = innerSpace;
    }
}
