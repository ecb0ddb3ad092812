/*
 * A row whose whole view opens the search screen when tapped. The listener is set once in the
 * constructor, so the row needs no bind step.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.ui.search.IGallerySearchExceptCommunityActivity;

public class ItemFindSearchHolder extends RecyclerView.ViewHolder {
    private TextView searchTitleTv;


    /**
     * context must be an Activity, since it is cast when the row is clicked.
     */
    public ItemFindSearchHolder(final Context context, View itemView) {
        super(itemView);
        this.searchTitleTv = itemView.findViewById(R.id.search_condition_tv);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IGallerySearchExceptCommunityActivity.launch((Activity) context);
            }
        });
    }

}
