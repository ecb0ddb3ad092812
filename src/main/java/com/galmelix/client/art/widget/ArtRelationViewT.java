/*
 * Shows a relation graph: a central item for a RelationResponse with its child items placed around
 * it, joined by dashed lines that grow from the center along quadratic Bézier curves. init, which
 * needs the view to have a size already, inflates the views, gives each child a random end point
 * and control point through getChildPos and getChild, then sets dateSetted. Each onDraw calls
 * drawChild and posts a 50 ms timer that adds 0.05 to t and invalidates, so the curves and the
 * views riding on their tips advance frame by frame until t reaches 1. resetView removes and
 * re-adds the parent and child views with new margins until hasDone is set. childView,
 * childPointList, lineList and pathList share one index per child, matching infoModel's children
 * order, and clicks on a child go to the ItemClick callback.
 */
package com.galmelix.client.art.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.art.model.Dot;
import com.galmelix.client.art.model.PathBean;
import com.galmelix.client.art.model.RelationChildBean;
import com.galmelix.client.art.model.RelationResponse;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ArtRelationViewT extends FrameLayout {
    public ArtRelationViewT(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public ArtRelationViewT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtRelationViewT(Context context) {
        super(context);
    }



    /**
     * X开始位置
     */
    private int startX;

    /**
     * Y开始位置
     */
    private int startY;
    /**
     * Animation progress along every curve, from 0 at the center to 1 at the end point. The timer
     * in onDraw raises it by 0.05 per tick, so about 20 ticks (about one second) pass before the
     * full curves are drawn.
     */
    private float t;
    /**
     * 线画笔
     */
    private Paint linePaint;

    /**
     * 中心文字半径
     */
    private float parentRadius;

    /**
     * 四周文字半径
     */
    private float childRadius;

    /**
     * One Path per child, built by drawLine only once t has reached 1. It is reused and reset on
     * each later frame.
     */
    private List<Path> pathList;

    /**
     * One PathBean per child, holding the tip positions collected frame by frame while t < 1, so
     * the growing line can be redrawn as a polyline.
     */
    private List<PathBean>lineList;

    /**
     * 四周文字控件
     */
    private List<View> childView;

    /**
     * 终点
     */
    private List<Dot> childPointList;
    private final String TAG = "drawParentCircle";

    /**
     * Gates drawing in onDraw. It is true only between the end of init and clean.
     */
    private boolean dateSetted;

    private View parentView;

    /**
     * Replaced in init by the number of children in the model, and used as the divisor for spacing
     * the angles.
     */
    private int childSize = 10;

    private RelationResponse infoModel;

    /**
     * Height of a child's image, read once from the first child whose image has been laid out. The
     * same value is then used to center every child.
     */
    private int childImgHeight;

    private ItemClick itemClick;

    /**
     * Set after the last child is placed at its final end point. From then on resetView returns at
     * once, so views stop being removed and re-added while the finished lines keep being drawn.
     */
    private boolean hasDone = false;
    private boolean parenthasAdd = false;
    private boolean isInvalidate = true;
    private boolean over = false;

    public void init(RelationResponse infoModel, ItemClick itemClick){
        this.itemClick = itemClick;
        // Converted to pixels once here. getChild uses both radii as clearances around the center
        // and around each end point.
        parentRadius = ScreenUtil.dip2px(getContext(),28);
        childRadius = ScreenUtil.dip2px(getContext(),20);
        this.infoModel = infoModel;
        childSize = infoModel.getChildren().size();
        childView = new ArrayList<>();
        //使用软件绘制（虚线效果需要）
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Every position is derived from getWidth() and getHeight() at the time of this call, so
        // init has to run after layout has given the view its size. Otherwise all points collapse
        // toward the top-left corner.
        startX = getWidth() / 2;
        startY = getHeight() / 2;
        initParentView();
        initChildView();
        childPointList = new ArrayList<>();
        pathList = new ArrayList<>();
        lineList=new ArrayList<>();
        // One empty PathBean per child, so lineList.get(i) exists for every index drawChild reads.
        for (int i=0;i<childSize;i++){
            PathBean bean=new PathBean();
            lineList.add(bean);
        }

        Log.e(TAG,"draw");


        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#66666e"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dip2px(1));
        // Dashes 3 px long with 9 px gaps, with the pattern started at phase 10.
        linePaint.setPathEffect(new DashPathEffect(new float[] { 3, 9 }, 10));
        Log.e(TAG, "startX " + startX);
        Log.e(TAG, "startY " + startY);
        // Must come after childPointList is recreated above, because its guard compares that
        // list's size with childSize.
        getChildPos();
        t=0;
        // Set last, so onDraw draws only once every list and point is ready.
        dateSetted=true;
    }
    private void initParentView(){
        if (parentView == null){
            // Inflated once and kept across later init calls. Only its text and image are
            // refreshed.
            parentView = LayoutInflater.from(getContext()).inflate(R.layout.art_relation_parent,null);

        }
        ImageView iv = parentView.findViewById(R.id.item_iv);
        TextView tv = parentView.findViewById(R.id.item_tv);
        tv.setText(infoModel.getShowKeyWord());
        tv.setSelected(true);
        CommonImageLoader.getLoader(getContext()).load(infoModel.getImg())
                .placeholder(R.mipmap.art_atlas_default_icon)
                .display(iv);
    }

    private void initChildView(){
        for (int j=0;j<infoModel.getChildren().size();j++){
            final RelationChildBean childBean = infoModel.getChildren().get(j);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.art_relation_child,null);
            ImageView iv = view.findViewById(R.id.item_iv);
            TextView tv = view.findViewById(R.id.item_tv);
            TextView tvMore = view.findViewById(R.id.titleMoreTv);
            // A child whose dataType is the string "10" shows titleMoreTv in place of its keyword
            // text.
            if ("10".equals(childBean.getDataType())){
                tvMore.setVisibility(VISIBLE);
                tv.setVisibility(GONE);
            }else {
                tvMore.setVisibility(GONE);
                tv.setVisibility(VISIBLE);
                tv.setText(childBean.getShowKeyWord());
                tv.setSelected(true);
            }
            CommonImageLoader.getLoader(getContext()).load(childBean.getImg())
                    .placeholder(R.mipmap.art_atlas_default_icon)
                    .display(iv);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null)
                        itemClick.click(childBean);
                }
            });
            childView.add(view);
        }
    }

    /**
     * Tears down the graph and stops drawing. The lists are created in init, so this must follow
     * at least one init call. t, childImgHeight and the parent view are left as they are, and the
     * next init sets t back to 0.
     */
    public void clean(){
        removeAllViews();
        dateSetted = false;
        hasDone = false;
        childView.clear();
        childPointList.clear();
        pathList.clear();
        lineList.clear();
    }

    private void drawParentPaint(Canvas canvas) {
        drawChild(canvas);
    }

    private void drawChild(final Canvas canvas) {
        // The timer keeps adding 0.05 past 1, and accumulated float steps do not land exactly on
        // 1, so t is clamped here. From then on the final branch is taken on every frame.
        if (t >= 1f) {
            t = 1f;
        }
        for (int i = 0; i < childPointList.size(); i++) {
            Dot end = childPointList.get(i);
            if (t >= 1) {
                // The stored Path is reused by drawLine. Without this reset, each frame would
                // append another copy of the curve to it.
                if (pathList.size() > 0 && i < pathList.size()) {
                    pathList.get(i).reset();
                }
                canvas.drawPath(drawLine(end, i), linePaint);
                resetView(i, (int) end.getCurX(), (int) end.getCurY());
                // hasDone is set only after the last child's resetView, so each child is moved to
                // its exact end point once before repositioning stops.
                if (i == childPointList.size() - 1)
                    hasDone = true;
            } else {
                // 二次贝塞尔曲线上 t 处的点
                float controlX = (1f - t) * getWidth() / 2 + t * ((int) end.getControlX());
                float controlY = (1f - t) * getHeight() / 2 + t * ((int) end.getControlY());
                float x = (1f - t) * ((int) end.getControlX()) + t * ((int) end.getCurX());
                float y = (1f - t) * ((int) end.getControlY()) + t * ((int) end.getCurY());
                // De Casteljau step: interpolate center→control and control→end by t, then
                // interpolate between those two results. With center (500,500), control (700,300),
                // end (800,200) and t=0.5, this gives (600,400) and (750,250), then a tip at
                // (675,325).
                float curX = (1f - t) * controlX + t * x;
                float curY = (1f - t) * controlY + t * y;
                // One tip is appended for each draw while t < 1. The loop below joins all
                // collected tips with straight segments, so the line appears to grow along the
                // curve. With a single point, nothing is drawn yet.
                lineList.get(i).getPoints().add(new PointF(curX,curY));
                for(int m=1;m<lineList.get(i).getPoints().size();m++){
                    PointF pointStar=lineList.get(i).getPoints().get(m-1);
                    PointF pointEnd=lineList.get(i).getPoints().get(m);
                    canvas.drawLine(pointStar.x, pointStar.y, pointEnd.x, pointEnd.y, linePaint);
                }
                // The child view follows the tip of its growing line.
                resetView(i, (int) curX, (int) curY);
            }
        }
    }

    private void addParent(){
        removeView(parentView);
        FrameLayout.LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Uses the parent view's current size. That size is 0 before its first layout, so the
        // first frame puts its top-left corner at the center, and it is centered properly on later
        // frames.
        params.leftMargin = getWidth() / 2 - parentView.getWidth() / 2;
        params.topMargin = getHeight() / 2 - parentView.getHeight() / 2;
        addView(parentView,params);
        parenthasAdd = true;
    }

    /**
     * Moves child index so that it is centered horizontally on x and its image is centered
     * vertically on y. It does this by removing the view and adding it again with new margins, and
     * it re-adds the parent on every call as well.
     */
    private void resetView(final int index, int x, int y){
        if (hasDone)
            return;
        addParent();
        // A view can have only one parent, and addView throws if it is still attached, so the
        // child is removed before it is added again.
        removeView(childView.get(index));
        FrameLayout.LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Stays 0 until the image has been measured, so the read is repeated on each call until a
        // nonzero height is found.
        if (childImgHeight==0)
            childImgHeight = childView.get(index).findViewById(R.id.item_iv).getHeight();
        params.leftMargin = x - childView.get(index).getWidth() / 2;
        params.topMargin = y - childImgHeight / 2;
        // Replaces the listener set in initChildView with one that looks up the same child by
        // index in infoModel.
        childView.get(index).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null)
                    itemClick.click(infoModel.getChildren().get(index));
            }
        });
        addView(childView.get(index),params);

    }

    /**
     * 获取子点
     */
    private void getChildPos() {
        // Skips recomputation when points already exist. Because init recreates the list just
        // before calling this, every init gets fresh points.
        if (childPointList.size() >= childSize) {
            return;
        }
        // Spreads the children evenly around the full circle.
        double perAngle = 360d / childSize;
        double childAngle = 0d;
        Log.e(TAG, "width   " + getWidth() + "   height  " + getHeight());
        Log.e(TAG,"perAngle   " + perAngle);
        Random r = new Random();
        // A random offset in [0, perAngle) rotates the whole set, so the layout differs on each
        // init. With 4 children and an offset of 30, the angles are 30, 120, 210 and 300.
        double move = 0 + r.nextFloat() * (perAngle - 0);
        for (int i = 0; i < childSize; i++) {
            childAngle = perAngle * i + move;
            Log.e(TAG, "angle   " + childAngle+"   i   "+i);
            Dot child = getChild(childAngle);
            childPointList.add(child);
        }
    }

    /**
     * Returns a uniform value between the two bounds in either order, since they are swapped when
     * reversed. Equal bounds return that value.
     */
    public float getFloatRandom(float min, float max){
        if (max < min){
            float t = max;
            max = min;
            min = t;
        }
        Random r = new Random();
        return min + r.nextFloat() * (max - min);
    }

    /**
     * Places one child for an angle measured clockwise from straight up (90 is right, 180 is
     * below, since screen y grows downward). The end point goes in cur and max, a random control
     * point for the curve goes in control, and pos records which of the eight branches was used.
     */
    private Dot getChild(double angle) {
        Dot d = new Dot();
        float minX = 0;
        float maxX = 0;
        float minY = 0;
        float maxY = 0;
        if (angle < 90) {
            double randomX = getWidth() / 2;
            // Vertical distance from the center to where the ray at this angle meets the right
            // edge, w/2 away horizontally. It is then clamped to half the height.
            double randomY = getTanDeg(90 - angle) * randomX;
            // Distance from the center to that edge point, taken along the ray.
            double headTailHeight = randomY / getSinDeg(90 - angle);
            if (randomY > getHeight() / 2) {
                randomY = getHeight() / 2;
            }
            // Vertical share of parentRadius along the ray, plus childRadius, so the child cannot
            // be placed over the central item. Example: w=h=1000, angle 45, parentRadius 84,
            // childRadius 60 gives hypotenuse 707.1 and headHeight 84/707.1·500+60 ≈ 119.4.
            double headHeight = (parentRadius / headTailHeight) * randomY + childRadius;
            double maxHeight = getHeight() / 2 - randomY;
            double minHeight = getHeight() / 2 - headHeight;
            // When the allowed band is wider than parentRadius, both ends are pulled in by
            // parentRadius. In the 45° example the band 0..380.6 becomes 84..296.6.
            if (minHeight - maxHeight > parentRadius) {
                maxHeight += parentRadius;
                minHeight -= parentRadius;
            }
            Log.e(TAG, "yMin  " + maxHeight +"  yMax "+minHeight);
            float newY = getFloatRandom((float) maxHeight,(float) minHeight);
            Log.e(TAG, "y  " + newY);
            // Puts x on the ray for the chosen y. In the 45° example, y=200 gives x = 300/1 + 500
            // = 800.
            float newX = (float) ((getHeight() / 2 - newY) / getTanDeg(90 - angle)) + getWidth() / 2;
            // Keeps the end point at least childRadius from the right edge by moving it 10 dp
            // further in.
            if (getWidth() - newX < childRadius) {
                newX = getWidth() - childRadius - ScreenUtil.dip2px(getContext(), 10);
            }
            Log.e(TAG, "x  " + newX);
            d.setCurX(newX);
            d.setCurY(newY);
            d.setMaxX(newX);
            d.setMaxY(newY);
            d.setPos(1);

            minX = getWidth() / 2 + parentRadius;
            maxX = newX - parentRadius;
            // The control point lies between the center's right side and the end point, and below
            // the end point within the band, which bends the curve.
            float controlX = getFloatRandom(minX,maxX);
            d.setControlX(controlX);
            minY = newY;
            maxY = (float) minHeight;
            float controlY = getFloatRandom(minY,maxY);
            d.setControlY(controlY);
        } else if (angle == 90) {
            // Exact right direction. x ranges from beyond both radii out to the right edge, and
            // the range is shrunk by parentRadius on each side when it is wide enough.
            minX = getWidth() / 2 + (float) (parentRadius * 1.3) + childRadius;
            maxX = getWidth();
            if (maxX - minX > parentRadius) {
                maxX = maxX - parentRadius;
                minX += parentRadius;
            }
            Log.e(TAG, "xMax   " + maxX+"   xMin  "+minX);
            float newX = getFloatRandom(minX,maxX);
            float newY = getHeight() / 2;
            d.setCurX(newX);
            d.setCurY(newY);
            d.setMaxX(newX);
            d.setMaxY(newY);

            maxX = newX - parentRadius;
            float controlX = getFloatRandom(minX,maxX);
            d.setControlX(controlX);
            float controlY = newY + dip2px(15);
            d.setControlY(controlY);
            d.setPos(2);
        } else if (90 < angle && angle < 180) {
            double randomX = getWidth() / 2;
            // Same edge construction as the first quadrant, mirrored below the center. Here the
            // clamp comes before the hypotenuse is computed.
            double randomY = getTanDeg(angle - 90) * randomX;
            if (randomY > getHeight() / 2) {
                randomY = getHeight() / 2;
            }
            //求的右下角顶点到圆心距离
            double headTailHeight = randomY / getSinDeg(angle - 90);
            //头部开始高度
            double headHeight = (parentRadius / headTailHeight) * randomY + childRadius;
            double maxHeight = getHeight() / 2 + randomY;
            double minHeight = getHeight() / 2 + headHeight;
            if (maxHeight - minHeight > parentRadius) {
                maxHeight -= parentRadius;
                minHeight += parentRadius;
            }
            Log.e(TAG, "yMax   " + maxHeight+"   yMin  "+minHeight);
            minY = (float) minHeight;
            maxY = (float) maxHeight;
            float newY = getFloatRandom(minY,maxY);
            // This branch also shifts the end point left by parentRadius from the ray.
            float newX = (float) ((newY - getHeight() / 2) / getTanDeg(angle - 90)) + getWidth() / 2 - parentRadius;
            if (getWidth() - newX < childRadius) {
                newX = getWidth() - childRadius - ScreenUtil.dip2px(getContext(), 10);
            }
            d.setCurX(newX);
            d.setCurY(newY);
            d.setMaxX(newX);
            d.setMaxY(newY);

            minX = getWidth() / 2 + parentRadius;
            maxX = newX - parentRadius;
            float controlX = getFloatRandom(minX,maxX);
            d.setControlX(controlX);
            minY = (float) minHeight;
            maxY = newY;
            float controlY = getFloatRandom(minY,maxY);
            d.setControlY(controlY);
            d.setPos(3);
        } else if (angle == 180) {
            minY = getHeight() / 2 + (float) (parentRadius * 1.3) + childRadius;
            maxY = getHeight() - dip2px(15);
            Log.e(TAG, "yMax   " + maxY+"   yMin  "+minY);
            float newX = getWidth() / 2;
            float newY = getFloatRandom(minY,maxY);
            d.setCurX(newX);
            d.setCurY(newY);
            d.setMaxX(newX);
            d.setMaxY(newY);

            float controlX = newX + dip2px(13);
            d.setControlX(controlX);
            float controlY = getFloatRandom(minY,newY);
            d.setControlY(controlY);
            d.setPos(4);
        } else if (180 < angle && angle < 270) {
            double randomX = getWidth() / 2;
            // Lower-left quadrant. The ray's drop at the left edge is measured from the 270
            // direction.
            double randomY = getTanDeg(270 - angle) * randomX;
            //求的右下角顶点到圆心距离
            double headTailHeight = randomY / getSinDeg(270 - angle);
            if (randomY > getHeight() / 2) {
                randomY = getHeight() / 2;
            }
            //头部开始高度
            double headHeight = (parentRadius / headTailHeight) * randomY + childRadius;
            double maxHeight = getHeight() / 2 + randomY;
            double minHeight = getHeight() / 2 + headHeight;
            if (maxHeight - minHeight > parentRadius) {
                maxHeight -= parentRadius;
                minHeight += parentRadius;
            }
            Log.e(TAG, "yMax   " + maxHeight+"   yMin  "+minHeight);
            minY = (float) minHeight;
            maxY = (float) maxHeight;
            float newY = getFloatRandom(minY,maxY);
            // Mirrors the quadrant formula to the left of the center.
            float newX = (float) (getWidth() / 2 - ((newY - getHeight() / 2) / getTanDeg(270 - angle)));
            // Keeps the end point clear of the left edge.
            if (newX < childRadius) {
                newX = childRadius + ScreenUtil.dip2px(getContext(), 10);
            }
            d.setCurX(newX);
            d.setCurY(newY);
            d.setMaxX(newX);
            d.setMaxY(newY);

            float controlX = getFloatRandom(newX,(getWidth()/2 - parentRadius));
            d.setControlX(controlX);
            float controlY = getFloatRandom(minY,newY);
            d.setControlY(controlY);
            d.setPos(5);
        } else if (angle == 270) {
            float newX;
            float newY = getHeight() / 2;
            // Exact left direction. x ranges from parentRadius to just left of the center.
            minX = parentRadius;
            maxX = getWidth() / 2 - (float) (parentRadius * 1.3) + childRadius;
            Log.e(TAG, "xMax   " + maxX+"   xMin  "+minX);
            newX = getFloatRandom(minX,maxX);
            d.setCurX(newX);
            d.setCurY(newY);
            d.setMaxX(newX);
            d.setMaxY(newY);

            float controlX = getFloatRandom(newX,(getWidth()/2 - parentRadius));
            d.setControlX(controlX);
            float controlY = newY + dip2px(4);
            d.setControlY(controlY);
            d.setPos(6);
        } else if (270 < angle && angle < 360) {
            double randomX = getWidth() / 2;
            // Upper-left quadrant. Here maxHeight (larger y, nearer the center) and minHeight
            // (nearer the top) swap roles compared with the first quadrant.
            double randomY = getTanDeg(angle - 270) * randomX;
            double headTailHeight = randomY / getSinDeg(angle - 270);

            if (randomY > getHeight() / 2) {
                randomY = getHeight() / 2;
            }
            double headHeight = (parentRadius / headTailHeight) * randomY + childRadius;
            double maxHeight = getHeight() / 2 - headHeight;
            double minHeight = getHeight() / 2 - randomY;
            if (maxHeight - minHeight > parentRadius) {
                maxHeight -= parentRadius;
                minHeight += parentRadius;
            }
            Log.e(TAG, "yMax   " + maxHeight+"   yMin  "+minHeight);
            minY = (float) minHeight;
            maxY = (float) maxHeight;
            float newY = getFloatRandom(minY,maxY);
            float newX = (float) (getWidth() / 2 - ((getHeight() / 2 - newY) / getTanDeg(angle - 270)));
            if (newX < childRadius) {
                newX = childRadius + ScreenUtil.dip2px(getContext(), 10);
            }
            d.setCurX(newX);
            d.setCurY(newY);
            d.setMaxX(newX);
            d.setMaxY(newY);

            float controlX = getFloatRandom(newX,(getWidth()/2 - parentRadius));
            d.setControlX(controlX);
            float controlY = getFloatRandom(newY,maxY);
            d.setControlY(controlY);
            d.setPos(7);
        } else if (angle == 0 || angle == 360) {
            // Exact upward direction. y ranges from parentRadius down toward the center.
            maxY = getHeight() / 2 - (float) (parentRadius * 1.3) + childRadius;
            minY = parentRadius;
            float newX = getWidth() / 2;
            float newY = getFloatRandom(minY,maxY);
            Log.e(TAG, "yMax   " + maxY+"   yMin  "+minY);
            d.setCurX(newX);
            d.setCurY(newY);
            d.setMaxX(newX);
            d.setMaxY(newY);

            float controlX = newX - dip2px(4);
            d.setControlX(controlX);
            float controlY = getFloatRandom(minY,newY);
            d.setControlY(controlY);
            d.setPos(8);
        } else {
            d.setCurX(0);
            d.setCurY(0);
            d.setMaxX(0);
            d.setMaxY(0);
            d.setControlX(0);
            d.setControlY(0);
            Log.e(TAG, "zero   0" + "   zero  0");
        }
        Log.e(TAG, "x   " + d.getCurX() + "   y  " + d.getCurY() );
        return d;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dateSetted)
            drawParentPaint(canvas);
        // Posted on every draw, whether or not data is set, so the animation keeps ticking as long
        // as the view keeps drawing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                t += 0.05;
                invalidate();
            }
        }, 50);
    }

    //角度转弧度后求正弦
    private double getSinDeg(double deg) {
        // Converts degrees to radians before Math.sin.
        return Math.sin(deg * Math.PI / 180);
    }

    /**
     * Converts degrees to radians before Math.tan. The callers pass angles strictly between 0 and
     * 90 for their quadrants, so the tangent stays finite and positive.
     */
    private double getTanDeg(double deg) {
        return Math.tan(deg * Math.PI / 180);
    }

    /**
     * Reuses the stored path at this index when one exists, else makes a new one. A new path is
     * appended to pathList; a reused one is not.
     */
    private Path drawLine(Dot d, int index) {
        Path linePath;
        if (pathList.size() == 0 || pathList.size() <= index){
            linePath = new Path();
        }else {
            linePath = pathList.get(index);
        }
        linePath.moveTo(getWidth() / 2, getHeight() / 2);
        // Coordinates are truncated to int before drawing, the same as in the growing phase, so
        // the final curve matches the polyline.
        linePath.quadTo((int) d.getControlX(), (int) d.getControlY(), (int) d.getCurX(), (int) d.getCurY());
        if (pathList.size() <= index)
            pathList.add(linePath);
        return linePath;
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results to the nearest pixel. For example, 15
        // dp at density 2.75 gives 41.25 + 0.5, which becomes 41.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface ItemClick{
        void click(RelationChildBean childBean);
    }
}
