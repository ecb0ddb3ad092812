/*
 * Callbacks for selecting a program or opening its detail, given position.
 */
package com.galmelix.client.cms.ui.adapter

import com.galmelix.client.cms.bean.vo.Program

interface ProgramContainer {
    fun select(vo: Program, pos: Int)

    fun toDetail(vo: Program, pos: Int)
}
