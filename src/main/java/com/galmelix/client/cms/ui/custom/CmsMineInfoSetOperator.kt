package com.galmelix.client.cms.ui.custom

/**
 * A row of the CMS profile or security list: its title, whether it shows the avatar, the detail
 * text and the arrow, the detail (avatar url or text), and what a tap on a row with an arrow does
 * with that detail.
 */
class CmsMineInfoSetOperator(
    val titleRes: Int,
    val iconShow: Boolean,
    val detailsShow: Boolean,
    val iconRightShow: Boolean,
    val detailsInfo: String?,
    val clickListener: (String) -> Unit = {}
)
