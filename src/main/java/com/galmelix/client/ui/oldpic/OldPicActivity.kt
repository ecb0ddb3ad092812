package com.galmelix.client.ui.oldpic

/**
 * REQ is a request code. The status values run 1 to 3 and the handle values are 0 and 1.
 */
const val REQ = 111
const val STATUS_PROGRESS = 1
const val STATUS_SUCCESS = 2
const val STATUS_FAIL = 3
const val HANDLE_FREE = 0
const val HANDLE_YI_DIAN = 1
