/*
 * Groups string constants in a companion object, so they are read as CmsConst.NAME without an
 * instance; each value matches its name except one.
 */
package com.galmelix.client.cms.bean

class CmsConst {
    companion object {
        const val BO = "BO"
        const val BO2 = "BO2"
        const val DATA = "DATA"
        const val ARRAY = "ARRAY"
        const val ARRAY2 = "ARRAY2"

        const val TITLE = "TITLE"
        const val USERINFO = "USERINFO"
        const val HEADIMGURL = "HEADIMGURL"
        const val FLAG = "FLAG"
        const val ID = "ID"
        const val TYPE = "TYPE"
        /**
         * The name and the value differ here, so code that matches on the string must use
         * ROUTINE_URL, not URL.
         */
        const val URL = "ROUTINE_URL"
        const val PATH = "PATH"
        const val AS_SEARCH = "AS_SEARCH"
    }
}
