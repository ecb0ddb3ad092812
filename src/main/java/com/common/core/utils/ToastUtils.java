package com.common.core.utils;

/**
 * The app's toasts (com.galmelix.client.thirdparty.utils.ToastUtils) under the name these callers
 * import.
 */
public class ToastUtils extends com.galmelix.client.thirdparty.utils.ToastUtils {
}
