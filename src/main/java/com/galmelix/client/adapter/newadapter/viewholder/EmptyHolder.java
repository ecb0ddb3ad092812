/*
 * Row holder that only looks up the data_exception_tv TextView and exposes it, under the name
 * endView, for binding code to fill.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

public class EmptyHolder extends RecyclerView.ViewHolder {
  public TextView endView;
  public EmptyHolder(View itemView) {
    super(itemView);
    endView = (TextView) itemView.findViewById(R.id.data_exception_tv);

  }
}
