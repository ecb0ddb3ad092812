/*
 * Shows the images of one ImageFolder in a grid and keeps the user's picks, in order, in
 * selectedItemList. setCurrentImageFolder loads a folder's images and copies each pick's sortNum
 * onto the image with the same path. Binding then restores isChecked and the number from that
 * list, and setSelectIndex toggles one image and renumbers every pick. Image and checkbox taps go
 * to the listener, and nothing happens if none has been set.
 */
package com.galmelix.client.cms.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.galmelix.client.bean.ImageItem
import com.galmelix.client.ui.photo.adapter.PickPictureAdapter
import com.galmelix.client.ui.photo.folder.model.ImageFolder
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder
import com.galmelix.client.view.easyrecyclerview.adapter.RecyclerArrayAdapter

/**
 * cms 选媒体
 *
 */
class PickMediaAdapter(val ctx: Context, private val squareHolderSize: Int, var selectedItemList: ArrayList<ImageItem> = ArrayList()) : RecyclerArrayAdapter<ImageItem>(ctx) {
    /**
     * Stays null until setCurrentImageFolder, and while it is null showList leaves the grid empty.
     */
    private var mCurrentImageFolder: ImageFolder? = null
    private var mListener: PickPictureAdapter.OnPickPictureAdapterListener? = null


    fun setListener(listener: PickPictureAdapter.OnPickPictureAdapterListener) {
        mListener = listener
    }

    fun setCurrentImageFolder(currentImageFolder: ImageFolder) {
        mCurrentImageFolder = currentImageFolder
        showList()
        notifyDataSetChanged()
    }

    private fun showList() {
        val allList = mutableListOf<ImageItem>()
        mCurrentImageFolder?.let {
            it.images?.let { images ->
                selectedItemList.forEach { selectedItem ->
                    val item = images.firstOrNull { it.path == selectedItem.path }
                    item?.sortNum = selectedItem.sortNum
                }
                allList.addAll(images)
            }
        }
        // The previous folder's items are replaced, and a folder with null images also leaves the
        // grid empty.
        clear()
        addAll(allList)
    }

    override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return PickMediaViewHolder(parent, squareHolderSize)
    }

    override fun OnBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is PickMediaViewHolder) {
            // This runs before setData, so the holder draws the restored checked state and number.
            checkItemSelectedState(position)
            holder.setData(getItem(position))
            holder.coverIv.setOnClickListener {
                mListener?.onPictureClick(it, position)
            }
            holder.rlCheckBox.setOnClickListener {
                mListener?.onCheckBoxClick(it, position)
            }
        }
    }

    /**
     * 根据已选列表中相同路径的图片，恢复该位置图片的选中状态和序号
     *
     * @param position
     */
    private fun checkItemSelectedState(position: Int) {
        val item = getItem(position)

        if (selectedItemList.isNotEmpty()) {
            // Matching is by path, so an image reloaded as a new object still counts as picked.
            val index = selectedItemList.indexOfFirst { it.path == item.path }
            if (index != -1) {
                item.isChecked = true
                // The number comes from the list position, so the third entry shows 3.
                item.sortNum = index + 1
                if (!selectedItemList.contains(item)) {
                    selectedItemList.add(item)
                }
            }
        }
    }

    /**
     * 切换选中状态，并重新计算所有已选图片的序号
     */
    fun setSelectIndex(index: Int) {
        val imageItem = getItem(index)
        imageItem.isChecked = !imageItem.isChecked
        // With two picks numbered 1 and 2, checking a third appends it and gives it 3, and
        // unchecking sets the number to 0.
        if (imageItem.isChecked && !selectedItemList.contains(imageItem)) {
            selectedItemList.add(imageItem)
            imageItem.sortNum = selectedItemList.size
        } else if (!imageItem.isChecked && selectedItemList.contains(imageItem)) {
            selectedItemList.remove(imageItem)
            imageItem.sortNum = 0
        }

        // 从新将图片按照选择的顺序排序
        selectedItemList.sortedBy { it.sortNum }.forEachIndexed { index, imageItem ->
            imageItem.sortNum = index + 1
        }

        // Every row is redrawn because any pick's number may have changed.
        notifyDataSetChanged()
    }

}
