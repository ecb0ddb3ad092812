/*
 * Square grid cell for a place's media: in init it sets both width and height from
 * kIntWidth(0.2933f), so the cell is square.
 */
package com.galmelix.client.cms.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.databinding.ItemCmsPlaceMediaBinding

class PlaceProgramViewHolder(
    val binding: ItemCmsPlaceMediaBinding,
    spanCount: Int
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.layoutParams.apply {
            width = kIntWidth(0.2933f)
            height = kIntWidth(0.2933f)
        }
    }
}
