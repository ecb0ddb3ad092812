/*
 * Shows Program rows, with an optional footer row built by the base adapter. A tap on a row's main
 * container asks the ProgramContainer, held through a WeakReference, to open that program's
 * detail, and a tap on the select icon asks it to select the program. Both taps are wired through
 * firstClick.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.databinding.ItemCmsProgramBinding

import java.lang.ref.WeakReference

class ProgramAdapter(
    var type: ProgramType = ProgramType.NONE,
    val container: WeakReference<ProgramContainer>
) : RecycleBaseAdapter<Program>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 10000 is the footer view type; the base adapter creates that holder
        if (mFooterAdded && viewType == FOOT_TYPE) {
            // The base adapter builds and owns the footer holder.
            val holder = super.onCreateViewHolder(parent, viewType)
            return holder
        }
        val binding = ItemCmsProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CmsProgramViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The footer holder fails this check, so only the base adapter binds it.
        if (holder is CmsProgramViewHolder) {
            val data = getItem(position)
            holder.bindData(data, type)
            holder.binding.mainContainer.firstClick {
                // The data and position are those captured at bind time, and nothing happens once
                // the container has been collected.
                container.get()?.toDetail(data, position)
            }
            holder.binding.iconSelectContainer.firstClick {
                container.get()?.select(data, position)
            }
        }
    }
}
