package com.ixnezo.util;

/**
 * com.galmelix.client.thirdparty.utils.PhotoUtil under the name these callers use.
 */
public class PhotoUtil extends com.galmelix.client.thirdparty.utils.PhotoUtil {
}
