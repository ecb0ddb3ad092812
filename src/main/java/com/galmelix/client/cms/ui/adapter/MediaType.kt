/*
 * Four media kinds; isFix returns true only for FIXED_PICTURE and FIXED_VIDEO.
 */
package com.galmelix.client.cms.ui.adapter

enum class MediaType {
    NORMAL_PICTURE, NORMAL_VIDEO, FIXED_PICTURE, FIXED_VIDEO;
    fun isFix(): Boolean {
        return arrayOf(FIXED_PICTURE, FIXED_VIDEO).contains(this)
    }
}
