/*
 * Two-value enum distinguishing file content from text content.
 */
package com.galmelix.hzx.pesdk.core.network.utils;

public enum MediaType {

    /**
     * 文件
     */
    FILE,
    /**
     * 文本
     */
    TEXT

}
