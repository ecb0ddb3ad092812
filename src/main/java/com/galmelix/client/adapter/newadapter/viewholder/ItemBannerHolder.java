/*
 * Holds the Banner view of a banner row, looked up once in the constructor so the adapter can fill
 * it.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.view.focusview.Banner;

public class ItemBannerHolder extends RecyclerView.ViewHolder {
    public Banner focusBanner;


    public ItemBannerHolder(View itemView) {
        super(itemView);
        focusBanner = (Banner) itemView.findViewById(R.id.focus_banner);
    }
}
