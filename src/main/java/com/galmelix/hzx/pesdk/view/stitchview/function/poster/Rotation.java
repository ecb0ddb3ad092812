/*
 * Quarter-turn steps that Receptacle maps to degrees and cycles in declared order.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.poster;

public enum Rotation {
    NUM_0,
    NUM_90,
    NUM_180,
    NUM_270
}
