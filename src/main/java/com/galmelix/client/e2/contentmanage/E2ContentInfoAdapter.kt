/*
 * Binds a list of E2ParentContentInfoBean items into image tiles whose height is a third of the
 * screen width, each with a rounded image, a corner flag icon and a selection check. The flag icon
 * is chosen from the item's type or from its push source, depending on the mode set through
 * setDisplayType, which redraws all rows by default. Tapping a tile flips the bean's selected
 * field in place, redraws that row and then calls onItemSelected, so the caller reads the
 * selection back from the beans. Items with status 2 show a status overlay instead of the check
 * and ignore taps.
 */
package com.galmelix.client.e2.contentmanage

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.databinding.ItemE2ContentInfoBinding
import com.galmelix.client.e2.bean.E2ParentContentInfoBean
import com.galmelix.client.thirdparty.utils.DensityUtils
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader
import com.task.force.commonacc.sdk.imageloader.transformation.GlideRoundedCornersTransform

class E2ContentInfoAdapter(context: Context) : RecycleBaseAdapter<E2ParentContentInfoBean>(context) {
    //内容显示方式 0-按照类型 1-按照推送方
    private var displayType = E2ContentInfoConst.CONTENT_SHOW_BY_TYPE

    /**
     * Runs after a tap has already flipped the item's selected flag and requested a redraw, so the
     * listener sees the new state; by default it does nothing.
     */
    var onItemSelected: () -> Unit = {}

    /**
     * Computed once, on first bind, from the screen width: a 1080 px wide screen gives 360 px tall
     * images, and later width changes are not picked up.
     */
    private val imgHeight by lazy {
        DensityUtils.getScreenWidth()/3
    }

    /**
     * Pass notify = false when the data is about to be replaced anyway, to skip a full redraw;
     * with true, every visible row rebinds and picks its flag icon again.
     */
    fun setDisplayType(displayType: Int, notify: Boolean = true) {
        this.displayType = displayType
        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * FOOT_TYPE rows are built by the base adapter, and every other view type gets a content tile.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FOOT_TYPE -> {
                super.onCreateViewHolder(parent, viewType)
            }
            else -> {
                val binding = ItemE2ContentInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                E2EyeImageVH(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is E2EyeImageVH) {
            // A null item at this position leaves the holder showing whatever it was last bound
            // to.
            holder.bind(getItem(position) ?: return)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    inner class E2EyeImageVH(val binding: ItemE2ContentInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: E2ParentContentInfoBean) {
            val picUrl = item.url
            // The 10 dp radius is converted to pixels on each bind and also rounds the flag's
            // bottom-left corner, so both corners match.
            val roundSize = DensityUtils.dip2px(itemView.context, 10f)
            binding.ivTipImage.run {
                // Assigning layoutParams back, rather than only changing height, makes the view
                // request a new layout.
                layoutParams = layoutParams.apply {
                    height = imgHeight
                }
            }

            CommonImageLoader.getLoader(itemView.context)
                .load(picUrl)
                .centerCrop()
                .placeholder(R.drawable.default_bg_cdb3dd)
                .displayRoundCornerImage(roundSize.toFloat(), binding.ivTipImage)
            CommonImageLoader.getLoader(itemView.context)
                .load(getFlagRes(item.pushType,item.type))
                .displayCustomStyleImage(binding.ivFlag,
                    GlideRoundedCornersTransform(
                        roundSize.toFloat(),
                        GlideRoundedCornersTransform.CornerType.BOTTOM_LEFT
                    ))

            // Copies the bean's selected flag onto the check view's selected state, so recycled
            // holders never keep another item's check.
            binding.ivCheck.isSelected = item.selected
            // For status 2 the status text and overlay are shown and the check is hidden; for any
            // other status it is the reverse.
            binding.tvStatus.isVisible = item.status == 2
            binding.delStatusView.isVisible = item.status == 2
            binding.ivCheck.isGone = item.status == 2

            if (item.status != 2) {
                itemView.setOnClickListener {
                    item.selected = !item.selected
                    // bindingAdapterPosition is read at tap time, so the row redrawn is where the
                    // holder sits now rather than where it was first bound.
                    notifyItemChanged(bindingAdapterPosition)
                    onItemSelected()
                }
            } else {
                // recycled holders must not keep a listener from a selectable item
                itemView.setOnClickListener(null)
            }
        }

        private fun getFlagRes(differ:Int,type: Int):Int{
          // In CONTENT_SHOW_BY_TYPE mode the icon follows type, so type 4 gives the picture book
          // flag; in any other mode it follows differ, so 3 gives the share flag. Unknown values
          // fall back to the image flag or the person flag.
          return  if(displayType == E2ContentInfoConst.CONTENT_SHOW_BY_TYPE){
                when (type) {
                    E2ContentInfoConst.FILE_TYPE_VIDEO//视频
                    -> R.mipmap.ic_e2_content_flag_type_video
                    E2ContentInfoConst.FILE_TYPE_ALBUM_MENU//相册集
                    -> R.mipmap.ic_e2_content_flag_type_album

                    E2ContentInfoConst.FILE_TYPE_WORK_SHOW//作品展
                    -> R.mipmap.ic_e2_content_flag_type_image

                    E2ContentInfoConst.FILE_TYPE_PICTURE_BOOK//绘本
                    -> R.mipmap.ic_e2_content_flag_type_picture_book
                    else ->R.mipmap.ic_e2_content_flag_type_image
                }
            }else{
                when (differ) {
                    E2ContentInfoConst.PUSH_DIFFER_OFFICE//总部
                    -> R.mipmap.ic_e2_content_flag_differ_public
                    E2ContentInfoConst.PUSH_DIFFER_PERSONAL//私人
                    -> R.mipmap.ic_e2_content_flag_differ_person

                    E2ContentInfoConst.PUSH_DIFFER_SHARE//众享
                    -> R.mipmap.ic_e2_content_flag_differ_share
                    else ->R.mipmap.ic_e2_content_flag_differ_person
                }
            }
        }

        private fun getFlagRes(type: Int):Int {
            return when (type) {
                E2ContentInfoConst.FILE_TYPE_VIDEO//视频
                -> R.mipmap.ic_e2_content_flag_type_video
                E2ContentInfoConst.FILE_TYPE_ALBUM_MENU//相册集
                -> R.mipmap.ic_e2_content_flag_type_album

                E2ContentInfoConst.FILE_TYPE_WORK_SHOW//作品展
                -> R.mipmap.ic_e2_content_flag_type_image

                E2ContentInfoConst.FILE_TYPE_PICTURE_BOOK//绘本
                -> R.mipmap.ic_e2_content_flag_type_picture_book
                else ->R.mipmap.ic_e2_content_flag_type_image
            }
        }
    }
}
