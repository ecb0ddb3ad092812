/*
 * Finds images whose longer side is under 3840 pixels. One method reports whether any such image
 * exists, one counts them, and one returns them in input order. All three read width and height,
 * truncate them to Int and keep the larger of the two.
 */
package com.galmelix.client.mine.over4k.utils

import com.galmelix.client.bean.ImageItem

class ImageUtils {

    companion object {

        /**
         * 检查图片宽高是否有小于4k
         */
        @JvmStatic
        fun checkImageLower4k(imageList: List<ImageItem>): Boolean {
            // The loop keeps going after the first match, so the result is true when at least one
            // image is under the threshold. An empty list gives false.
            var flag = false
            for (item in imageList) {
                val _item = item.getWidth().toInt()
                val _item2 = item.getHeight().toInt()
                // Example: a 3000x4000 image has a longer side of 4000, so it is not under the
                // threshold. A 3839x2000 image has 3839, so it is.
                val wid = if (_item > _item2) _item else _item2
                if (wid < 3840) {
                    flag = true
                }
            }
            return flag
        }

        /**
         * 宽高低于4k的图片数
         */
        @JvmStatic
        fun getImageTo4kNums(imageList: List<ImageItem>): Int {
            var nums = 0
            for (item in imageList) {
                val _item = item.getWidth().toInt()
                val _item2 = item.getHeight().toInt()
                val wid = if (_item > _item2) _item else _item2
                if (wid < 3840) {
                    nums++
                }
            }
            return nums
        }

        /**
         * 获取上传4k上传页面的集合
         */
        @JvmStatic
        fun getTo4kImageList(imageList: List<ImageItem>): List<ImageItem> {
            // A new list is built, so the caller's list is left unchanged. An empty input gives an
            // empty result.
            val list = ArrayList<ImageItem>()
            for (item in imageList) {
                val _item = item.width.toInt()
                val _item2 = item.height.toInt()
                val wid = if (_item > _item2) _item else _item2
                if (wid < 3840) {
                    list.add(item)
                }
            }
            return list
        }
    }
}
