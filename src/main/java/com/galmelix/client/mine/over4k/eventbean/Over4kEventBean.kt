/*
 * Response model that adds a boolean status, an image count and a nullable list of ImageItem to
 * the fields of BaseResponseModel.
 */
package com.galmelix.client.mine.over4k.eventbean

import com.galmelix.client.base.response.BaseResponseModel
import com.galmelix.client.bean.ImageItem

class Over4kEventBean : BaseResponseModel() {

    var status: Boolean = false
    var picNums: Int = 0
    var list: List<ImageItem>? = null


}
