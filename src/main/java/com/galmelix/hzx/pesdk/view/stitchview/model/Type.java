/*
 * Three constants naming the begin, ongoing and end stages of scaling.
 */
package com.galmelix.hzx.pesdk.view.stitchview.model;

/**
 * 姿态枚举类型
 *
 */
public enum Type {
    SCALE,
    SCALE_BEGIN,
    SCALE_END
}
