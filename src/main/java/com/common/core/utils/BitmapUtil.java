package com.common.core.utils;

/**
 * com.galmelix.client.thirdparty.utils.BitmapUtil under the name these callers import.
 */
public class BitmapUtil extends com.galmelix.client.thirdparty.utils.BitmapUtil {
}
