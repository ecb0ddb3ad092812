/*
 * Compile-time switch for 4K mode, fixed off.
 */
package com.galmelix.hzx.pesdk.core;

public class STLoadConfig {

    /**
     * 4K模式
     */
    public static final boolean IS_4K = false;
}
