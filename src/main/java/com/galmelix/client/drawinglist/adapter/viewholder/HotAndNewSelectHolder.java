/*
 * Holds the two tabs of a header row, one for hot works and one for new works. Both text views are
 * public and nothing is bound here, so whoever owns the holder sets their text and clicks.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

public class HotAndNewSelectHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    public TextView hotWorkList;
    public TextView newWorkList;

    public HotAndNewSelectHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        hotWorkList = itemView.findViewById(R.id.hot);
        newWorkList = itemView.findViewById(R.id.newWo);


    }

}
