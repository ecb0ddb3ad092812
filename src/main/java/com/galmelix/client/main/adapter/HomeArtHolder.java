/*
 * Holds a row view with a frame layout container; getViewId returns that container's resource id
 * rather than the view itself.
 */
package com.galmelix.client.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

public class HomeArtHolder extends RecyclerView.ViewHolder {
    public View curView;
    private FrameLayout frameLayout;

    public HomeArtHolder(View curView, Context context) {
        super(curView);
        this.curView = curView;
        frameLayout = (FrameLayout) curView.findViewById(R.id.frameLayout);
    }

    public  int getViewId() {
        return R.id.frameLayout;
    }
}
