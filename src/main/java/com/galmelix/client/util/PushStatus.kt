/*
 * One upload update: percent done, plus the URL once finished.
 */
package com.galmelix.client.util

data class PushStatus(val progress: Int, val resultUrl: String?)
