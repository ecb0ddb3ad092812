/*
 * Video version of CmsPicPreviewAct that keeps the parent's preview behaviour. It swaps in the
 * same count limit, load type, 500 MB size check and video toasts as CmsSelectVideoAct, so both
 * screens apply matching rules.
 */
package com.galmelix.client.cms.ui.activity.publish

import com.galmelix.client.R
import com.galmelix.client.bean.ImageItem

class CmsVideoPreviewAct : CmsPicPreviewAct() {

    override val limitCount = 6

    override val loadType = 2

    override fun maxCountProcess() {
        showToast(String.format(getString(R.string.cms_max_upload_video_count), limitCount))
    }

    override fun checkSelectedVo(vo: ImageItem): Boolean {
        // 500 MB
        val result = vo.size < 524288000L
        if (!result) {
            showToast(String.format(getString(R.string.cms_max_upload_video_size, "500M")))
        }
        return result
    }

    override fun minCountProcess() {
        showToast(R.string.cms_min_upload_video_count)
    }
}
