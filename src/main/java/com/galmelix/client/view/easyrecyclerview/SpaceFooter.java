/*
 * Supplies an adapter footer row that is a blank view as wide as the list, with a fixed height
 * read from a dimension resource, so the list gets spacing after its last row.
 */
package com.galmelix.client.view.easyrecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * An empty footer that leaves space below the last row.
 */
public class SpaceFooter implements RecyclerArrayAdapter.ItemView {
    private final Context context;

    public SpaceFooter(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = new View(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.space50)));
        return view;
    }

    /**
     * There is nothing to bind because the view has no content, so each bind leaves it as it was
     * created.
     */
    @Override
    public void onBindView(View headerView) {
    }
}
