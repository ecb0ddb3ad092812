/*
 * Callbacks for tapping or removing a media item; tapped item may be null.
 */
package com.galmelix.client.cms.ui.adapter

import com.galmelix.client.bean.ImageItem

interface SelectMediaContainer {
    fun itemClick(vo: ImageItem?, position: Int)
    fun itemRemove(vo: ImageItem)
}
