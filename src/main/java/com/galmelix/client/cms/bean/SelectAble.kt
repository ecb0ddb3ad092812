package com.galmelix.client.cms.bean

/**
 * An item of a CMS list that can be picked in multi-choose mode.
 */
interface SelectAble {
    var isSelected: Boolean
}
