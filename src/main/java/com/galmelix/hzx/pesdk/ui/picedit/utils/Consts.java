/*
 * Holds one process-wide static flag that any class can set, starting as false.
 */
package com.galmelix.hzx.pesdk.ui.picedit.utils;

public class Consts {

    public static boolean hasOperation = false;
}
