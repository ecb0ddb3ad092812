/*
 * Shared path constants, fixed once when the class first loads, plus a mutable static counter of
 * operations.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.constant;

import com.galmelix.hzx.pesdk.ui.chartlet.utils.FileUtils;

public class Consts {
    public static final String SDCardPath = FileUtils.getSDCardPath();         //SD卡路径
    public static final String StickerPath = SDCardPath + "/sticker";               //贴纸文件路径
    public static int operationCount;                                               //操作次数
}
