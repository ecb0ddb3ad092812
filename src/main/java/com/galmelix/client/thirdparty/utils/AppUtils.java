package com.galmelix.client.thirdparty.utils;

/**
 * The same utilities as com.common.core.utils.AppUtils, under the name these callers import.
 */
public class AppUtils extends com.common.core.utils.AppUtils {
}
