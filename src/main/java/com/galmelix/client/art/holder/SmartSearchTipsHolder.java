/*
 * Holds one smart-search suggestion row, keeping the row view and its name TextView. setData shows
 * the entry's entity text and sets a row click that launches ArtRelationActivity with the entity
 * and the entry's pos value.
 */
package com.galmelix.client.art.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.model.ArtAtlasSmartSearchBean;
import com.galmelix.client.art.view.ui.ArtRelationActivity;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

public class SmartSearchTipsHolder extends BaseViewHolder {

    private View curView;
    private TextView nameTv;

    public SmartSearchTipsHolder(View view) {
        super(view);
        this.curView = view;
        nameTv = view.findViewById(R.id.nameTv);
    }

    /**
     * Each call replaces the previous click listener, so a recycled row opens the entry it
     * currently shows.
     */
    public void setData(Context context, ArtAtlasSmartSearchBean molde) {
        nameTv.setText(molde.getEntity());
        curView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtRelationActivity.launch(context,molde.getEntity(),molde.getPos(),"","");
            }
        });
    }

}
