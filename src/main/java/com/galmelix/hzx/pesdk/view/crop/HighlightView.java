/*
 * Keeps a four-corner crop quadrilateral for a CropImageView in two coordinate systems: bitmap
 * pixels in cropVertex and view pixels in drawVertex. It draws the quadrilateral with a dimmed
 * outside, an outline, corner handles and edge-midpoint handles. setup copies the matrix and
 * corners, then computeTouchVertext maps them into view space. Touch handling runs getHit (corners
 * 0–3, midpoints 4–7) and then handlePointMotion, which moves drawVertex, may snap a dragged edge
 * onto a candidate line through disCandidateLine, and calls invalidate to write the result back
 * into cropVertex. A magnifier ImageView set with setPartImageView shows a round patch around a
 * dragged corner, and computeCropVertext hands the bitmap-space corners out.
 */
package com.galmelix.hzx.pesdk.view.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.hzx.pesdk.R;

public class HighlightView {
    enum ModifyMode { None, Move, Grow }
    /**
     * Bit flags, each a distinct power of two, so edges can be OR-ed together, e.g. GROW_LEFT_EDGE
     * | GROW_TOP_EDGE = 2 | 8 = 10.
     */
    public static final int GROW_NONE        = (1 << 0);
    public static final int GROW_LEFT_EDGE   = (1 << 1);
    public static final int GROW_RIGHT_EDGE  = (1 << 2);
    public static final int GROW_TOP_EDGE    = (1 << 3);
    public static final int GROW_BOTTOM_EDGE = (1 << 4);
    public static final int MOVE             = (1 << 5);

    enum HandleMode { Changing, Always, Never }

    private View viewContext;
    private boolean firstInvFlag=false;
    /**
     * Set true by disCandidateLine after a snap; nothing in this class clears it.
     */
    public boolean moveFlag=false;

    private static final float HANDLE_RADIUS_DP = 6;
    /**
     * getHit uses twice this radius as its touch tolerance.
     */
    public  float   handleRadius;
    private float  handleSmallRadius;
    /**
     * setup replaces this array with one sized from its input, and computeCropVertextNew rewrites
     * it from drawVertex.
     */
    private Point[] cropVertex  = new Point[4];//图片大小坐标系
    /**
     * Always four entries, created in the constructor, kept in clockwise order 0 top-left, 1
     * top-right, 2 bottom-right, 3 bottom-left as checkAndReDrawCrop enforces.
     */
    private Point[] drawVertex  = new Point[4];//载体实际显示坐标系
    /**
     * drawMidVertex[i] is the midpoint of edge i→(i+1)%4, so 0 is top, 1 right, 2 bottom and 3
     * left; hit indices 4–7 refer to these.
     */
    private Point[] drawMidVertex = new Point[4];
    /**
     * Candidate lines packed as groups of four ints (x1, y1, x2, y2); computeTouchVertext converts
     * the caller's arrays in place from bitmap to view pixels, so the caller's arrays change too.
     */
    private int[]   verLineArray;
    private int[]   horLineArray;

    private static final float OUTLINE_DP = 2F;
    /**
     * Set by handlePointMotion before it reaches any of the clamping code in computeCrossPoint and
     * computeCrossPoint2.
     */
    private float   thickX,thickY;//图片边界到视图边缘的X和Y方向距离
    private float   cropViewWidth,cropViewHight;//视图宽、高
    Matrix  matrix;

    private RotateBitmap    rotateBmp;
    private final Paint outlinePaint    = new Paint();
    private final Paint handlePaint     = new Paint();
    private final Paint handleRingPaint = new Paint();
    private float outlineWidth;
    private float mRingRadius;
    private static final float STROKE_WIDTH = 1.5f;

    private HandleMode handleMode = HandleMode.Changing;
    private boolean showThirds;
    private boolean showCircle;
    private ModifyMode modifyMode = ModifyMode.None;

    /**
     * Only read by drawOutsideFallback; the class never assigns it, so the caller must set it.
     */
    public Rect    drawRect;//实际显示图片坐标系位置

    private boolean maintainAspectRatio;

    private float initialAspectRatio;
    private boolean isFocused;

    private static final int DEFAULT_HIGHLIGHT_COLOR = 0xFF33B5E5;
    private int highlightColor;
    private final Paint outsidePaint = new Paint();

    private float verticalLoc1=0,verticalLoc2=0,horzontaLoc1=0,horzontaLoc2=0;
    /**
     * Endpoints of the last line that disCandidateLine matched, compared by value through
     * Point.equals.
     */
    private Point oldPoint1, oldPoint2;
    /**
     * Set once disCandidateLine meets a repeat of the remembered line; while it is set, that
     * repeat check is skipped.
     */
    private boolean isFirstIndicater=false;

    private ImageView partImgV;

    private RectF imageRect;

    private final String TAG = "Highlight";

    /**
     * The view must be a CropImageView, because computeTouchVertext and computeCropVertextNew cast
     * it. Styles are read here, but the geometry and paints stay unset until setup runs.
     */
    public HighlightView(View ctx) {
        viewContext = ctx;
        initStyles(ctx.getContext());
        for(int i=0;i<drawVertex.length;i++){
            drawVertex[i] = new Point();
            drawMidVertex[i] = new Point();
        }
    }

    /**
     * Must be called before any corner is hit, because getHit, showDetailImage and
     * handlePointMotion dereference both fields without checks.
     */
    public void setPartImageView(ImageView voartImgV,RotateBitmap rotBitmap)
    {
        partImgV=voartImgV;
        rotateBmp=rotBitmap;
    }


    /**
     * Resolves cropImageStyle from the theme and reads PECropImageView attributes from that style.
     * The showHandles integer indexes HandleMode, so 0 is Changing, 1 Always and 2 Never. The
     * finally block recycles the array even if a read throws.
     */
    private void initStyles(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.cropImageStyle, outValue, true);
        TypedArray a = context.obtainStyledAttributes(outValue.resourceId, R.styleable.PECropImageView);
        try {
            showThirds = a.getBoolean(R.styleable.PECropImageView_showThirds, false);
            showCircle = a.getBoolean(R.styleable.PECropImageView_showCircle, false);
            highlightColor = a.getColor(R.styleable.PECropImageView_highlightColor, DEFAULT_HIGHLIGHT_COLOR);
            highlightColor = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);
            handleMode = HandleMode.values()[a.getInt(R.styleable.PECropImageView_showHandles, 0)];
        } finally {
            a.recycle();
        }
        showThirds     = true;
        showCircle     = true;
        Log.i(TAG,"initStyles end!");
    }

    /**
     * Must run before any draw or touch call, because matrix stays null until now. cropRect is
     * copied into new Points and may hold at most four entries, matching drawVertex. verArray and
     * horArray are kept by reference.
     */
    public void setup(Matrix m, Rect imageRect, android.graphics.Point[] cropRect,int[] verArray,int[] horArray,
                      boolean maintainAspectRatio) {
        // Copied, so later changes to the caller's matrix do not move the crop.
        this.matrix = new Matrix(m);

        verLineArray = verArray;
        horLineArray = horArray;
        cropVertex  =  new Point[cropRect.length];
        for(int i=0;i<cropRect.length;i++){
            cropVertex[i] = new Point();
            cropVertex[i].x = cropRect[i].x;
            cropVertex[i].y = cropRect[i].y;
            Log.i("HV","CropVertex "+i+" x="+cropVertex[i].x+",y="+cropVertex[i].y);
        }

        this.imageRect = new RectF(imageRect);
        this.maintainAspectRatio = false;

        // Needs the matrix, cropVertex and the line arrays that were set above.
        computeTouchVertext();

        outsidePaint.setARGB(160, 50, 50, 50);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlineWidth=dpToPx(OUTLINE_DP);
        handlePaint.setColor(highlightColor);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setAntiAlias(true);
        handleRingPaint.setColor(highlightColor);
        handleRingPaint.setStrokeWidth(dpToPx(STROKE_WIDTH));
        handleRingPaint.setAntiAlias(true);
        handleRingPaint.setStyle(Paint.Style.STROKE);
        // At density 3, handleRadius is 18 px, handleSmallRadius for midpoints is 18·38/52 ≈ 13.2
        // px, and the ring radius is 18 + 9 = 27 px.
        handleRadius = dpToPx(HANDLE_RADIUS_DP);
        handleSmallRadius = (float)38.0*handleRadius/(float)52.0;
        mRingRadius = handleRadius + dpToPx(3f);
        modifyMode = ModifyMode.None;
        Log.i(TAG,"setup end!");
    }

    /**
     * Scales by the display density; at density 2.0, for example, 6 dp becomes 12 px.
     */
    private float dpToPx(float dp) {
        return (dp * viewContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Draws in view pixels from drawVertex along the closed path 0→1→2→3→0. Any exception is
     * caught and printed, so it does not escape to the caller.
     */
    protected void draw(Canvas canvas) {
        Log.i(TAG,"draw begin!");
        try{
            canvas.save();
            Path path = new Path();

            outlinePaint.setStrokeWidth(outlineWidth);
            // Without focus, the outline is drawn from drawVertex, which holds view coordinates,
            // and no mask is drawn.
            if (!hasFocus()) {
                //没有焦点，不画遮罩，画框线
                outlinePaint.setColor(0xFF000000);//边框线颜色
                path.moveTo(drawVertex[0].x,drawVertex[0].y);
                path.lineTo(drawVertex[1].x,drawVertex[1].y);
                path.lineTo(drawVertex[2].x,drawVertex[2].y);
                path.lineTo(drawVertex[3].x,drawVertex[3].y);
                path.close();
                canvas.drawPath(path, outlinePaint);
            } else {
                // The grey overlay covers the view's whole drawing rect, which getDrawingRect
                // gives as its scroll-adjusted visible bounds.
                Rect viewDrawingRect = new Rect();
                viewContext.getDrawingRect(viewDrawingRect);
                path.moveTo(drawVertex[0].x,drawVertex[0].y);
                path.lineTo(drawVertex[1].x,drawVertex[1].y);
                path.lineTo(drawVertex[2].x,drawVertex[2].y);
                path.lineTo(drawVertex[3].x,drawVertex[3].y);
                path.close();
                outlinePaint.setColor(highlightColor);//矩形框颜色
                // With DIFFERENCE, only pixels outside the quadrilateral stay drawable, so the
                // grey fill leaves the crop area clear even when the crop is not a rectangle.
                if (isClipPathSupported(canvas)){
                    canvas.clipPath(path, Region.Op.DIFFERENCE);//区域外
                    canvas.drawRect(viewDrawingRect, outsidePaint);//外框
                } else {
                    drawOutsideFallback(canvas);
                }
                // Restoring drops the clip, so the outline and handles drawn next are not cut off
                // where they overlap the inside of the quadrilateral.
                canvas.restore();
                canvas.drawPath(path, outlinePaint);
                if (showThirds) {
                    drawThirds(canvas);
                }
                if (showCircle) {
                    drawCircle(canvas);
                }
                drawHandles(canvas);
            }
        }catch(Exception e){
            e.printStackTrace();
        }


        Log.i(TAG,"draw end!");
    }

    /**
     * Dims four bands around the axis-aligned drawRect rather than the quadrilateral. With
     * drawRect (100,200,500,600) on a 1080-wide canvas, for example, the bands are y 0–200 and y
     * 600–bottom across the full width, plus x 0–100 and x 500–1080 between y 200 and y 600.
     */
    private void drawOutsideFallback(Canvas canvas) {
        Log.i(TAG,"drawOutsideFallback begin!");
        //不支持clipPath时使用
        canvas.drawRect(0, 0, canvas.getWidth(), drawRect.top, outsidePaint);
        canvas.drawRect(0, drawRect.bottom, canvas.getWidth(), canvas.getHeight(), outsidePaint);
        canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, outsidePaint);
        canvas.drawRect(drawRect.right, drawRect.top, canvas.getWidth(), drawRect.bottom, outsidePaint);
        Log.i(TAG,"drawOutsideFallback end!");
    }

    /**
     * Returns false on API 17. On API 14–15 it returns true only when the canvas is
     * software-rendered. Every other level returns true.
     */
    private boolean isClipPathSupported(Canvas canvas) {
        if (Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return !canvas.isHardwareAccelerated();
        } else {
            return true;
        }
    }

    /**
     *  画图，画四个顶点、四个顶点形成的圈和四个点的中点
     * @param canvas
     */
    private void drawHandles(Canvas canvas) {
        Log.i(TAG,"drawHandles begin!");
        // Dots and rings share their centers; the ring radius is 3 dp larger than the dot, which
        // leaves a gap between them.
        canvas.drawCircle(drawVertex[0].x, drawVertex[0].y, handleRadius, handlePaint);
        canvas.drawCircle(drawVertex[1].x, drawVertex[1].y, handleRadius, handlePaint);
        canvas.drawCircle(drawVertex[2].x, drawVertex[2].y, handleRadius, handlePaint);
        canvas.drawCircle(drawVertex[3].x, drawVertex[3].y, handleRadius, handlePaint);
        canvas.drawCircle(drawVertex[0].x, drawVertex[0].y, mRingRadius, handleRingPaint);
        canvas.drawCircle(drawVertex[1].x, drawVertex[1].y, mRingRadius, handleRingPaint);
        canvas.drawCircle(drawVertex[2].x, drawVertex[2].y, mRingRadius, handleRingPaint);
        canvas.drawCircle(drawVertex[3].x, drawVertex[3].y, mRingRadius, handleRingPaint);
        //画中点
        canvas.drawCircle(drawMidVertex[0].x, drawMidVertex[0].y, handleSmallRadius, handlePaint);
        canvas.drawCircle(drawMidVertex[1].x, drawMidVertex[1].y, handleSmallRadius, handlePaint);
        canvas.drawCircle(drawMidVertex[2].x, drawMidVertex[2].y, handleSmallRadius, handlePaint);
        canvas.drawCircle(drawMidVertex[3].x, drawMidVertex[3].y, handleSmallRadius, handlePaint);

        Log.i(TAG,"drawHandles end!");
    }

    @SuppressWarnings({ "UnusedDeclaration" })
    private void drawThirds(Canvas canvas) {
        outlinePaint.setStrokeWidth(1);
    }

    @SuppressWarnings({ "UnusedDeclaration" })
    private void drawCircle(Canvas canvas) {
        outlinePaint.setStrokeWidth(1);
    }

    /**
     * Invalidates the host view only on an actual change, so repeated calls with the same mode
     * cause no redraw.
     */
    public void setMode(ModifyMode mode) {
        if (mode != modifyMode)
        {
            modifyMode = mode;
            viewContext.invalidate();
        }
    }

    // 如果点落入顶点或中点的圆圈内，则返回其序号
    public int getHit(float x, float y)
    {
        // Returns -1 when no corner or midpoint is hit.
        int   hitIndex=-1;
        int[] loc=new int[2];
        viewContext.getLocationInWindow(loc);
        Log.i(TAG,"touch x="+x+",y="+y+",vertexX="+drawVertex[1].x+",vertexY="+drawVertex[1].y);
        // Tests a square of half-width 2·handleRadius around each point rather than the drawn
        // circle; with handleRadius 18 px, a touch within 36 px on both axes counts as a hit. For
        // each i, corner i is tried before midpoint i, and the first hit wins, so overlapping
        // targets resolve to the lower i.
        for(int i=0;i<4;i++){
            if( (Math.abs(x-drawVertex[i].x*1.0f) < handleRadius*2) &&
                    (Math.abs(y-drawVertex[i].y*1.0f) < handleRadius*2 ) ){
                hitIndex = i;
                Log.i(TAG,"Hit index = "+hitIndex);
                break;
            }

            if( (Math.abs(x-drawMidVertex[i].x*1.0f) < handleRadius*2) &&
                    (Math.abs(y-drawMidVertex[i].y*1.0f) < handleRadius*2))
            {
                hitIndex = 4+i;
                Log.i(TAG,"Hit index = "+i);
                break;
            }
        }
        // Only corner hits (0–3) open the magnifier; midpoint hits return 4–7 without it.
        if(hitIndex>=0 && hitIndex<4){
            showDetailImage(hitIndex);
            partImgV.setVisibility(View.VISIBLE);
        }
        /*
         *     0    1   2    3   4   5   6  7
         *         0----1       0---1
         *         |    |       |   |
         *         3----2       3---2
         */
        return hitIndex;
    }

    /**
     *  截取目标图片局部信息，以供展示
     * @param hitIndex 哪个顶点，实际顶点坐标存储在CropVertex[hitIndex]中
     */
    void showDetailImage(int hitIndex)
    {
        // Uses the magnifier's laid-out size; before layout both are 0, so no image is set,
        // although getBorderBitmap is still called with 0.
        int pw = partImgV.getWidth();
        int ph = partImgV.getHeight();

        Bitmap  bitmap = rotateBmp.getBorderBitmap(pw);
        if(null == bitmap)
            return;
        Log.i("NEWBITMAP",""+bitmap.getWidth()+"-----------------------"+bitmap.getHeight());

        if(pw>0 && ph>0)
        {
            float px = cropVertex[hitIndex].x;
            int pw2 = pw /2;
            int ph2 = ph /2;
            // Cuts a pw×ph patch whose top-left is the corner's bitmap coordinate shifted by half
            // the patch size on each axis. With a 200×200 magnifier and corner (400,300), for
            // example, the patch spans x 500–700 and y 400–600 of the border bitmap.
            Bitmap  bitmap2 = Bitmap.createBitmap(bitmap,(int)(px + pw2), (int)(cropVertex[hitIndex].y + ph2),  pw, ph);
            // The patch goes to CircleBitmap.circleBitmapByShader with pw, pw/2 and 8 dp in
            // pixels, and the result replaces the magnifier's image.
            Bitmap showBmp = CircleBitmap.circleBitmapByShader(bitmap2, pw, pw2, (int) dpToPx(8f));
            partImgV.setImageBitmap(showBmp);
        }
    }

    void hideDetailImage()
    {
        partImgV.setVisibility(View.INVISIBLE);
    }

    /**
     * Euclidean distance between the two points.
     */
    private float lineSpace(float x1, float y1, float x2, float y2) {
        return (float)Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2));
    }

    /**
     * Distance from point to the segment (x1,y1)–(x2,y2), using side lengths a (the segment), b
     * (to the first end) and c (to the second end).
     */
    private float pointToLine(float x1, float y1, float x2, float y2, Point point) {
        float space = 0;
        // 线段长度  
        float a, b, c;
        a = lineSpace(x1, y1, x2, y2);
        // (x1， y1)到点的距离  
        b = lineSpace(x1, y1, point.x, point.y);
        // (x2，y2)到点的距离  
        c = lineSpace(x2, y2, point.x, point.y);
        // An exact float match here means the point lies on the segment; near-collinear cases fall
        // through to the later steps.
        if( c + b == a ){
            space = 0;
            return space;
        }
        // A segment shorter than 1e-6 is treated as a single point, so the distance is measured to
        // the first end.
        if (a < 0.000001) {
            space = b;
            return space;
        }
        // The angle at the first end is right or obtuse, so the foot of the perpendicular falls
        // outside the segment and the first end is nearest; the next test is the same check for
        // the second end.
        if (c * c >= a * a + b * b) {
            space = b;
            return space;
        }
        if (b * b >= a * a + c * c) {
            space = c;
            return space;
        }
        // Segment (0,0)–(10,0) and point (5,3): a = 10, b = c ≈ 5.83, p ≈ 10.83, s =
        // √(10.83·0.83·5·5) ≈ 15, so the height is 2·15/10 = 3.
        float p = (a + b + c) / 2;// 半周长  
        float s = (float)Math.sqrt((p - a) * p * (p - b) * (p - c));// 海伦公式求面积  
        space = 2 * s / a;// 返回点到线的距离（利用三角形面积公式求高）  
        return space;
    }

    /**
     * 通过点到直线向量距离判断是否为直线
     */
    private float pointToLine2(float x1, float y1, float x2, float y2, Point point){
        // Distance to the infinite line through both ends: the cross-product magnitude divided by
        // the segment length, where the /2 and *2 cancel. Line (0,0)–(10,0) and point (5,3) give
        // |3·10 − 0|/2 = 15, then 15·2/10 = 3. A zero-length segment returns 50.
        float space = 0;
        //(x-x1)/(x2-x1) = (y-y1)/(y2-y1)
        //==>(x-x1)(y2-y1)-(y-y1)(x2-x1)=0
        space = Math.abs((point.y-y1)*(x2-x1)-(point.x-x1)*(y2-y1))/2;
        float lineL = lineSpace(x1,y1,x2,y2);
        if(lineL!=0) space = space*2/lineL;
        else         space=50f;
        return space;
    }

    /**
     * Tries to snap the dragged edge onto a detected line. It returns true after moving both ends
     * of the edge onto the first qualifying line, and false when no line qualifies or when a
     * repeat match is held back. Top and bottom midpoints (4, 6) search horLineArray, left and
     * right midpoints (5, 7) search verLineArray, and any other index finds no list.
     */
    boolean disCandidateLine(int hitIndex,Point point)
    {
        Log.e("draw high light view", "disCandidateLine is used");
        int[] candidateLine = null;
        if (hitIndex == 4 || hitIndex == 6) {
            candidateLine = horLineArray;
        } else if (hitIndex == 5 || hitIndex == 7) {
            candidateLine = verLineArray;
        }
        if(candidateLine == null){
            return false;
        }
        // A trailing group shorter than four ints is ignored because of the integer division.
        for(int i=0;i<(candidateLine.length/4);i++) {
            int n = i*4;
            // A line qualifies when the point is within 5 dp of the segment (15 px at density 3)
            // and not exactly on the line's infinite extension, where decD would be 0.
            float distance =  pointToLine(candidateLine[n+0], candidateLine[n+1],
                    candidateLine[n+2], candidateLine[n+3], point);
            float decD = pointToLine2(candidateLine[n+0], candidateLine[n+1],
                    candidateLine[n+2], candidateLine[n+3], point);
            // （注意：distance所指代的是线段，而不是直线，需要将靠近端点的直线剔除）
            if (distance < dpToPx(5F) && decD > 0 ) {
                // 需要避免在同一条线上反复查找
                Point p1 = new Point(candidateLine[n],candidateLine[n+1]);
                Point p2 = new Point(candidateLine[n+2],candidateLine[n+3]);
                // On the first match ever, the line is only remembered here and the snap goes
                // ahead. Later, matching the remembered line again while isFirstIndicater is false
                // stores the midpoint's coordinate, sets the flag and returns false, so
                // handlePointMotion moves the edge normally. Once the flag is set, this repeat
                // check no longer applies.
                if(oldPoint1 != null && oldPoint2 != null){
                    Log.e("judge begin!","------judge-----");
                    if(p1.equals(oldPoint1) && p2.equals(oldPoint2) && !isFirstIndicater) {
                        Log.e("Point look !",oldPoint1.x+"---"+p1.x+"---"+oldPoint1.y+"---"+p1.y);
                        Log.e("Point look !",oldPoint2.x+"---"+p2.x+"---"+oldPoint2.y+"---"+p2.y);
                        switch (hitIndex) {
                            case 4:
                                horzontaLoc1 = drawMidVertex[hitIndex - 4].x;
                                break;
                            case 5:
                                verticalLoc2 = drawMidVertex[hitIndex - 4].y;
                                break;
                            case 6:
                                horzontaLoc2 = drawMidVertex[hitIndex - 4].x;
                                break;
                            case 7:
                                verticalLoc1 = drawMidVertex[hitIndex - 4].y;
                                break;
                            default:
                                break;
                        }
                        isFirstIndicater = true;
                        return false;
                    }
                } else {
                    oldPoint1 = p1;
                    oldPoint2 = p2;
                }
                Log.e("draw high light view", "obtain line begin");
                // Each end of the dragged edge becomes the crossing of the candidate line with the
                // neighbouring edge through that end. For 4 (top), corner 0 moves on edge 0–3 and
                // corner 1 on 1–2; for 5 (right), 1 moves on 0–1 and 2 on 2–3; for 6 (bottom), 2
                // moves on 1–2 and 3 on 0–3; for 7 (left), 0 moves on 0–1 and 3 on 2–3.
                switch (hitIndex) {
                    case 4:
                        // 根据找到的线调整顶点
                        drawVertex[0] = computeCrossPoint2(drawVertex[0], drawVertex[3],
                                new Point(candidateLine[n + 0], candidateLine[n + 1]),
                                new Point(candidateLine[n + 2], candidateLine[n + 3]), hitIndex);
                        drawVertex[1] = computeCrossPoint2(drawVertex[1], drawVertex[2],
                                new Point(candidateLine[n + 0], candidateLine[n + 1]),
                                new Point(candidateLine[n + 2], candidateLine[n + 3]), hitIndex);
                        break;
                    case 5:
                        drawVertex[1] = computeCrossPoint2(drawVertex[0], drawVertex[1],
                                new Point(candidateLine[n + 0], candidateLine[n + 1]),
                                new Point(candidateLine[n + 2], candidateLine[n + 3]), hitIndex);
                        drawVertex[2] = computeCrossPoint2(drawVertex[2], drawVertex[3],
                                new Point(candidateLine[n + 0], candidateLine[n + 1]),
                                new Point(candidateLine[n + 2], candidateLine[n + 3]), hitIndex);
                        break;
                    case 6:
                        drawVertex[2] = computeCrossPoint2(drawVertex[1], drawVertex[2],
                                new Point(candidateLine[n + 0], candidateLine[n + 1]),
                                new Point(candidateLine[n + 2], candidateLine[n + 3]), hitIndex);
                        drawVertex[3] = computeCrossPoint2(drawVertex[0], drawVertex[3],
                                new Point(candidateLine[n + 0], candidateLine[n + 1]),
                                new Point(candidateLine[n + 2], candidateLine[n + 3]), hitIndex);
                        break;
                    case 7:
                        drawVertex[0] = computeCrossPoint2(drawVertex[0], drawVertex[1],
                                new Point(candidateLine[n + 0], candidateLine[n + 1]),
                                new Point(candidateLine[n + 2], candidateLine[n + 3]), hitIndex);
                        drawVertex[3] = computeCrossPoint2(drawVertex[2], drawVertex[3],
                                new Point(candidateLine[n + 0], candidateLine[n + 1]),
                                new Point(candidateLine[n + 2], candidateLine[n + 3]), hitIndex);
                        break;
                    default:
                        break;
                }
                // Remembered so that the next match on this same line takes the repeat branch
                // above.
                oldPoint1 = p1;
                oldPoint2 = p2;
                Log.i(TAG, "Find Candidate Line!!!!");
                Log.e("FIND THE PROPER LINE !", p1.x+"--"+p1.y+"--"+p2.x+"--"+p2.y);
                // Writes the snapped corners back to cropVertex and refreshes the midpoints,
                // subject to invalidate's first-call guard.
                invalidate();
                viewContext.invalidate();
                Log.e("draw high light view", "obtain line end!当前序号为：" + i);
                moveFlag = true;
                // Blocks the calling thread for 50 ms after each snap.
                SystemClock.sleep(50);
                return true;
            }
        }
        return false;
    }

    //更改图片坐标系，返回caller重新计算裁剪区域坐标，适用于各个中点、四个顶点
    void handlePointMotion(int hitIndex,float dx, float dy,float height)
    {
        // Applies a drag of (dx, dy) view pixels to corner 0–3 or midpoint 4–7; a negative index
        // does nothing. rotateBmp must hold a bitmap, because the bitmap's size defines the image
        // area.
        cropViewHight = height;
        if ( hitIndex < 0 ) {
            return;
        }
        Bitmap oriBitmap=rotateBmp.getBitmap();

        float viewWidth = viewContext.getWidth();
        float viewHeight= viewContext.getHeight();
        float bmpWidth  = oriBitmap.getWidth();
        float bmpHeight = oriBitmap.getHeight();
        // Fits the bitmap into the view less 20 dp per side and takes the smaller scale; the axis
        // that scale came from gets the 20 dp margin and the other axis is centered. For a
        // 1080×1920 view at density 3 (40 dp = 120 px) and a 2000×1500 bitmap, scaleX = 960/2000 =
        // 0.48 and scaleY = 1800/1500 = 1.2, so thickX = 60 and thickY = (1920 − 720)/2 = 600.
        float scaleX = (viewWidth-dpToPx(40f))/bmpWidth;
        float scaleY = (viewHeight-dpToPx(40f))/bmpHeight;
        float scale = scaleX;
        if(scaleX<scaleY)
            scale = scaleX;
        else
            scale = scaleY;
        if( scale == scaleX ){
            thickX = dpToPx(20f);
            thickY = (viewHeight-bmpHeight*scale)/2;
        }
        else{
            thickX = (viewWidth-bmpWidth*scale)/2;
            thickY = dpToPx(20f);
        }

        cropViewWidth = viewContext.getWidth();
        cropViewHight = viewContext.getHeight();
        Log.i(TAG,"point index="+hitIndex+",handlePointMotion begin!oriBmp w="+oriBitmap.getWidth()+",h="+oriBitmap.getHeight());
        if (hitIndex >= 4) {
            Point mPoint = new Point();
            // 移动中点的坐标
            mPoint.x = (int)(drawMidVertex[hitIndex-4].x+dx);
            // mPoint is where the midpoint would land after this drag.
            mPoint.y = (int)(drawMidVertex[hitIndex-4].y+dy);

            // A successful snap replaces the plain edge move for this event.
            if(disCandidateLine(hitIndex,mPoint)){
                Log.e("draw high light view", "get the right line!");
                return;
            }
            //更改两个顶点的位置
            int id1 = (hitIndex-4)-1<0?3:(hitIndex-4)-1;
            // Both ends of the dragged edge slide along their neighbouring edges by the midpoint's
            // offset. For midpoint k = hitIndex − 4, corner k slides along the edge to the
            // previous corner id1, and corner id2 = k+1 slides along the edge to id2new, with
            // indices wrapping past 3 to 0. For hitIndex 5 (k = 1), for example, corner 1 slides
            // along 1–0 and corner 2 along 2–3.
            drawVertex[hitIndex-4] = computeCrossPoint(drawVertex[hitIndex-4],drawVertex[id1],
                    drawMidVertex[hitIndex-4],mPoint,hitIndex);
            int id2 = (hitIndex - 4)+1>=4?0:(hitIndex - 4)+1;
            int id2new = id2+1>=4?0:id2+1;
            if(id2 >= 4){
                drawVertex[0] = computeCrossPoint(drawVertex[0],drawVertex[1],
                        drawMidVertex[hitIndex-4],mPoint,hitIndex);
            } else {
                drawVertex[id2] = computeCrossPoint(drawVertex[id2],drawVertex[id2new],
                        drawMidVertex[hitIndex-4],mPoint,hitIndex);
            }

            // Writes the moved corners back to cropVertex and refreshes the midpoints, subject to
            // invalidate's first-call guard.
            invalidate();
            viewContext.invalidate();

            if(isFirstIndicater){
                if(hitIndex==4||hitIndex==5||hitIndex==6||hitIndex==7){
                    return;
                }
                if(0 > dpToPx(5f))
                {
                    isFirstIndicater=false;
                    oldPoint1 = null;
                    oldPoint2 = null;
                }
            }

            Log.i("draw high light view", "normal move end!");
            return;
        }
        try
        {
            Log.i("DRAWVERTEX","进入方法");
            // Corner drag; hitIndex%4 equals hitIndex here, because midpoint indices returned
            // above.
            drawVertex[hitIndex%4].x += dx;
            drawVertex[hitIndex%4].y += dy;
            // Clamps into the fitted image rectangle [thickX, width − thickX] × [thickY, height −
            // thickY]; in the example above, x stays within 60–1020 and y within 600–1320.
            if(drawVertex[hitIndex%4].x>=(cropViewWidth-thickX))//顶点超出图片边界，移动到边界
                drawVertex[hitIndex%4].x=cropViewWidth-thickX;
            if(drawVertex[hitIndex%4].y>=(cropViewHight-thickY))
                drawVertex[hitIndex%4].y=cropViewHight-thickY;
            if(drawVertex[hitIndex%4].x<thickX)
                drawVertex[hitIndex%4].x=thickX;
            if(drawVertex[hitIndex%4].y<thickY)
                drawVertex[hitIndex%4].y=thickY;
            invalidate();//重新计算四个中点坐标
            // Keeps the magnifier following the dragged corner.
            if(hitIndex>=0 && hitIndex<4)
                showDetailImage(hitIndex);
            viewContext.invalidate();
        } catch(Exception e){
            e.printStackTrace();
        }
        Log.i(TAG,"handlePointMotion end!");
    }

    /**
     * Maps bitmap coordinates to view pixels using the matrix's X scale for both axes plus its
     * translation, truncating each term to int. With scale 0.5 and translation (60, 600), for
     * example, (400, 200) maps to (260, 700). The line arrays are overwritten in place, so calling
     * this again applies the mapping a second time to values already in view pixels.
     */
    public void computeTouchVertext(){
        if(cropVertex==null)
            return;
        CropImageView civ=(CropImageView)viewContext;
        float[]       f=new float[9];
        matrix.getValues(f);
        float scale=f[Matrix.MSCALE_X];
        int[] location=new int[2];
        viewContext.getLocationInWindow(location);

        Log.i(TAG,"computeTouchVertext()1 Scale="+scale+",crop x="+cropVertex[0].x+",crop y="+cropVertex[0].y+
                ",civ w="+civ.getWidth()+",civ h="+civ.getHeight()+",matrix scale="+f[Matrix.MSCALE_X]);
        for(int i=0;i<cropVertex.length;i++) {
            drawVertex[i].x = (int)(cropVertex[i].x * scale) + (int)f[Matrix.MTRANS_X];
            drawVertex[i].y = (int)(cropVertex[i].y * scale) + (int)f[Matrix.MTRANS_Y];
        }
        if( horLineArray != null)
        {
            for(int i=0;i<horLineArray.length/4;i++){
                int m = i*4;
                int n0 = horLineArray[m+0],n1 = horLineArray[m+1],n2 = horLineArray[m+2],n3 = horLineArray[m+3];
                Log.i(TAG,"Candidate hor i"+i+":"+n0+","+n1+","+n2+","+n3);
                horLineArray[m+0] = (int)(horLineArray[m+0] * scale) + (int)f[Matrix.MTRANS_X];
                horLineArray[m+1] = (int)(horLineArray[m+1] * scale) + (int)f[Matrix.MTRANS_Y];
                horLineArray[m+2] = (int)(horLineArray[m+2] * scale) + (int)f[Matrix.MTRANS_X];
                horLineArray[m+3] = (int)(horLineArray[m+3] * scale) + (int)f[Matrix.MTRANS_Y];
            }
        }
        if( verLineArray != null)
        {
            for (int i = 0; i < verLineArray.length/4; i++) {
                int m = i*4;
                verLineArray[m+0] = (int)(verLineArray[m+0] * scale) + (int)f[Matrix.MTRANS_X];
                verLineArray[m+1] = (int)(verLineArray[m+1] * scale) + (int)f[Matrix.MTRANS_Y];
                verLineArray[m+2] = (int)(verLineArray[m+2] * scale) + (int)f[Matrix.MTRANS_X];
                verLineArray[m+3] = (int)(verLineArray[m+3] * scale) + (int)f[Matrix.MTRANS_Y];
            }
        }
        //计算中点坐标
        for (int i = 0; i < drawVertex.length; i++) {
            // Midpoint of each edge i→i+1, with index 3 wrapping to corner 0.
            drawMidVertex[i].x = (drawVertex[i].x+drawVertex[(i+1)%drawVertex.length].x)/(float)2.0;
            drawMidVertex[i].y = (drawVertex[i].y+drawVertex[(i+1)%drawVertex.length].y)/(float)2.0;
        }

       Log.i(TAG,"computeTouchVertext()2 Scale="+scale+",draw x="+drawVertex[0].x+",crop y="+drawVertex[0].y+
               "TranX="+(int)f[Matrix.MTRANS_X]+",Transy="+(int)f[Matrix.MTRANS_Y]);
    }

    /**
     * Inverse of computeTouchVertext: bitmap = (view − truncated translation) / scale, truncated
     * to int. With scale 0.5 and translation (60, 600), for example, (260, 700) gives back (400,
     * 200). Fractions are dropped in both directions, so round trips can drift.
     */
    public void computeCropVertextNew(){
        if(cropVertex==null)
            return;
        CropImageView civ=(CropImageView)viewContext;
        float[]       f=new float[9];
        matrix.getValues(f);
        float scale=f[Matrix.MSCALE_X];
        int[] location=new int[2];
        viewContext.getLocationInWindow(location);
        Log.i(TAG,"computeCropVertextNew()1 Scale="+scale+",crop x="+cropVertex[0].x+",crop y="+cropVertex[0].y+
              ",civ w="+civ.getWidth()+",civ h="+civ.getHeight()+",matrix scale="+f[Matrix.MSCALE_X]);
        for(int i=0;i<cropVertex.length;i++) {
            cropVertex[i].x = (int)((drawVertex[i].x-(int)f[Matrix.MTRANS_X])/scale);
            cropVertex[i].y = (int)((drawVertex[i].y-(int)f[Matrix.MTRANS_Y])/scale);
        }
        //计算中点坐标
        for (int i = 0; i < drawVertex.length; i++) {
            drawMidVertex[i].x = (drawVertex[i].x+drawVertex[(i+1)%drawVertex.length].x)/(float)2.0;
            drawMidVertex[i].y = (drawVertex[i].y+drawVertex[(i+1)%drawVertex.length].y)/(float)2.0;
        }

        Log.i(TAG,"computeCropVertextNew()2 Scale="+scale+",draw x="+drawVertex[0].x+",crop y="+drawVertex[0].y+
             "TranX="+(int)f[Matrix.MTRANS_X]+",Transy="+(int)f[Matrix.MTRANS_Y]);
    }

    /**
     * 拖动中点时，按中点位移沿v1-v2边移动顶点v1，并限制在图片边界内
     */
    public Point computeCrossPoint(Point v1,Point v2,Point v3,Point v4,int hitIndex){
        // For top and bottom midpoints (4, 6), v1 shifts by the midpoint's vertical change y4 −
        // y3, and x follows the slope of v1–v2 so the point stays on that line; for left and right
        // midpoints (5, 7), x and y swap roles. For v1 (100,100), v2 (80,300) and a midpoint moved
        // down 20, x = 100 + (−20)(20)/200 = 98 and y = 120. Corner indices leave x and y at 0
        // before clamping.
        float x1=v1.x,y1=v1.y,x2=v2.x,y2=v2.y,
                x3=v3.x,y3=v3.y,x4=v4.x,y4=v4.y,x=0,y=0;
        Point point=new Point();

        if(hitIndex==4||hitIndex==6)//上下
        {
            if(y2-y1!=0){
                x=x1+(x2-x1)*(y4-y3)/(y2-y1);
                y=y1+(y4-y3);
            } else {
                // The edge v1–v2 is horizontal here, so it gives no slope for a vertical move; v1
                // moves down 5 px whatever the drag direction.
                x=x1;
                y=y1+5;
            }
        }
        else if(hitIndex==5||hitIndex==7)//左右
        {
            if(x2-x1!=0){
                y=y1+(y2-y1)*(x4-x3)/(x2-x1);
                x=x1+(x4-x3);
            } else {
                y=y1;
                x=x1+5;
            }
        }
        // Clamps into the fitted image area that handlePointMotion computed.
        if(x>=(cropViewWidth-thickX))
            x=cropViewWidth-thickX;
        if(y>=(cropViewHight-thickY))
            y=cropViewHight-thickY;
        if(x<=thickX)
            x=thickX;
        if(y<=thickY)
            y=thickY;

        point.x=x;
        point.y=y;
        Log.i(TAG,"cross point x="+x+",y="+y);
        return point;
    }


    /**
     * Crossing of the infinite lines v1–v2 and v3–v4, with separate branches for either line being
     * vertical; hitIndex is not read. For v1 (100,100), v2 (100,300), v3 (50,150) and v4
     * (250,170), k = 0.1 and y = 0.1·100 + 150 − 0.1·50 = 155, with x = 100. When both lines are
     * vertical, no branch runs and (0,0) is clamped to (thickX, thickY).
     */
    public Point computeCrossPoint2(Point v1,Point v2,Point v3,Point v4,int hitIndex){
        float x1=v1.x,y1=v1.y,x2=v2.x,y2=v2.y,
                x3=v3.x,y3=v3.y,x4=v4.x,y4=v4.y,x=0,y=0;
        Point point=new Point();

        if(x3==x4&&x1!=x2){
            y=(y2-y1)/(x2-x1)*(x3-x1)+y1;
            x=x3;
        }else if(x1==x2&&x3!=x4){
            float k=(y4-y3)/(x4-x3);
            y=k*x1+y3-k*x3;
            x=x1;
        }else if(x1!=x2&&x3!=x4){
            // Both lines are non-vertical here; x comes from solving k1(x − x1) + y1 = k2(x − x3)
            // + y3.
            float k1=(y2-y1)/(x2-x1);
            float k2=(y4-y3)/(x4-x3);
            x=(k1*x1-k2*x3+y3-y1)/(k1-k2);
            y=k1*(x-x1)+y1;
        }
        if(x>=(cropViewWidth-thickX))
            x=cropViewWidth-thickX;
        if(y>=(cropViewHight-thickY))
            y=cropViewHight-thickY;
        if(x<=thickX)
            x=thickX;
        if(y<=thickY)
            y=thickY;

        point.x=x;
        point.y=y;
        return point;
    }

    /**
     * Copies cropVertex into new android.graphics.Point objects, truncating fractions, so callers
     * cannot alter the internal corners.
     */
    public android.graphics.Point[] computeCropVertext(){
        android.graphics.Point[] crops = new android.graphics.Point[cropVertex.length];
        for(int i=0;i<crops.length;i++){
            crops[i] = new android.graphics.Point();
            crops[i].x=(int)cropVertex[i].x;
            crops[i].y=(int)cropVertex[i].y;
        }
        return crops;
    }

    /**
     * 用矩阵映射矩形
     */
    public Rect computeLayout(Rect rect) {
        // Maps rect through the matrix stored by setup and rounds each side; with scale 0.5 and
        // translation (60, 600), (0,0,400,200) becomes (60,600,260,700).
        RectF r = new RectF(rect.left, rect.top, rect.right, rect.bottom);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /**
     * 未实现，始终返回null
     */
    public Rect getScaledCropRect(float scale) {
        Log.i(TAG, "getScaledCropRect Called!");
        return null;
    }

    /**
     * The first call after construction only sets firstInvFlag and copies nothing back; every
     * later call runs computeCropVertextNew.
     */
    public void invalidate() {
        if(!firstInvFlag) {
            firstInvFlag = true;
        }
        else
            computeCropVertextNew();
    }

    public boolean hasFocus() {
        return isFocused;
    }

    public void setFocus(boolean f) {
        isFocused = f;
    }
    /**
     * Restores clockwise order (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left) by
     * swapping one pair for each violated rule; each rule is checked once, in this sequence, and
     * then the result is written back and redrawn. If corner 0 sits at x 500 and corner 1 at x
     * 400, for example, the two points exchange their full coordinates.
     */
    public void checkAndReDrawCrop()
    {
        if(drawVertex[0].x>drawVertex[1].x)
            exchangeCropPoint(drawVertex[0],drawVertex[1]);
        if(drawVertex[1].y>drawVertex[2].y)
            exchangeCropPoint(drawVertex[1],drawVertex[2]);
        if(drawVertex[2].x<drawVertex[3].x)
            exchangeCropPoint(drawVertex[2],drawVertex[3]);
        if(drawVertex[3].y<drawVertex[0].y)
            exchangeCropPoint(drawVertex[3],drawVertex[0]);
        invalidate();
        viewContext.invalidate();
    }

    /**
     * Swaps coordinates rather than array slots, so each Point object stays at its index.
     */
    private void exchangeCropPoint(Point v1, Point v2) {
        Point vTmp = new Point();
        vTmp.x=v1.x;
        vTmp.y=v1.y;
        v1.x=v2.x;
        v1.y=v2.y;
        v2.x=vTmp.x;
        v2.y=vTmp.y;
    }

    void growBy(float dx, float dy) {}

    void handleMotion(int edge, float dx, float dy) {}

    void moveBy(float dx, float dy) {}

    /**
     * Mutable float point used for every vertex array; equals compares x and y exactly.
     */
    class Point{
        float x;
        float y;
        public Point(){};
        public Point(float x,float y){
            this.x=x;
            this.y=y;
        }
        @Override
        public boolean equals(Object obj) {
            Point p = (Point)obj;
            if( x == p.x && y == p.y)
                return true;
            else
                return false;
        }
    }
}
