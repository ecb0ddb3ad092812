/*
 * Binds one program into a row for the selection mode it is given. In SELECT mode the select icon
 * always shows. In SELECT_WITHOUT_EXPIRED mode a program whose programStatus is 2 loses its icon
 * and is drawn unselected, even if its isSelected flag is true. A status badge appears only for
 * used programs or programs with status 2.
 */
package com.galmelix.client.cms.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.utils.dip
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.databinding.ItemCmsProgramBinding
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader

class CmsProgramViewHolder(var binding: ItemCmsProgramBinding) :
    RecyclerView.ViewHolder(binding.root) {

    var iconView: View? = null

    fun bindData(vo: Program, type: ProgramType) {
        val showIcon = type == ProgramType.SELECT || (type == ProgramType.SELECT_WITHOUT_EXPIRED && vo.programStatus != 2)
        // For example, in SELECT_WITHOUT_EXPIRED mode with isSelected true and programStatus 2,
        // the icon is not selected.
        binding.iconSelect.isSelected = if (type == ProgramType.SELECT_WITHOUT_EXPIRED) vo.isSelected && vo.programStatus != 2 else vo.isSelected
        binding.iconSelectContainer.visibility = if (showIcon) View.VISIBLE else View.GONE

        binding.programTitle.text = vo.showName

        val params = binding.ivIcon.layoutParams
        // Width and height take the same computed value, so the icon is square.
        params.width = params.kIntWidth(0.44f)
        params.height = params.kIntWidth(0.44f)
        // isUsed is checked first, so a program that is both used and has status 2 gets the gold
        // badge, not the grey one.
        if (vo.isUsed == true) {
            binding.statusTv.setBackgroundResource(R.drawable.bg_cms_gold_corner_5)
            binding.statusTv.text = "发布中"
        } else if (vo.programStatus == 2) {
            binding.statusTv.setBackgroundResource(R.drawable.bg_cms_999999_corner_5)
            binding.statusTv.text = "已失效"
        }
        // This mirrors the two branches above; when neither holds, the badge is hidden, so text
        // left over from a recycled row does not show.
        binding.statusTv.visibility = if (vo.isUsed == true || vo.programStatus == 2) View.VISIBLE else View.GONE
        CommonImageLoader.getLoader(itemView.context).load(vo.previewImgUrl)
            .placeholder(R.drawable.default_bg_cdb3dd).displayRoundCornerImage(getIGApp().dip(10).toFloat(), binding.ivIcon)

    }



}
