/*
 * Row holder that only looks up the end_view TextView and exposes it publicly so binding code can
 * set its text directly.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

public class BaseNoDataHolder extends RecyclerView.ViewHolder {
  public TextView endView;
  public BaseNoDataHolder(View itemView) {
    super(itemView);
    endView = (TextView) itemView.findViewById(R.id.end_view);
  }
}
