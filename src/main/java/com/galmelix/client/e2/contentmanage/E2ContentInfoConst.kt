/*
 * Integer codes for the content list's two display modes, its file types and its push sources,
 * which E2ContentInfoAdapter maps to flag icons.
 */
package com.galmelix.client.e2.contentmanage

object E2ContentInfoConst {
    //内容显示方式 0-按照类型 1-按照推送方
    const val CONTENT_SHOW_BY_TYPE = 0
    const val CONTENT_SHOW_BY_PUSHER = 1

    //类型分类 1.视频 2.相册集 3.作品展示 4.绘本阅读
    const val FILE_TYPE_VIDEO = 1
    const val FILE_TYPE_ALBUM_MENU = 2
    const val FILE_TYPE_WORK_SHOW = 3
    const val FILE_TYPE_PICTURE_BOOK = 4

    //分享方：1：总部,2：私人，3：众享
    const val PUSH_DIFFER_OFFICE = 1
    const val PUSH_DIFFER_PERSONAL = 2
    const val PUSH_DIFFER_SHARE = 3
}
