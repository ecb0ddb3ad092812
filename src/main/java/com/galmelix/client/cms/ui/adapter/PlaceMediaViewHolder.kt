/*
 * Holds one media placement tile and exposes its binding. In init it gives width and height the
 * same kIntWidth value, so the tile is square.
 */
package com.galmelix.client.cms.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.databinding.ItemCmsPlaceMediaBinding

class PlaceMediaViewHolder(bindingView: ItemCmsPlaceMediaBinding, spanCount: Int) :
    RecyclerView.ViewHolder(bindingView.root) {
    val binding = bindingView

    init {
        val params = itemView.layoutParams
        params.width = params.kIntWidth(0.2933f)
        params.height = params.kIntWidth(0.2933f)
    }
}
