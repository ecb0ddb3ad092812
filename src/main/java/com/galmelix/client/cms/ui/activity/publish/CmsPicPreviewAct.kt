/*
 * Shows the images of one album bucket in a swipeable pager, lets the user mark them, and returns
 * the marked images to the caller. initContentView binds the layout and builds the adapter over
 * mCurrentFolderItemsList. setContentListener wires the buttons and, once storage permission is
 * granted, queryMedias loads the bucket named by the "ID" extra. The load callback marks the
 * images already listed in the "ARRAY" extra, fills both lists, and calls setupData to open the
 * page matching "PATH". onPageSelected keeps mCurrentPos current for checkClick, and commitClick
 * sends mSelectedItems back under "ARRAY". Subclasses can change loadType, limitCount and the
 * count and selection hooks.
 */
package com.galmelix.client.cms.ui.activity.publish

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.galmelix.client.R
import com.galmelix.client.bean.ImageItem
import com.galmelix.client.cms.service.loader.AlbumMediaCollection
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.databinding.ActivityCmsMediaPreviewBinding
import com.galmelix.client.ui.photo.preview.adapter.PreviewPagerAdapter

open class CmsPicPreviewAct : BaseCmsAct(), ViewPager.OnPageChangeListener {

    protected lateinit var binding: ActivityCmsMediaPreviewBinding

    protected lateinit var adapter: PreviewPagerAdapter

    //从专辑跳转过来的图片集合
    protected var mCurrentFolderItemsList: ArrayList<ImageItem> = ArrayList()

    //已选的图片
    protected var mSelectedItems: ArrayList<ImageItem> = ArrayList()

    protected var mCurrentPos = 0

    /**
     * Reads the extra again on every call and falls back to an empty list when it is missing or is
     * not an ArrayList.
     */
    protected fun getMSelectedItemsList(): java.util.ArrayList<ImageItem> =
        intent.getSerializableExtra("ARRAY") as? java.util.ArrayList<ImageItem> ?: ArrayList()

    protected fun getMCurrentPath(): String = intent.getStringExtra("PATH") ?: ""

    protected fun getBucketId():String = intent.getStringExtra("ID")?:""

    protected open val loadType: Int = 1

    /**
     * checkClick compares against this cap, and maxCountProcess formats it into its toast.
     */
    protected open val limitCount: Int = 30

    override fun initContentView() {

        topTitleView.visibility = View.GONE

        binding =
            ActivityCmsMediaPreviewBinding.bind(
                contentContainer.findViewById<View>(R.id.main_container)
            )
        // The adapter is given the same list instance, so queryMedias can fill it in place and
        // setupData only needs notifyDataSetChanged.
        adapter = PreviewPagerAdapter(
            supportFragmentManager,
            mCurrentFolderItemsList,
            111
        )

        binding.viewpagerPreview.adapter = adapter
        binding.viewpagerPreview.addOnPageChangeListener(this)
    }

    private fun updateCompleteBtn() {
        if (mSelectedItems.isNotEmpty()) {
            binding.tvCount.visibility = View.VISIBLE
            binding.ivCount.visibility = View.VISIBLE
            binding.tvPreviewCompleteBtn.setTextColor(ContextCompat.getColor(getIGApp(), R.color.color_btn_primary))
        } else {
            binding.tvCount.visibility = View.GONE
            binding.ivCount.visibility = View.GONE
            binding.tvPreviewCompleteBtn.setTextColor(ContextCompat.getColor(getIGApp(), R.color.gray))
        }
        binding.tvCount.text = "${mSelectedItems.size}"
    }

    override fun setContentListener() {
        super.setContentListener()
        binding.ivPreviewBack.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.ivCheckBox.setOnClickListener {
            checkClick()
        }
        binding.tvPreviewCompleteBtn.setOnClickListener {
            commitClick()
        }

        // The query runs only inside the permission callback, so the pager stays empty until
        // READ_EXTERNAL_STORAGE is granted.
        requestPermissionsWithCallBack(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            queryMedias()
        }
    }

    protected open fun maxCountProcess(){

        val msg = getString(R.string.cms_max_upload_pic_count).format(limitCount)

        showToast(msg)

    }

    protected open fun minCountProcess(){
        showToast(R.string.cms_min_upload_pic_count)
    }

    protected open fun checkClick() {

        // getOrNull makes a tap do nothing before loading finishes, or while mCurrentPos is -1
        // after an empty load.
        mCurrentFolderItemsList.getOrNull(mCurrentPos)?.apply {

            // Only new selections are blocked at the cap, and unchecking still works. With
            // limitCount 30 and 30 selected, checking another image shows the toast, but
            // unchecking one is allowed.
            if (!isChecked &&  mSelectedItems.size == limitCount) {
                
                maxCountProcess()

                return
            }

            if (checkSelectedVo(this))
                setSelectItem(this)

        }

    }

    private fun setSelectItem(vo: ImageItem) {

        vo.isChecked = !vo.isChecked

        if (vo.isChecked) {
            // This value is temporary, because the loop below renumbers every selected item.
            vo.sortNum = mSelectedItems.size
            if (!mSelectedItems.contains(vo))
                mSelectedItems.add(vo)
        } else {
            vo.sortNum = 0
            mSelectedItems.remove(vo)
        }

        // Renumbers from 1 in selection order, so removing the second of three selected items
        // moves the third from 3 to 2.
        mSelectedItems.forEachIndexed { index, imgVo ->
            imgVo.sortNum = index + 1
        }

        binding.ivCheckBox.isSelected = vo.isChecked

        updateCompleteBtn()
    }

    //完成按钮
    protected open fun commitClick() {

        // With nothing selected, a toast is shown and the activity stays open.
        if (mSelectedItems.isEmpty()) {
            minCountProcess()
            return
        }

        val intent = Intent()

        // Uses the same key as the incoming extra, so the caller can pass the result straight back
        // when it opens this screen again.
        intent.putExtra("ARRAY", mSelectedItems)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    protected fun getSelectedItems(): ArrayList<ImageItem> {
        return mSelectedItems
    }

    protected var mAlbumMediaCollection: AlbumMediaCollection? = null

    protected fun queryMedias() {

        // Each call creates a new collection and replaces the reference, so onDestroy releases
        // only the latest one.
        mAlbumMediaCollection = AlbumMediaCollection(loadType)

        mAlbumMediaCollection!!.apply {
            onCreate(this@CmsPicPreviewAct, object : AlbumMediaCollection.AlbumMediaCallbacks {
                override fun onAlbumMediaLoad(imageItems: ArrayList<ImageItem>) {

                    // Both lists are cleared first, so a repeated load callback does not duplicate
                    // items.
                    mCurrentFolderItemsList.clear()
                    mSelectedItems.clear()

                    for (item in imageItems) {
                        // Images are matched by path, and each match takes the sortNum recorded in
                        // the incoming selection.
                        getMSelectedItemsList().find { it.path == item.path }?.let {
                            item.sortNum = it.sortNum
                            item.isChecked = true
                        }
                    }

                    // The selection is filled from the extra itself, while the checked flags were
                    // set on the loaded items that matched by path.
                    mSelectedItems.addAll(getMSelectedItemsList())

                    mCurrentFolderItemsList.addAll(imageItems)

                    setupData()

                }

                override fun onAlbumMediaReset() {}

            })

            load(getBucketId())

        }

    }

    /**
     * This hook returns true by default. An override that returns false stops the tap from
     * toggling the item.
     */
    protected open fun checkSelectedVo(vo: ImageItem): Boolean {
        return true
    }

    protected fun setupData() {

        adapter.notifyDataSetChanged()

        var position = -1
        // The loop does not stop at the first match, so the last item with a matching path wins.
        for ((index, item) in mCurrentFolderItemsList.withIndex()) {
            if (getMCurrentPath() == item.path) {
                position = index
            }
        }
        // If the path is not found, the pager opens at the first image. If the list is empty,
        // position stays -1, mCurrentPos becomes -1 and the counter starts at 0.
        if (position == -1 && mCurrentFolderItemsList.isNotEmpty()) position = 0
        binding.viewpagerPreview.setCurrentItem(if (position == -1) 0 else position, false)
        mCurrentPos = position
        binding.tvNum.text = "${position + 1}/${adapter.count}"

        updateCompleteBtn()

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {

        // The counter is 1-based, so page index 4 shows as "5/total".
        binding.tvNum.text = String.format("%s/%s", position + 1, adapter.count)
        val vo = adapter.getImgItem(position)
        binding.ivCheckBox.isSelected = vo.isChecked

        mCurrentPos = position
    }

    override fun onDestroy() {
        // Releases the loader before the base class tears down the activity.
        mAlbumMediaCollection?.onDestroy()
        super.onDestroy()
    }

    override fun getContentViewId():Int = R.layout.activity_cms_media_preview
}
