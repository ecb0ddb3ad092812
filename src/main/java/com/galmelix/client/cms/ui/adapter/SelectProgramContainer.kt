/*
 * Callbacks for tapping or removing a selected program; tapped program may be null.
 */
package com.galmelix.client.cms.ui.adapter

import com.galmelix.client.cms.bean.vo.Program

/**
 * 选择作品回调
 */
interface SelectProgramContainer {
    fun itemClick(vo: Program?, position: Int)
    fun itemRemove(vo: Program)
}
