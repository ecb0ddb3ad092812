package com.galmelix.client.cms.bean.vo

/**
 * A page of programs.
 */
class ProgramList {
    var pageCount: Int = 0
    var totalCount: Int = 0
    var list: ArrayList<Program> = ArrayList()
}
