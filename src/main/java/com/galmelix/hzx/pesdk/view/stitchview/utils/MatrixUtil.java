/*
 * Static geometry helpers: reading scale and translation out of a Matrix, finding the bounding box
 * of a list of points, mapping a bitmap's centre through a matrix, and listing the corners of a
 * w×h rectangle under horizontal or vertical flips.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * MATRIX运算工具类
 */

public final class MatrixUtil {

    /**
     * Scratch buffer shared by every getMatrixValue call; each call overwrites it before reading
     * from it.
     */
    private static float[] matrixValues = new float[9];

    /**
     * itemIndex follows the Matrix.getValues order, where 0 is scale x, 2 is translate x, 3 is
     * skew y and 5 is translate y.
     */
    public static float getMatrixValue(Matrix matrix, int itemIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[itemIndex];
    }

    /**
     * This is the length of the mapped x unit vector, so rotation does not change it: a 90°
     * rotation with scale 2 puts 0 at index 0 and 2 at index 3, which gives 2.
     */
    public static float getScale(Matrix m) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(m, 0), 2) + Math.pow(getMatrixValue(m, 3), 2));
    }

    public static float getTranslateX(Matrix m) {
        return getMatrixValue(m, 2);
    }

    public static float getTranslateY(Matrix m) {
        return getMatrixValue(m, 5);
    }

    /**
     * 根据多边形顶点值计算一个最小的矩形
     * @param dst
     * @param polygons
     */
    public static void trapToRect(RectF dst, float[] polygons) {
        // Starting from inverted infinities lets the first point set every edge. An empty array
        // leaves the edges inverted, and sort() then swaps them into a rectangle from negative to
        // positive infinity.
        dst.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Reads (x, y) pairs, and a trailing odd value is ignored; each coordinate is rounded to
        // one decimal, so 12.36 becomes 12.4.
        for (int i = 1; i < polygons.length; i += 2) {
            float px = Math.round(polygons[i - 1] * 10f) / 10f;
            float py = Math.round(polygons[i] * 10f) / 10f;
            dst.left = px < dst.left ? px : dst.left;
            dst.top = py < dst.top ? py : dst.top;
            dst.right = px > dst.right ? px : dst.right;
            dst.bottom = py > dst.bottom ? py : dst.bottom;
        }
        dst.sort();
    }

    /**
     * 获取矩阵重置后的中点
     * @param resetMatrix
     * @param resetCenterPt
     * @param tmpDst
     * @param tmpPts
     * @param width
     * @param height
     */
    public static void getMappedCenterPoint(Matrix resetMatrix, PointF resetCenterPt, float[] tmpDst, float[] tmpPts, int width, int height) {
        // Overwrites resetCenterPt with the centre of a width×height rectangle mapped through
        // resetMatrix, and tmpDst and tmpPts need at least two slots. For example, width 100,
        // height 50 and a translation of (10, 20) give (60, 45).
        resetCenterPt.set(1f * width / 2, 1f * height / 2);
        tmpPts[0] = resetCenterPt.x;
        tmpPts[1] = resetCenterPt.y;
        resetMatrix.mapPoints(tmpDst, tmpPts);
        resetCenterPt.set(tmpDst[0], tmpDst[1]);
    }

    /**
     * 根据matrix和bitmap计算其中点位置
     * @param bitmap
     * @param matrix
     * @return
     */
    public static PointF getTargetBitmapAndMatrixMappedCenterPoint(Bitmap bitmap, Matrix matrix) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // This starting value is overwritten, because getMappedCenterPoint recomputes the centre
        // from width and height before mapping it.
        PointF resetCenterPt = getCenterPoint(width, height);
        float points[] = new float[2];
        float tmpPoints[] = new float[2];
        getMappedCenterPoint(matrix, resetCenterPt, points, tmpPoints, width, height);
        return resetCenterPt;
    }

    public static PointF getCenterPoint(int width, int height) {
        PointF resetCenterPt = new PointF();
        resetCenterPt.set(1f * width / 2, 1f * height / 2);
        return resetCenterPt;
    }

    /**
     * Fills the first eight slots with four (x, y) corners in the slot order sketched below. A
     * horizontal flip swaps the x values within each row, and a vertical flip swaps the rows. For
     * hFliped with w = 100 and h = 50, slot 1 gets (100, 0) and slot 2 gets (0, 0).
     */
    public static void getBoundPoints(float[] points, boolean hFliped, boolean vFliped, int w, int h) {
        // 1 2
        // 3 4
        if (!hFliped && !vFliped) {
            points[0] = 0;
            points[1] = 0;
            points[2] = w;
            points[3] = 0;
            points[4] = 0;
            points[5] = h;
            points[6] = w;
            points[7] = h;
        } else if (hFliped && !vFliped) {
            points[0] = w;
            points[1] = 0;
            points[2] = 0;
            points[3] = 0;
            points[4] = w;
            points[5] = h;
            points[6] = 0;
            points[7] = h;
        } else if (!hFliped && vFliped) {
            points[0] = 0;
            points[1] = h;
            points[2] = w;
            points[3] = h;
            points[4] = 0;
            points[5] = 0;
            points[6] = w;
            points[7] = 0;
        } else {
            points[0] = w;
            points[1] = h;
            points[2] = 0;
            points[3] = h;
            points[4] = w;
            points[5] = 0;
            points[6] = 0;
            points[7] = 0;
        }
    }

}
