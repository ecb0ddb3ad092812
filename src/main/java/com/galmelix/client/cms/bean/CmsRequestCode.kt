/*
 * Declares thirteen distinct integer codes that fill 0x1000 through 0x100c with no gaps and no
 * repeats.
 */
package com.galmelix.client.cms.bean

object CmsRequestCode {
    const val FAST_PUBLISH = 0x1000

    const val CHOOSE_DEVICE_GROUP = 0x1001
    const val ADD_DEVICE_TO_GROUP = 0x1002
    const val PICK_PIC = 0x1003
    const val PICK_VIDEO = 0x1004

    const val MOVE_DEVICE = 0x1006
    const val PICK_WEEK_DAY = 0x1007
    const val PUBLISH_PROGRAM = 0x1008
    /**
     * Listed out of numeric order: 0x1005 fills the gap left after PICK_VIDEO, so check every
     * value before adding a code.
     */
    const val PICK_FROM_PREVIEW = 0x1005
    const val PROCESS_NOTICE_DETAIL = 0x100a
    const val PICK_PLAN_PROGRAM = 0x1009
    const val FAST_REPUBLISH = 0x100b
    const val OTHER_LOGIN = 0x100c
}
