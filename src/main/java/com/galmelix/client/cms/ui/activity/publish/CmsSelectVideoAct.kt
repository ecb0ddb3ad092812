/*
 * Video version of the picture picker: it keeps CmsSelectPicAct's selection flow but sets its own
 * count limit and load type. It checks each item against a size limit, shows video-specific
 * toasts, and opens CmsVideoPreviewAct under CmsRequestCode.PICK_FROM_PREVIEW.
 */
package com.galmelix.client.cms.ui.activity.publish

import com.galmelix.client.R
import com.galmelix.client.bean.ImageItem
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.utils.CommonExtend

class CmsSelectVideoAct : CmsSelectPicAct() {

    override val limitCount = 6

    override val loadType = 2

    override fun maxCountProcess() {
        showToast(String.format(getString(R.string.cms_max_upload_video_count), limitCount))
    }

    override fun checkSelectedVo(vo: ImageItem): Boolean {
        // 500 MB
        val result = vo.size < 524288000L
        // The comparison is strict, so a file of exactly 524288000 bytes fails the check and the
        // size toast is shown.
        if (!result) {
            showToast(String.format(getString(R.string.cms_max_upload_video_size, "500M")))
        }
        return result
    }

    override fun minCountProcess() {
        showToast(R.string.cms_min_upload_video_count)
    }

    override fun toPreviewAct(vo: ImageItem) {
        val selectedList = adapter.selectedItemList
        val folderId = curImgFolder?.bucketId
        // The preview gets the current selection, the open folder's bucket id (null when no folder
        // is set) and the tapped video's path.
        CommonExtend.internalStartActivityForResult(
            this,
            CmsVideoPreviewAct::class.java,
            CmsRequestCode.PICK_FROM_PREVIEW,
            arrayOf(
                "ARRAY" to selectedList,
                "ID" to folderId,
                "PATH" to vo.path
            )
        )
    }
}
