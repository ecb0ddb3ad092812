package com.galmelix.client.cms.bean.vo

/**
 * Whether a program is in use by plans, as the program check returns it.
 */
class ProgramStatus {
    var programId: Int? = null
    var isUsed: Boolean? = null
}
