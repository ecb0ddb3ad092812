package com.galmelix.client.ui.oldpic

/**
 * Codes shared in this package. P_PUSH is 0 and the others run 1 to 3.
 */
const val P_HANDLE = 1
const val P_REPORT = 2
const val P_FINISH = 3
const val P_PUSH = 0
