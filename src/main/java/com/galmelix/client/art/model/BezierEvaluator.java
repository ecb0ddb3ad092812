/*
 * Interpolates a PointF along a quadratic Bezier curve; the animator supplies the start and end
 * points, and the single control point is fixed at construction.
 */
package com.galmelix.client.art.model;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 实现 TypeEvaluator 接口
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    /**
     * 贝塞尔点
     */
    private PointF point1;



    public BezierEvaluator(PointF poi) {
        this.point1 = poi;

    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        PointF newPoint = new PointF();
        // Blends start toward control and control toward end, then blends those two points; for
        // t=0.5, start (0,0), control (2,2), end (4,0): (1,1) and (3,1), giving (2,1).
        float x1 = (1-t)*startValue.x+t*point1.x;
        float y1 = (1-t)*startValue.y+t*point1.y;

        float x2 = (1-t)*point1.x+t*endValue.x;
        float y2 = (1-t)*point1.y+t*endValue.y;

        newPoint.x = (1-t)*x1+t*x2;
        newPoint.y = (1-t)*y1+t*y2;
        return newPoint;
    }
}
