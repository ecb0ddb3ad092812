/*
 * Draws a central image and label at the view centre, with child images scattered around it, each
 * joined to the centre by a dashed quadratic curve that grows over successive frames. init reads
 * getWidth and getHeight, so it must run after layout. It builds the paints, hit regions and
 * random child positions, then starts the image loads through setData. onDraw reposts itself every
 * 50 ms and adds 0.05 to progress each time. Loaded bitmaps land in parentBitmap and bitmapList
 * and are drawn from the next frame on. A tap that stays within 10 px on each axis reports the
 * child bean under the finger.
 */
package com.galmelix.client.art.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.art.model.Dot;
import com.galmelix.client.art.model.InfoRegion;
import com.galmelix.client.art.model.PathBean;
import com.galmelix.client.art.model.RelationChildBean;
import com.galmelix.client.art.model.RelationResponse;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 绘制关系节点的自定义View
 */

public class ArtRelationView extends View {

    /**
     * Tag shared by every Log call in this view.
     */
    private final String TAG = "drawParentCircle";
    /**
     * Replaced in init by the number of children in the model.
     */
    private int childSize = 10; //子节点个数
    private int startX, startY;//所有点的原点坐标
    private double distancePercent = 0.3;
    private List<Dot> childPointList;
    private Paint parentPaint;
    private Paint childPaint;
    private Paint linePaint;
    private float parentRadius;
    private float childRadius;
    private RelationResponse infoModel;
    private ItemClick itemClick;
    /**
     * Animation fraction, raised by the runnable posted from onDraw; drawChild clamps it to 1, and
     * below 1 the curves are still growing.
     */
    private float progress;
    /**
     * One reusable Path per child index, created lazily in drawLine and reset before each full
     * redraw so quadTo segments do not pile up.
     */
    private List<Path> pathList;
    private Paint textPaint;
    /**
     * Index into regions of the child hit on ACTION_DOWN, or -1 when none was hit.
     */
    private int clickItem = -1; // 点击第几个节点
    /**
     * Hit boxes in the same order as childPointList and the model's children, so index i means the
     * same child in all three.
     */
    private List<InfoRegion> regions;
    private Bitmap parentBitmap;
    /**
     * Square of side 2 * parentRadius centred in the view.
     */
    private Region parentRegion;
    /**
     * Child bitmaps keyed by the index handed to the image loader, filled asynchronously as loads
     * finish.
     */
    private HashMap<Integer, Bitmap> bitmapList;
    /**
     * One PathBean per child; while progress is below 1 each frame appends the current curve tip
     * to its point list.
     */
    private List<PathBean> lineList;

    public ArtRelationView(Context context) {
        super(context);
    }

    public ArtRelationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtRelationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Order matters: regions and childPointList must exist before getChildPos appends to them, and
     * lineList is sized to childSize so drawChild can index it by i. With a width or height of 0,
     * every position and region collapses toward the origin.
     */
    public void init(RelationResponse infoModel, ItemClick itemClick) {
        this.itemClick = itemClick;
        regions = new ArrayList<>();
        parentRadius = ScreenUtil.dip2px(getContext(), 28f);
        childRadius = ScreenUtil.dip2px(getContext(), 20f);
        this.infoModel = infoModel;
        childSize = infoModel.getChildren().size();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 关闭硬件加速
        startX = getWidth() / 2;
        startY = getHeight() / 2;
        childPointList = new ArrayList<>(); //存放n个子节点坐标
        pathList = new ArrayList<>();
        lineList = new ArrayList<>();
        bitmapList = new HashMap<>();
        for (int i = 0; i < childSize; i++) {
            PathBean bean = new PathBean();
            lineList.add(bean);
        }
        parentPaint = new Paint();
        parentPaint.setAntiAlias(true); //设置画笔抗锯齿
        parentPaint.setColor(Color.parseColor("#F8D46F")); //设置画笔颜色
        parentPaint.setStyle(Paint.Style.STROKE);
        Log.e(TAG, "draw");

        textPaint = new Paint();
        textPaint.setAntiAlias(true); //设置画笔抗锯齿
        textPaint.setColor(getResources().getColor(R.color.withe)); //设置画笔颜色
        textPaint.setStyle(Paint.Style.STROKE);

        childPaint = new Paint();
        childPaint.setAntiAlias(true); //设置画笔抗锯齿
        childPaint.setColor(Color.parseColor("#1D7CB8")); //设置画笔颜色
        childPaint.setStyle(Paint.Style.FILL);
        Log.e(TAG, "draw");

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#DF5352")); //设置画笔颜色
        linePaint.setStyle(Paint.Style.STROKE); //设置画笔风格为线
        linePaint.setStrokeWidth(dip2px(1));

        // 绘制虚线
        linePaint.setPathEffect(new DashPathEffect(new float[]{3, 9}, 10));
        Log.e(TAG, "startX " + startX);
        Log.e(TAG, "startY " + startY);
        // Uses the same centre as drawParentImg: half the width and height, with integer division.
        parentRegion = new Region(
                (int) (getWidth() / 2 - parentRadius),
                (int) (getHeight() / 2 - parentRadius),
                (int) (getWidth() / 2 + parentRadius),
                (int) (getHeight() / 2 + parentRadius)
        );
        // Computes the child positions and hit regions first, then setData starts the image loads
        // and enables drawing.
        getChildPos();
        setData();
    }

    /**
     * 画中间节点图片
     *
     * @param canvas
     */
    private void drawParentImg(Canvas canvas) {
        // Translates the bitmap so its centre sits on the view centre, then scales about that
        // centre by 2 * parentRadius / w, so the drawn width equals the parent diameter and the
        // aspect ratio is kept. For example, w = 200 and parentRadius = 84 give rW = 0.84 and a
        // drawing 168 px wide.
        if (parentBitmap != null) {
            int w = parentBitmap.getWidth();
            int h = parentBitmap.getHeight();
            Matrix matrix = new Matrix();//矩阵集合
            float rW = parentRadius * 2 / w * 1.0f;//宽缩放比
            matrix.postTranslate(getWidth() / 2 - w / 2, getHeight() / 2 - h / 2);
            matrix.postScale(rW, rW, getWidth() / 2, getHeight() / 2);
            canvas.drawBitmap(parentBitmap, matrix, parentPaint);
        }
    }

    /**
     * 画中间节点层
     *
     * @param canvas
     */
    private void drawParentPaint(Canvas canvas) {
        drawParentImg(canvas);
        // No text alignment is set on textPaint, so the label starts at the centre x, 10 dp below
        // the centre.
        if (!TextUtils.isEmpty(infoModel.getLabel())) {
            canvas.drawText(infoModel.getLabel(), getWidth() / 2, getHeight() / 2 + ScreenUtil.dip2px(getContext(), 10f), textPaint);
        }
        // Children are drawn after the label, so their lines and images cover it.
        drawChild(canvas);
    }

    /**
     * 画孩子节点及关系线
     *
     * @param canvas
     */
    private void drawChild(Canvas canvas) {
        // The runnable keeps raising progress past 1; clamping here keeps the final branch steady.
        if (progress >= 1) {
            progress = 1;
        }
        for (int i = 0; i < childPointList.size(); i++) {
            Dot mPoint = childPointList.get(i);
            // Final state: each frame redraws the child index, the full curve, the child image,
            // and then the parent image again so it stays on top of the lines.
            if (progress >= 1) {
                //子节点点位显示孩子编号
                canvas.drawText(i + "", (int) mPoint.getCurX(), (int) mPoint.getCurY(), parentPaint);
                //画线
                if (pathList.size() > 0 && i < pathList.size()) {
                    pathList.get(i).reset();
                }
                canvas.drawPath(drawLine(mPoint, i), linePaint);
                //画孩子图片
                drawChildBitmap(i, canvas, (int) mPoint.getCurX(), (int) mPoint.getCurY());
                //画中部图片,防止画过线盖上面
                drawParentImg(canvas);
            } else {
                // 动态绘制 0-1 中间线
                //获取中间点
                float emx = (1 - progress) * getWidth() / 2f + (int) mPoint.getControlX() * progress;
                float emy = (1 - progress) * getHeight() / 2f + (int) mPoint.getControlY() * progress;
                float ecx = (int) mPoint.getControlX() * (1 - progress) + (int) mPoint.getCurX() * progress;
                float ecy = (int) mPoint.getControlY() * (1 - progress) + (int) mPoint.getCurY() * progress;
                float ex = emx * (1 - progress) + ecx * progress;
                float ey = emy * (1 - progress) + ecy * progress;
                // Appends one sample for every onDraw call, not for every progress step, then
                // redraws all samples as joined segments; the list is never cleared.
                lineList.get(i).getPoints().add(new PointF(ex, ey));
                for (int p = 1; p < lineList.get(i).getPoints().size(); p++) {
                    PointF pre = lineList.get(i).getPoints().get(p - 1);
                    PointF cur = lineList.get(i).getPoints().get(p);
                    canvas.drawLine(
                            pre.x, pre.y,
                            cur.x, cur.y,
                            linePaint);
                }
                //因为画的时候有的干扰,画中部图片,防止画过线盖上面
                drawParentImg(canvas);
                //画孩子图片
                drawChildBitmap(i, canvas, ex, ey);
            }
        }
    }

    /**
     * 画孩子图片
     */
    private void drawChildBitmap(int pos, Canvas canvas, float cx, float cy) {
        // A missing key or a null bitmap draws nothing, so each child appears once its load has
        // finished; the transform matches drawParentImg, using the child radius.
        if (bitmapList.containsKey(pos)) {
            Bitmap mBitmap = bitmapList.get(pos);
            if (mBitmap != null) {
                int w = mBitmap.getWidth();
                int h = mBitmap.getHeight();
                Matrix matrix = new Matrix(); //矩阵集合
                float rW = childRadius * 2 / w * 1.0f;//宽缩放比
                //移位
                matrix.postTranslate(cx - w / 2, cy - h / 2);
                //缩放
                matrix.postScale(rW, rW, cx, cy);
                canvas.drawBitmap(mBitmap, matrix, childPaint);
            }
        }
    }

    /**
     * 按角度均分,随机计算子节点坐标
     */
    private void getChildPos() {
        //已计算过,就不再重新计算
        if (childPointList.size() >= childSize) {
            return;
        }
        // Angles run clockwise from the top: 0 is up, 90 right, 180 down and 270 left. With 4
        // children, perAngle is 90 and one random offset in [0,90) rotates all of them, so every
        // angle stays below 360.
        double perAngle = 360.0 / childSize;
        Log.e(TAG, "width   " + getWidth() + "   height  " + getHeight());
        Log.e(TAG, "perAngle   " + perAngle);
        // 随机起始角度
        double startAngle = new Random().nextFloat() * perAngle;
        //计算出孩子的坐标
        for (int i = 0; i < childSize; i++) {
            double angle = i * perAngle + startAngle;
            Log.e(TAG, "angle   " + angle + "   i   " + i);
            Dot mPoint = getChild(angle);
            double x = mPoint.getCurX();
            double y = mPoint.getCurY();
            // The hit box is a square of side 2 * childRadius around the child's final point,
            // bound to the child bean at the same index.
            InfoRegion miR = new InfoRegion();
            miR.setParent(false);
            miR.setBean(infoModel.getChildren().get(i));
            miR.setRegion(
                    new Region(
                            (int) (x - childRadius),
                            (int) (y - childRadius),
                            (int) (x + childRadius),
                            (int) (y + childRadius)
                    )
            );
            regions.add(miR);
            childPointList.add(mPoint);
        }
    }

    /**
     * 获取指定范围的浮点型随机数
     */
    public float getFloatRandom(float min, float max) {
        // Swaps the bounds when reversed; the result lies in [min, max). A new Random is made on
        // every call.
        if (max < min) {
            float x = max;
            max = min;
            min = x;
        }
        Random random = new Random();
        float i = min + random.nextFloat()
                * (max - min);
        return i;
    }

    /**
     * 根据角度获取坐标,区分方向
     */
    private Dot getChild(double angle) {
        // Picks a random point along the ray at the given angle. The point is held to a band of
        // 30% to 100% of the distance from the centre to the view edge along that ray, then
        // clamped inside the view. It also picks a random control point between the centre and the
        // child. pos records which of 8 cases produced the point.
        double d = 0.0;
        double l = 0.0;
        float x = 0;
        float y = 0;
        double controlx = 0.0;
        double controly = 0.0;
        Dot mPoint = new Dot();
        double tanDeg;
        if (angle < 90) {
            // 区域1  第一象限右上
            d = getWidth() / 2;
            // tanDeg is the ray's angle above the horizontal, and l is how far the ray rises at
            // the right edge, capped at half the height. For example, with width 1000, height 1600
            // and angle 45: tan = 1 and l = 500, so yMin = 300 and yMax = 650.
            tanDeg = 90 - angle; // 0-90度  的正切
            l = getTanDeg(tanDeg) * d;
            if (l > getHeight() / 2) {
                l = getHeight() / 2;
            }
            double yMin = getHeight() / 2 - l;
            double yMax = getHeight() / 2 - l * 0.3;
            // Narrows the band by parentRadius at both ends only when it is wider than
            // parentRadius. With parentRadius 84, the example band becomes 384 to 566.
            if (yMax - yMin > parentRadius) { //限制在组建内,全占满屏,有时候会超出
                yMin += parentRadius;
                yMax -= parentRadius;
            }
            Log.e(TAG, "yMin  " + yMin + "  yMax " + yMax);
            y = getFloatRandom((float) yMin, (float) yMax);
            Log.e(TAG, "y  " + y);
            // 对边/当前高度 = 当前tan值
            x = (float) ((getHeight() / 2 - y) / getTanDeg(tanDeg)) + getWidth() / 2;
            if (getWidth() - x < childRadius) { //限制在组建内,全占满屏
                x = getWidth() - childRadius - ScreenUtil.dip2px(getContext(), 10f);
            }
            Log.e(TAG, "x  " + x);
            // 随机贝塞尔曲线控制点
            controlx = getFloatRandom(getWidth() / 2 + parentRadius, x - parentRadius);
            controly = getFloatRandom(y, (float) yMax);
            mPoint.setCurX(x);
            mPoint.setCurY(y);
            mPoint.setMaxX(x);
            mPoint.setMaxY(y);
            mPoint.setPos(1);
            mPoint.setControlX(controlx);
            mPoint.setControlY(controly);
        } else if (angle == 90) {
            // 区域2  第一象限 X轴
            y = getHeight() / 2;
            double xMax = getWidth();
            double xMin = getWidth() / 2 * 1.3;
            if (xMax - xMin > parentRadius) { //限制在组建内,全占满屏,有时候会超出
                xMax -= parentRadius;
                xMin += parentRadius;
            }
            Log.e(TAG, "xMax   " + xMax + "   xMin  " + xMin);
            x = getFloatRandom((float) xMin, (float) xMax);
            controlx = getFloatRandom((float) xMin, x - parentRadius);
            controly = y + dip2px(15);
            mPoint.setCurX(x);
            mPoint.setCurY(y);
            mPoint.setMaxX(x);
            mPoint.setMaxY(y);
            mPoint.setControlX(controlx);
            mPoint.setControlY(controly);
            mPoint.setPos(2);
        } else if (angle < 180) {
            // 区域3 第二象限  右下
            d = getWidth() / 2;
            // For the lower-right quarter, tanDeg is measured below the horizontal and the y band
            // lies beneath the centre.
            tanDeg = angle - 90;
            l = getTanDeg(tanDeg) * d;
            if (l > getHeight() / 2) {
                l = getHeight() / 2;
            }
            double ymax = getHeight() / 2 + l;
            double ymin = getHeight() / 2 + l * 0.3;
            if (ymax - ymin > parentRadius) { //限制在组建内,全占满屏,有时候会超出
                ymax -= parentRadius;
                ymin += parentRadius;
            }
            Log.e(TAG, "yMax   " + ymax + "   yMin  " + ymin);
            y = getFloatRandom((float) ymin, (float) ymax);
            // * 对边/当前高度 = 当前tan值
            double tan = getTanDeg(tanDeg);
            double xMin = (y - getHeight() / 2) / tan;
            // Besides following the ray, x is shifted left by parentRadius before the right-edge
            // clamp.
            x = (float) xMin + getWidth() / 2 - parentRadius;
            if (getWidth() - x < childRadius) { //限制在组建内,全占满屏
                x = getWidth() - childRadius - ScreenUtil.dip2px(getContext(), 10f);
            }
            controlx = getFloatRandom(getWidth() / 2 + parentRadius, x - parentRadius);
            controly = getFloatRandom((float) ymin, y);
            mPoint.setCurX(x);
            mPoint.setCurY(y);
            mPoint.setMaxX(x);
            mPoint.setMaxY(y);
            mPoint.setControlX(controlx);
            mPoint.setControlY(controly);
            mPoint.setPos(3);
        } else if (angle == 180) {
            // 区域4 Y轴下方
            // 此时角度为180
            double max = getHeight() - dip2px(15);
            double min = getHeight() / 2 * 1.3;
            Log.e(TAG, "yMax   " + max + "   yMin  " + min);
            y = getFloatRandom((float) min, (float) max);
            x = getWidth() / 2;
            controlx = x + dip2px(13);
            controly = getFloatRandom((float) min, y);
            mPoint.setCurX(x);
            mPoint.setCurY(y);
            mPoint.setMaxX(x);
            mPoint.setMaxY(y);
            mPoint.setControlX(controlx);
            mPoint.setControlY(controly);
            mPoint.setPos(4);
        } else if (angle < 270) {
            // 区域4 第三象限 左下
            d = getWidth() / 2;
            // Mirror of the lower-right case: x is taken to the left of the centre, and the clamp
            // keeps it at least childRadius + 10 dp from the left edge.
            tanDeg = 270 - angle;
            l = getTanDeg(tanDeg) * d;
            if (l > getHeight() / 2) {
                l = getHeight() / 2;
            }
            double ymax = getHeight() / 2 + l;
            double ymin = getHeight() / 2 + l * 0.3;
            if (ymax - ymin > parentRadius) { //限制在组建内,全占满屏,有时候会超出
                ymax -= parentRadius;
                ymin += parentRadius;
            }
            Log.e(TAG, "yMax   " + ymax + "   yMin  " + ymin);
            y = getFloatRandom((float) ymin, (float) ymax);
            // * 对边/当前高度 = 当前tan值 ,子节点在自己左边,所以用减法
            x = (float) (getWidth() / 2 - ((y - getHeight() / 2) / getTanDeg(tanDeg)));
            if (x < childRadius) { //限制在组建内,全占满屏
                x = ScreenUtil.dip2px(getContext(), 10f) + childRadius;
            }
            controlx = getFloatRandom(x, getWidth() / 2 - parentRadius);
            controly = getFloatRandom((float) ymin, y);
            mPoint.setCurX(x);
            mPoint.setCurY(y);
            mPoint.setMaxX(x);
            mPoint.setMaxY(y);
            mPoint.setControlX(controlx);
            mPoint.setControlY(controly);
            mPoint.setPos(5);
        } else if (angle == 270) {
            // 区域5 X轴左侧
            y = getHeight() / 2;
            // Straight left: x is random between parentRadius and 0.7 times the half width, and
            // the control point sits 4 dp below the centre line.
            double min = parentRadius;
            double max = getWidth() / 2 * 0.7;
            Log.e(TAG, "xMax   " + max + "   xMin  " + min);
            x = getFloatRandom((float) min, (float) max);
            controlx = getFloatRandom(x, getWidth() / 2 - parentRadius);
            controly = y + dip2px(4);
            mPoint.setCurX(x);
            mPoint.setCurY(y);
            mPoint.setMaxX(x);
            mPoint.setMaxY(y);
            mPoint.setControlX(controlx);
            mPoint.setControlY(controly);
            mPoint.setPos(6);
        } else if (angle < 360) {
            // 区域 第四象限 左上
            d = getWidth() / 2;
            // Upper-left quarter: the same band as the upper-right case, with x mirrored to the
            // left of the centre.
            tanDeg = angle - 270; // 0-90度  的正切
            l = getTanDeg(tanDeg) * d;
            if (l > getHeight() / 2) {
                l = getHeight() / 2;
            }
            double yMin = getHeight() / 2 - l;
            double yMax = getHeight() / 2 - l * 0.3;
            if (yMax - yMin > parentRadius) { //限制在组建内,全占满屏,有时候会超出
                yMax -= parentRadius;
                yMin += parentRadius;
            }
            Log.e(TAG, "yMax   " + yMax + "   yMin  " + yMin);
            y = getFloatRandom((float) yMin, (float) yMax);
            // * 对边/当前高度 = 当前tan值 ,子节点在自己左边,所以用减法
            x = (float) (getWidth() / 2 - ((getHeight() / 2 - y) / getTanDeg(tanDeg)));
            if (x < childRadius) { //限制在组建内,全占满屏
                x = ScreenUtil.dip2px(getContext(), 10f) + childRadius;
            }
            controlx = getFloatRandom(x, getWidth() / 2 - parentRadius);
            controly = getFloatRandom(y, (float) yMax);
            mPoint.setCurX(x);
            mPoint.setCurY(y);
            mPoint.setMaxX(x);
            mPoint.setMaxY(y);
            mPoint.setControlX(controlx);
            mPoint.setControlY(controly);
            mPoint.setPos(7);
        } else if (angle == 360 || angle == 0) {
            // 区域 Y轴上方
            // 此时角度为0
            double max = getHeight() / 2 * 0.7;
            double min = parentRadius;
            x = getWidth() / 2;
            y = getFloatRandom((float) min, (float) max);
            Log.e(TAG, "yMax   " + max + "   yMin  " + min);
            controlx = x - dip2px(4);
            controly = getFloatRandom((float) min, y);
            mPoint.setCurX(x);
            mPoint.setCurY(y);
            mPoint.setMaxX(x);
            mPoint.setMaxY(y);
            mPoint.setControlX(controlx);
            mPoint.setControlY(controly);
            mPoint.setPos(8);
        } else {
            // Any other angle, such as NaN, gives a point and control at (0,0) with no pos set.
            x = y = 0;
            controlx = controly = 0;
            mPoint.setCurX(x);
            mPoint.setCurY(y);
            mPoint.setMaxX(x);
            mPoint.setMaxY(y);
            mPoint.setControlX(controlx);
            mPoint.setControlY(controly);
            Log.e(TAG, "zero   0   zero  0");
        }
        Log.e(TAG, "x   " + mPoint.getCurX() + "   y  " + mPoint.getCurY());
        return mPoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setData has run, but the delayed runnable is posted on every
        // call, so redraws continue every 50 ms regardless; roughly 20 steps of 0.05 bring
        // progress to 1.
        if (dateSetted) {
            drawParentPaint(canvas); //画中间节点层
        }
        //动画延时
        postDelayed(new Runnable() {
            @Override
            public void run() {
                progress += 0.05;
                invalidate();
            }
        }, 50);
    }

    /**
     * Set at the end of setData, before any image load has finished.
     */
    private boolean dateSetted;

    private void setData() {
        // Stores the bitmap only; no invalidate is needed, because the onDraw loop redraws it
        // within about 50 ms.
        CommonImageLoader.getLoader(getContext()).load(infoModel.getImg()).GetBitmap(
                new ImageLoaderBuilder.LoadBitmapFinishListener() {
                    @Override
                    public void onLoadFinish(Bitmap bitmap) {

                        Logger.YMM().e("parent  img");
                        parentBitmap = bitmap;
                    }
                });
        for (int i = 0; i < infoModel.getChildren().size(); i++) {
            // Passes index i as the key so the callback's pos matches the child's index in regions
            // and childPointList.
            CommonImageLoader.getLoader(getContext()).load(infoModel.getChildren().get(i).getImg()).GetBitmap(i,
                    new ImageLoaderBuilder.LoadBitmapFinishWithKeyListener() {
                        @Override
                        public void onLoadFinish(int pos, Bitmap bitmap) {
                            Logger.YMM().e("child  img   " + pos);
                            bitmapList.put(pos, bitmap);
                        }
                    });
        }
        dateSetted = true;
    }


    /**
     * 计算sin值,参入角度
     */
    private double getSinDeg(double degrees) {
        // Converts degrees to radians before calling Math.sin.
        return Math.sin(degrees * Math.PI / 180);
    }

    /**
     * 计算tan值,参入角度
     */
    private double getTanDeg(double degrees) {
        // Converts degrees to radians before calling Math.tan. getChild calls it with values from
        // 0 up to 90; near 90 the result is huge, so l is capped at half the height and the
        // computed x lands almost on the centre line.
        return Math.tan(degrees * Math.PI / 180);
    }

    /**
     * 画每个子节点线
     *
     * @param mPoint
     */
    private Path drawLine(Dot mPoint, int pos) {
        Path mPath;
        // Appends only when pos is past the end, which relies on drawChild asking for indexes 0,
        // 1, 2 and so on in order.
        if (pathList.size() == 0 || pathList.size() <= pos) {
            mPath = new Path();
            pathList.add(mPath);
        } else {
            mPath = pathList.get(pos);
        }
        //画线,先把原点宫移动到中心点
        mPath.moveTo(getWidth() / 2, getHeight() / 2);
        //此方法根据控制点，生成 beizier 曲线所需要的 path 数据
        mPath.quadTo(
                (int) mPoint.getControlX(), (int) mPoint.getControlY(),
                (int) mPoint.getCurX(), (int) mPoint.getCurY()
        );
        return mPath;
    }


    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param dipValue （DisplayMetrics类中属性density）
     */
    public int dip2px(float dipValue) {
        // Rounds to the nearest pixel: 15 dp at density 3 gives 15 * 3 + 0.5 = 45.5, which becomes
        // 45.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    private float xDistance, yDistance, touchStartX, touchStartY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every branch consumes the event, so MOVE and UP keep arriving after DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickItem = -1;
                xDistance = 0;
                yDistance = 0;
                touchStartX = event.getX();
                touchStartY = event.getY();
                for (int i = 0; regions != null && i < regions.size(); i++) {
                    // When hit boxes overlap, the first region in order wins.
                    if (regions.get(i).getRegion().contains((int) touchStartX, (int) touchStartY)) {
                        clickItem = i;
                        return true;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float moveX = event.getX();
                // Only the latest MOVE position is kept, so a finger that strays and returns near
                // its start still counts as a tap.
                yDistance = Math.abs(moveY - touchStartY);
                xDistance = Math.abs(moveX - touchStartX);
                break;
            case MotionEvent.ACTION_UP:
                //比较手指移动距离判断是否点击
                if (xDistance < 10 && yDistance < 10) {
                    if (clickItem != -1 && itemClick != null) {
                        itemClick.click(regions.get(clickItem).getBean());
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 两点距离大小
     */
    private double getDistance(double x1, double y1, double x2, double y2) {
        // Euclidean distance between the two points.
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }


    /**
     * Receives the model bean of the tapped child, taken from the regions entry chosen on
     * ACTION_DOWN.
     */
    public interface ItemClick {
        void click(RelationChildBean bean);
    }
}
