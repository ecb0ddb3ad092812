/*
 * Receives the begin, ongoing and end stages of a scale gesture, and each call passes in the
 * ScaleGestureDetector that produced it.
 */
package com.galmelix.hzx.pesdk.view.stitchview.listener;

import com.galmelix.hzx.pesdk.view.stitchview.function.ScaleGestureDetector;

/**
 * 缩放手势监听
 *
 */
public interface ScaleGestureListener {

    boolean onScaleBegin(ScaleGestureDetector detector);

    boolean onScale(ScaleGestureDetector detector);

    boolean onScaleEnd(ScaleGestureDetector detector);
}
