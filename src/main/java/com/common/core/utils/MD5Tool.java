package com.common.core.utils;

/**
 * com.galmelix.client.thirdparty.utils.MD5Tool under the name these callers use.
 */
public class MD5Tool extends com.galmelix.client.thirdparty.utils.MD5Tool {
}
