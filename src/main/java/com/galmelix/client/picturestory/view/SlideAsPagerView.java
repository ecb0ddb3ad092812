/*
 * Shows a list of images as pages and turns them with a page-curl effect, driven either by touch
 * or by Scroller animations. Images load asynchronously through GlideManager into a three-slot
 * window (mFirstBitmap, mCenterBitmap, mLastBitmap). updatePageState and loadNewBitmap move the
 * index, decide which slot is the flat page (pathAContentBitmap) and which is the page revealed
 * under the curl (pathBContentBitmap), and refill the window. onTouchEvent picks a corner mode
 * from the first move and passes each position to setTouchPoint, which computes the fold's curve
 * points in calcPointsXY; onDraw then composes page A, the curled back C and page B into an
 * offscreen bitmap with gradient shadows. On release, computeScroll replays a Scroller animation
 * whose last frame lays the page flat and, unless it was a cancel, advances the index.
 */
package com.galmelix.client.picturestory.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.util.GlideManager;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class SlideAsPagerView extends View {
    // 触摸点选择方位
    public static final String STYLE_LEFT = "STYLE_LEFT";
    /**
     * STYLE_TOP_RIGHT curls the corner at (viewWidth, 0). STYLE_LOWER_RIGHT, STYLE_RIGHT and
     * STYLE_LEFT all curl the corner at (viewWidth, viewHeight); the last two hold the touch one
     * pixel above the bottom, which gives an almost vertical fold.
     */
    public static final String STYLE_TOP_RIGHT = "STYLE_TOP_RIGHT";
    public static final String STYLE_LOWER_RIGHT = "STYLE_LOWER_RIGHT";
    public static final String STYLE_RIGHT = "STYLE_RIGHT";

    public static final int FIRST = 0x01;
    public static final int CENTER = 0x02;
    public static final int LAST = 0x03;
    /**
     * Opaque black. It is the starting fill of the curled back through pathCPaint, and
     * setBackOfPictureColor can replace it.
     */
    private final int DEFAULT_BACK_OF_PICTURE_COLOR = 0xff000000;//图片背影的颜色,如果使用的图片带有透明色的话
    private Paint pathAPaint;//画笔
    private Paint pathBPaint;//画中景的笔
    private Paint pathCPaint;//画刷
    private Path pathA;//当前页的区域
    private Path pathB;//中景的区域
    private Path pathC;//翻起部分（背面）的区域
    private Bitmap nullContentBitmap;//空的
    /**
     * Painted inside path A, the part of the current page that still lies flat. It holds one of
     * the three window slots or the placeholder bitmap.
     */
    private Bitmap pathAContentBitmap;//东西A的容器，画布
    /**
     * Painted in the area the curl has lifted away from. This is normally the neighbouring page
     * that the gesture or window logic placed there.
     */
    private Bitmap pathBContentBitmap;//东西B的容器，画布
    private Bitmap pathCContentBitmap;//东西C的容器，画布
    private Canvas bitmapCanvas;
    private Paint bgPaint;
    /**
     * Offscreen ARGB buffer made in onSizeChanged. Each frame, onDraw composes the three regions
     * into it through bitmapCanvas and then copies it to the view canvas in one call.
     */
    private Bitmap bitmap;
    /**
     * src and dest are the same full-view rectangle, so srcImg is always stretched over the whole
     * view, whatever its own size.
     */
    private Rect src;
    private Rect dest;
    private int viewWidth;
    private int viewHeight;
    private int defaultWidth;//默认控件的宽度
    private int defaultHeight;//默认控件的高度
    private int mWindowHeight;
    private int mWindowWidth;
    /**
     * Only two positions are ever assigned: (viewWidth, 0) and (viewWidth, viewHeight). onDraw
     * picks the outline by comparing against exactly these two.
     */
    private MyPoint cornerPoint;//四角点，我们翻页的时候的切入的点就是四角中的一个
    private Bitmap srcImg;
    /**
     * Zero-based index of the page on screen. Every asynchronous load reads it when its image
     * arrives, to decide which window slot to fill.
     */
    private int mCurrentIndex = 0;
    /**
     * Minimum leftward travel in pixels, measured from the ACTION_DOWN x, for a release to finish
     * the flip rather than cancel it. For example, down at 700 and up at 450 is 250 > 200, so the
     * page turns.
     */
    private int mLengthSlop = 200;

    /**
     * Cleared after the first STYLE_LEFT move, so a single rightward drag steps back only one
     * page. It is reset on every release or cancel, and while it is false a release always runs
     * the cancel animation.
     */
    private boolean isShouldUpdate = true;
    /**
     * Set by the first move that is not to the right of the down point. From then on, rightward
     * motion in the same gesture no longer selects STYLE_LEFT.
     */
    private boolean confirmOrientation = false;
    /**
     * Tells computeScroll whether the animation that just ended should advance to the next page
     * (false) or leave the index alone (true).
     */
    private boolean isCancel = false;
    /**
     * Once set, the corner chosen from the height of the first qualifying move stays fixed for the
     * rest of the gesture.
     */
    private boolean isPointerOk = false;
    /**
     * True from the start of a Scroller animation until computeScroll sees it reach its end.
     * onTouchEvent ignores every event in that time.
     */
    private boolean isAnimating = false;
    /**
     * Set by the first move that passes the edge checks. On page 0 it lets later rightward moves
     * through; it is cleared on release and on cancel.
     */
    private boolean isMoving = false;
    /**
     * Gates drawing srcImg as the full-view background in onDraw.
     */
    private boolean isShown = true;

    /**
     * Filled by mountView. updatePageState, loadNewBitmap and the touch edge checks read
     * imageUrls, not this list.
     */
    private List<DrawingProductDataBean> imageList = new ArrayList<>();
    /**
     * Filled by setViewImage. Paging, the last-page checks in onTouchEvent and loadNewBitmap's
     * reloads all use this list.
     */
    private List<String> imageUrls;

    /**
     * Three-slot window of scaled pages. For 0 < index < last they hold pages index-1, index and
     * index+1. On page 0 they hold pages 0, 1 and 2, with the current one in mFirstBitmap. On the
     * last page of a list of three or more, the current page is in mLastBitmap.
     */
    private Bitmap mFirstBitmap, mCenterBitmap, mLastBitmap;

    private MyPoint touchPoint;//触摸的点，翻页的领角就是根据这个点来计算
    private MyPoint topControlPoint;//上边贝塞尔曲线的控制点
    private MyPoint sideControlPoint;//侧边贝塞尔曲线的控制点
    private MyPoint topIntersectPoint;//上边曲线与触摸点连线的交点
    private MyPoint sideIntersectPoint;//侧边曲线与触摸点连线的交点
    /**
     * Points at t = 0.5 on the two quadratic curves. They bound the curled-back polygon and give
     * the shadow widths in calcPointsXY.
     */
    private MyPoint topCurvePoint;
    private MyPoint sideCurvePoint;
    private MyPoint topAnchorPoint;//上边贝塞尔曲线的起点
    private MyPoint sideAnchorPoint;//侧边贝塞尔曲线的终点
    private MyPoint midPoint;//线段AD的中点

    /**
     * Position of ACTION_DOWN. Every later move and the release are judged relative to it.
     */
    private float mX, mY;

    /**
     * Shadow gradients built once in createGradientDrawable. Each pair mirrors its direction for
     * the top-right and lower-right corners, and the drawing code positions them with setBounds
     * and canvas.rotate instead of rebuilding them.
     */
    private GradientDrawable drawableBTopRight;
    private GradientDrawable drawableBLowerRight;
    private GradientDrawable drawableCTopRight;
    private GradientDrawable drawableCLowerRight;
    private GradientDrawable drawableRightTopRight;
    private GradientDrawable drawableLeftTopRight;
    private GradientDrawable drawableLeftLowerRight;
    private GradientDrawable drawableRightLowerRight;
    private GradientDrawable drawableHorizontalLowerRight;

    /**
     * startScroll sets the path of the touch point and computeScroll replays it frame by frame;
     * the LinearInterpolator keeps the speed constant.
     */
    private Scroller mScroller;
    private Matrix mMatrix;

    /**
     * The listener receives raw down and move coordinates. At the end of each gesture or animation
     * it also receives the index as it then stands.
     */
    public void setPointerListener(PointerListener pointerListener) {
        mPointerListener = pointerListener;
    }

    public void setPageChangedListener(PageChangedListener pageChangedListener) {
        this.mChangedListener = pageChangedListener;
    }

    /**
     * onLoadBegin fires when a non-empty list is set. onLoadEnd fires each time the first entry's
     * image arrives as a non-null bitmap.
     */
    public void setFirstPictureLoadListener(FirstPicLoadListener loadListener) {
        this.mLoadListener = loadListener;
    }

    private PointerListener mPointerListener;
    private PageChangedListener mChangedListener;
    private FirstPicLoadListener mLoadListener;


    /**
     * All setup is done in init; sizes and bitmaps come later, from onSizeChanged.
     */
    public SlideAsPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * Creates the paints, paths, point objects, scroller and gradients that the drawing code
     * reuses on every frame. Nothing that depends on the view size is made here.
     */
    private void init(Context context, AttributeSet attrs) {

        // Fallback size that measureSize uses when the parent does not set an exact size.
        defaultWidth = 600;
        defaultHeight = 1000;

        mWindowHeight = ScreenUtil.getScreenHeight(context);
        mWindowWidth = ScreenUtil.getScreenWidth(context);

        touchPoint = new MyPoint();
        cornerPoint = new MyPoint();
        midPoint = new MyPoint();
        topControlPoint = new MyPoint();
        sideControlPoint = new MyPoint();
        topAnchorPoint = new MyPoint();
        sideAnchorPoint = new MyPoint();
        topIntersectPoint = new MyPoint();
        sideIntersectPoint = new MyPoint();
        topCurvePoint = new MyPoint();
        sideCurvePoint = new MyPoint();

        // Both points are still at (0, 0) here, so the divisions inside give NaN in float
        // arithmetic instead of throwing. No page is drawn from these values while style is still
        // empty.
        calcPointsXY(touchPoint, cornerPoint);

        bgPaint = new Paint();

        pathAPaint = new Paint();
        pathAPaint.setColor(Color.WHITE);// 画布A的底布的颜色
        pathAPaint.setAntiAlias(true);
        pathA = new Path();

        pathCPaint = new Paint();
        pathCPaint.setColor(DEFAULT_BACK_OF_PICTURE_COLOR);// 要剪切的部分的画布的颜色
        pathCPaint.setAntiAlias(true);
        // DST_ATOP keeps pixels already drawn in the buffer wherever path C covers them. It uses
        // this paint's colour only where the buffer is still transparent.
        pathCPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        pathC = new Path();

        pathBPaint = new Paint();
        pathBPaint.setAntiAlias(true);
        pathB = new Path();

        mScroller = new Scroller(context, new LinearInterpolator());
        mMatrix = new Matrix();

        // 渐变色
        createGradientDrawable();
    }

    /**
     * Stores the list, and for a non-empty list requests up to its first three images, each scaled
     * to the size from getWorksSize. Each callback reads mCurrentIndex when it arrives and stores
     * the image in the slot that page holds for that index; an image for a page outside the window
     * matches no branch and is dropped.
     */
    public void mountView(List<DrawingProductDataBean> list) {
        imageList = list;

        if (imageList == null || imageList.size() <= 0) {
            return;
        }

        if (null != mLoadListener) {
            mLoadListener.onLoadBegin();
        }

        // Reset to the placeholder, so a slot whose image has not arrived yet draws a blank page.
        // Before the first size change the placeholder itself is still null, and the draw methods
        // skip null bitmaps.
        mFirstBitmap = nullContentBitmap;
        mCenterBitmap = nullContentBitmap;
        mLastBitmap = nullContentBitmap;

        if (imageList.size() >= 1) {
            GlideManager.setOnBitmapObtainFromUrlListener(getContext(), imageList.get(0).getWorksImageWM(), new GlideManager.BitmapListener() {
                @Override
                public void onObtain(Bitmap bitmap) {
                    if (bitmap != null) {
                        if (null != mLoadListener) {
                            mLoadListener.onLoadEnd();
                        }
                        srcImg = bitmap;
                        // This is read before the first image's slot is filled. At index 0 the
                        // page under the curl is page 1, which is still the placeholder if its
                        // image has not arrived.
                        pathBContentBitmap = mCurrentIndex == 0 ? mCenterBitmap : nullContentBitmap;
                        // With plates == 1 and a 600-wide view, a 1920x1080 entry is scaled to
                        // 600x337.
                        ImageSize size = getWorksSize(imageList.get(0));
                        if (mCurrentIndex == 0) {
                            mFirstBitmap = big(bitmap, size.getWidth(), size.getHeight());
                            pathAContentBitmap = mFirstBitmap;
                            // Resets the touch point to the flat-page marker and invalidates, so
                            // the newly loaded page shows flat.
                            setDefaultPath();
                        } else if (mCurrentIndex == 1) {
                            mFirstBitmap = big(bitmap, size.getWidth(), size.getHeight());
                        }
                    }
                }
            });
        }
        // Page 1 is the next page (path B) at index 0, the current page (path A) at index 1, and
        // the previous page kept in mFirstBitmap at index 2.
        if (imageList.size() >= 2) {

            GlideManager.setOnBitmapObtainFromUrlListener(getContext(), imageList.get(1).getWorksImageWM(), new GlideManager.BitmapListener() {
                @Override
                public void onObtain(Bitmap bitmap) {
                    if (bitmap != null) {
                        ImageSize size = getWorksSize(imageList.get(1));
                        if (mCurrentIndex == 0) {
                            mCenterBitmap = big(bitmap, size.getWidth(), size.getHeight());
                            pathBContentBitmap = mCenterBitmap;
                            postInvalidate();
                        } else if (mCurrentIndex == 1) {
                            mCenterBitmap = big(bitmap, size.getWidth(), size.getHeight());
                            pathAContentBitmap = mCenterBitmap;
                            postInvalidate();
                        } else if (mCurrentIndex == 2) {
                            mFirstBitmap = big(bitmap, size.getWidth(), size.getHeight());
                        }
                    }
                }
            });
        }
        // Page 2 waits in mLastBitmap at index 0, is the page under the curl at index 1, is the
        // current page at index 2, and is the previous page at index 3.
        if (imageList.size() >= 3) {
            GlideManager.setOnBitmapObtainFromUrlListener(getContext(), imageList.get(2).getWorksImageWM(), new GlideManager.BitmapListener() {
                @Override
                public void onObtain(Bitmap bitmap) {
                    if (bitmap != null) {
                        ImageSize size = getWorksSize(imageList.get(2));
                        if (mCurrentIndex == 0) {
                            mLastBitmap = big(bitmap, size.getWidth(), size.getHeight());
                        } else if (mCurrentIndex == 1) {
                            mLastBitmap = big(bitmap, size.getWidth(), size.getHeight());
                            pathBContentBitmap = mLastBitmap;
                            postInvalidate();
                        } else if (mCurrentIndex == 2) {
                            mCenterBitmap = big(bitmap, size.getWidth(), size.getHeight());
                            pathAContentBitmap = mCenterBitmap;
                            postInvalidate();
                        } else if (mCurrentIndex == 3) {
                            mFirstBitmap = big(bitmap, size.getWidth(), size.getHeight());
                        }
                    }
                }
            });
        }
    }

    /**
     * Same loading scheme as mountView, but every image is stretched to the full view size. This
     * means viewWidth and viewHeight must already come from layout when each image arrives.
     */
    public void setViewImage(List<String> imageUrls) {
        this.imageUrls = imageUrls;

        if (this.imageUrls == null || this.imageUrls.size() <= 0) {
            return;
        }

        if (null != mLoadListener) {
            mLoadListener.onLoadBegin();
        }

        mFirstBitmap = nullContentBitmap;
        mCenterBitmap = nullContentBitmap;
        mLastBitmap = nullContentBitmap;

        if (this.imageUrls.size() >= 1) {
            GlideManager.setOnBitmapObtainFromUrlListener(getContext(), imageUrls.get(0), new GlideManager.BitmapListener() {
                @Override
                public void onObtain(Bitmap bitmap) {
                    if (bitmap != null) {
                        if (null != mLoadListener) {
                            mLoadListener.onLoadEnd();
                        }
                        // srcImg is the unscaled first image. onDraw stretches it behind the
                        // pages, and drawPathAContentBitmap paints it into the placeholder.
                        srcImg = bitmap;
                        pathBContentBitmap = mCurrentIndex == 0 ? mCenterBitmap : nullContentBitmap;
                        if (mCurrentIndex == 0) {
                            mFirstBitmap = big(bitmap, viewWidth, viewHeight);
                            pathAContentBitmap = mFirstBitmap;
                            setDefaultPath();
                        } else if (mCurrentIndex == 1) {
                            mFirstBitmap = big(bitmap, viewWidth, viewHeight);
                        }
                    }
                }
            });
        }
        if (this.imageUrls.size() >= 2) {
            GlideManager.setOnBitmapObtainFromUrlListener(getContext(), imageUrls.get(1), new GlideManager.BitmapListener() {
                @Override
                public void onObtain(Bitmap bitmap) {
                    if (bitmap != null) {
                        if (mCurrentIndex == 0) {
                            mCenterBitmap = big(bitmap, viewWidth, viewHeight);
                            pathBContentBitmap = mCenterBitmap;
                            postInvalidate();
                        } else if (mCurrentIndex == 1) {
                            mCenterBitmap = big(bitmap, viewWidth, viewHeight);
                            pathAContentBitmap = mCenterBitmap;
                            postInvalidate();
                        } else if (mCurrentIndex == 2) {
                            mFirstBitmap = big(bitmap, viewWidth, viewHeight);
                        }
                    }
                }
            });
        }
        if (this.imageUrls.size() >= 3) {
            GlideManager.setOnBitmapObtainFromUrlListener(getContext(), imageUrls.get(2), new GlideManager.BitmapListener() {
                @Override
                public void onObtain(Bitmap bitmap) {
                    if (bitmap != null) {
                        if (mCurrentIndex == 0) {
                            mLastBitmap = big(bitmap, viewWidth, viewHeight);
                        } else if (mCurrentIndex == 1) {
                            mLastBitmap = big(bitmap, viewWidth, viewHeight);
                            pathBContentBitmap = mLastBitmap;
                            postInvalidate();
                        } else if (mCurrentIndex == 2) {
                            mCenterBitmap = big(bitmap, viewWidth, viewHeight);
                            pathAContentBitmap = mCenterBitmap;
                            postInvalidate();
                        } else if (mCurrentIndex == 3) {
                            mFirstBitmap = big(bitmap, viewWidth, viewHeight);
                        }
                    }
                }
            });
        }
    }

    /**
     * 更新当前页
     * @param backOrForward true 为上一页，false 为下一页
     */
    public void updatePageState(boolean backOrForward){
        // Assigns window slots to paths A and B, moves the index by one, repaints and reports the
        // new index, then shifts the window for lists longer than three. Nothing changes with a
        // null or empty imageUrls, when going back from page 0, or when going forward from the
        // last page.
        if(imageUrls == null || imageUrls.size() == 0){
            return;
        }
        //判断是否是第一页或者最后一页
        if((mCurrentIndex == 0 && backOrForward)
                || ((mCurrentIndex == (imageUrls.size()-1)) && !backOrForward)){
            return;
        }

        if (backOrForward) {//前一页
            // In a two-page list, stepping back always lands on page 0, with page 0 flat and page
            // 1 under the curl.
            if(imageUrls.size() < 3){
                pathAContentBitmap = mFirstBitmap;
                pathBContentBitmap = mCenterBitmap;
                mCurrentIndex -= 1;
                postInvalidate();
                if (mChangedListener != null) {
                    mChangedListener.onSelected(mCurrentIndex);
                }
            }else if(mCurrentIndex == (imageUrls.size() -1)){
                pathAContentBitmap = mCenterBitmap;
                pathBContentBitmap = mLastBitmap;
                mCurrentIndex -= 1;
                postInvalidate();
                if (mChangedListener != null) {
                    mChangedListener.onSelected(mCurrentIndex);
                }
                return;
            }else{
                pathAContentBitmap = mFirstBitmap;
                pathBContentBitmap = mCenterBitmap;
                mCurrentIndex -= 1;
                postInvalidate();
                if (mChangedListener != null) {
                    mChangedListener.onSelected(mCurrentIndex);
                }
            }
        } else {
            // From page 0 the window already holds pages 1 and 2, so only the slot roles change
            // and no load is needed.
            if(mCurrentIndex == 0){
                pathAContentBitmap = mCenterBitmap;
                pathBContentBitmap = mLastBitmap;
                mCurrentIndex += 1;
                postInvalidate();
                if (mChangedListener != null) {
                    mChangedListener.onSelected(mCurrentIndex);
                }
                return;
            }
            // From a middle page, the next page in mLastBitmap becomes current. Path B keeps its
            // old bitmap until loadNewBitmap's callback puts the following page there.
            pathAContentBitmap = mLastBitmap;
            mCurrentIndex += 1;
            postInvalidate();
            if (mChangedListener != null) {
                mChangedListener.onSelected(mCurrentIndex);
            }
        }
        // Lists of three or fewer fit in the window entirely, so only longer lists reload.
        if(imageUrls.size() > 3){
            loadNewBitmap(backOrForward);
        }
    }

    /**
     * Shifts the three slots one step in the direction of travel, blanks the slot that falls off
     * the far end, and requests the page that now belongs there: index-1 going back, index+1 going
     * forward. At either end of the list it changes nothing, because the window already lines up
     * there.
     */
    private void loadNewBitmap(boolean backOrForward){
        if (imageUrls == null) {
            return;
        }
        if (imageUrls.size() <= 3 || mCurrentIndex == (imageUrls.size() - 1) || mCurrentIndex == 0) {
            return;
        }
        int updatePageIndex;
        if(backOrForward){
            updatePageIndex = mCurrentIndex -1;
        }else{
            updatePageIndex = mCurrentIndex +1;
        }

        // updatePageIndex is one step from an index that is neither the first nor the last page,
        // so for a list longer than three it always falls inside the list.
        if (updatePageIndex < 0 || updatePageIndex > (imageUrls.size()-1)) {
            return;
        }

        // Moving forward onto page 5 of 10, the slots go from (3, 4, 5) to (4, 5, blank), and page
        // 6 is requested below.
        if(backOrForward){
            mLastBitmap = mCenterBitmap;
            mCenterBitmap = mFirstBitmap;
            mFirstBitmap = nullContentBitmap;
        }else{
            mFirstBitmap = mCenterBitmap;
            mCenterBitmap = mLastBitmap;
            mLastBitmap = nullContentBitmap;
        }
        // Kept so that, when the image arrives, the callback can compare the requested page
        // against mCurrentIndex, which may have moved again since the request.
        final int page = updatePageIndex;
        GlideManager.setOnBitmapObtainFromUrlListener(getContext(), imageUrls.get(updatePageIndex), new GlideManager.BitmapListener() {
            @Override
            public void onObtain(Bitmap bitmap) {
                if (bitmap != null) {
                    // Going back, the image is stored in whichever slot its page holds relative to
                    // the index at arrival. If it is the current page it also becomes path A, and
                    // a page no longer adjacent is dropped.
                    if(backOrForward){
                        if (mCurrentIndex == (imageUrls.size() - 1)) {
                            if(page == mCurrentIndex){
                                mLastBitmap = big(bitmap, viewWidth, viewHeight);
                                pathAContentBitmap = mLastBitmap;
                                postInvalidate();
                            }else if(page == (mCurrentIndex-1)){
                                mCenterBitmap = big(bitmap, viewWidth, viewHeight);
                            }else if(page == (mCurrentIndex-2)){
                                mFirstBitmap = big(bitmap, viewWidth, viewHeight);
                            }
                        } else {
                            if(page == mCurrentIndex && mCurrentIndex != 0){
                                mCenterBitmap = big(bitmap, viewWidth, viewHeight);
                                pathAContentBitmap = mCenterBitmap;
                                postInvalidate();
                            }else if(page == (mCurrentIndex-1)){
                                mFirstBitmap = big(bitmap, viewWidth, viewHeight);
                            }else if(page == mCurrentIndex && mCurrentIndex == 0){
                                mFirstBitmap = big(bitmap, viewWidth, viewHeight);
                                pathAContentBitmap = mFirstBitmap;
                                postInvalidate();
                            }
                        }
                    }else{
                        // Going forward, nothing is stored once the index is back on page 0, where
                        // the window layout differs. The next page also becomes path B, and the
                        // current page becomes path A.
                        if (mCurrentIndex != 0) {
                            if(page == mCurrentIndex && mCurrentIndex != (imageUrls.size() - 1)){
                                mCenterBitmap = big(bitmap, viewWidth, viewHeight);
                                pathAContentBitmap = mCenterBitmap;
                                postInvalidate();
                            }else if(page == (mCurrentIndex +1)){
                                mLastBitmap = big(bitmap, viewWidth, viewHeight);
                                pathBContentBitmap = mLastBitmap;
                                postInvalidate();
                            }else if(page == mCurrentIndex && mCurrentIndex == (imageUrls.size() - 1)){
                                mLastBitmap = big(bitmap, viewWidth, viewHeight);
                                pathAContentBitmap = mLastBitmap;
                                postInvalidate();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Scales the source to exactly width by height, stretching it when the aspect ratios differ;
     * bitmap filtering is on. A 1000x500 image scaled to 600x1000 uses factors 0.6 and 2.0.
     */
    private Bitmap big(Bitmap bitmap, float width, float height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = (width / w);
        float scaleHeight = (height / h);
        matrix.postScale(scaleWidht, scaleHeight);
        float mLeft = (viewWidth - width) * 0.5f;
        float mTop = 0;
        matrix.postTranslate(mLeft, mTop);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return bitmap1;
    }

    /**
     * 根据作品类型获取作品大小
     *
     * @param bean
     * @return
     */
    private ImageSize getWorksSize(DrawingProductDataBean bean) {
        int baseHeight;
        int baseWidth;
        // An empty dimension string counts as 0, and a non-numeric one makes Double.parseDouble
        // throw NumberFormatException. Fractions are truncated, so "1080.7" becomes 1080.
        if (TextUtils.isEmpty(bean.getImageHeight())) {
            baseHeight = 0;
        } else {
            baseHeight = (int) Double.parseDouble(bean.getImageHeight());
        }
        if (TextUtils.isEmpty(bean.getImageWidth())) {
            baseWidth = 0;
        } else {
            baseWidth = (int) Double.parseDouble(bean.getImageWidth());
        }
        int width;
        int height;
        // plates == 1 fills the view width and derives the height from the entry's aspect ratio;
        // any other value fills the height instead. Example: viewWidth 600 and a 1920x1080 entry
        // give 600x337, and with no size stored the height falls back to 600*208/372 = 335.
        if (bean.getPlates() == 1) {
            width = viewWidth;
            if (baseHeight == 0 || baseWidth == 0) {
                height = (int) ((float) width * 208 / 372);
            } else {
                height = (int) ((float) width * baseHeight / baseWidth);
            }
        } else {
            // Example: viewHeight 1000 and a 1080x1920 entry give 562x1000; with no size stored
            // the width is 1000*372/660 = 563.
            height = viewHeight;
            if (baseHeight == 0 || baseWidth == 0) {
                width = (int) ((float) height * 372 / 660);
            } else {
                width = (int) ((float) height * baseWidth / baseHeight);
            }
        }
        return new ImageSize(width, height);
    }

    /**
     * While the scroller runs, each frame makes its position the new touch point, which recomputes
     * the fold and invalidates. Any style other than STYLE_TOP_RIGHT or STYLE_RIGHT, including
     * STYLE_LEFT, is replayed as STYLE_LOWER_RIGHT.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            float x = mScroller.getCurrX();
            float y = mScroller.getCurrY();
            if (style.equals(STYLE_TOP_RIGHT)) {
                setTouchPoint(x, y,STYLE_TOP_RIGHT);
            } else if (style.equals(STYLE_RIGHT)) {
                setTouchPoint(x, y,STYLE_RIGHT);
            } else {
                setTouchPoint(x, y,STYLE_LOWER_RIGHT);
            }
            // On the final frame the page is laid flat, the index advances unless this was a
            // cancel, the listener hears the end, and touches are accepted again. updatePageState
            // runs before onPointerUp, so the listener gets the new index.
            if (mScroller.getFinalX() == x && mScroller.getFinalY() == y) {
                this.setDefaultPath();
                if (!isCancel) {
                    updatePageState(false);
                }
                if (null != mPointerListener) {
                    mPointerListener.onPointerUp(mCurrentIndex);
                }
                isAnimating = false;
            }
        }
    }

    /**
     * Corner mode of the current or last gesture. It is null until the first drag or a call to
     * goNextPage or goPreviousPage, and onDraw draws no pages while it is empty.
     */
    private String style;

    /**
     * Outside an animation this returns true for every event, so the view receives the whole
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);
        // During an animation the event is consumed by nothing here, and no state changes.
        if (isAnimating) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                if (null != mPointerListener) {
                    mPointerListener.onPointerDown(mX, mY);
                }
                break;
            case MotionEvent.ACTION_MOVE:

                float x = event.getX();
                float y = event.getY();

                // On page 0 there is no previous page, so a position right of the down point is
                // ignored until a valid move has started.
                if (mCurrentIndex == 0 && x > mX && !isMoving) {
                    return true;
                }
                // On the last page there is no next page, so positions at or left of the down
                // point are ignored.
                if (imageUrls != null && (imageUrls.size() - 1) == mCurrentIndex && x <= mX) {
                    return true;
                }

                isMoving = true;

                if (null != mPointerListener) {
                    mPointerListener.onPointerMove(x, y);
                }

                // A rightward drag, before any other direction has been seen, is a back-flip
                // (STYLE_LEFT). Otherwise the height of the first move picks the corner by thirds:
                // with viewHeight 900, y <= 300 is the top-right corner, 300 < y <= 600 is the
                // right edge, and y > 600 is the lower-right corner.
                if (x > mX && !confirmOrientation) {
                    style = STYLE_LEFT;
                } else {

                    confirmOrientation = true;
                    if (!isPointerOk) {
                        if (y <= viewHeight / 3) {
                            style = STYLE_TOP_RIGHT;
                            isPointerOk = true;
                        } else if (y > viewHeight / 3 && y <= viewHeight * 2 / 3) {
                            style = STYLE_RIGHT;
                            isPointerOk = true;
                        } else if (y > viewHeight * 2 / 3) {
                            style = STYLE_LOWER_RIGHT;
                            isPointerOk = true;
                        }
                    }
                }
                setTouchPoint(x, y, style);
                break;
            case MotionEvent.ACTION_UP:
                isMoving = false;
                x = event.getX();
                y = event.getY();

                //如果尝试在图片边界拖动,则禁止拖动
                if (mCurrentIndex == 0 && x > mX) {
                    if (null != mPointerListener) {
                        mPointerListener.onPointerUp(mCurrentIndex);
                    }
                    // Each early exit resets the flat page and the per-gesture flags, as the
                    // normal end of this case does, so the next gesture starts from a clean state.
                    setDefaultPath();
                    isPointerOk = false;
                    isShouldUpdate = true;
                    confirmOrientation = false;
                    break;
                }

                if (imageUrls != null && (imageUrls.size() - 1) == mCurrentIndex && x < mX) {
                    if (null != mPointerListener) {
                        mPointerListener.onPointerUp(mCurrentIndex);
                    }
                    setDefaultPath();
                    isPointerOk = false;
                    isShouldUpdate = true;
                    confirmOrientation = false;
                    break;
                }

                // A release at exactly the down point counts as a tap: no animation and no page
                // change.
                if (x == mX && y == mY) {
                    if (null != mPointerListener) {
                        mPointerListener.onPointerUp(mCurrentIndex);
                    }
                    setDefaultPath();
                    isPointerOk = false;
                    isShouldUpdate = true;
                    confirmOrientation = false;
                    break;
                }

                // Only leftward travel beyond mLengthSlop finishes the flip. A shorter travel, any
                // rightward release, or a gesture that already stepped back (isShouldUpdate false)
                // animates back to the corner instead.
                if (mX - x > mLengthSlop && isShouldUpdate) {
                    isCancel = false;
                    startNextAnim();
                } else {
                    isCancel = true;
                    startCancelAnim();
                }
                // The animation above has already taken the touch point as its start. Resetting it
                // here only affects drawing until the first scroller frame sets it again.
                this.setDefaultPath();
                isShouldUpdate = true;
                confirmOrientation = false;
                isPointerOk = false;
                break;
            // A cancel resets the page and flags without animating and without notifying any
            // listener.
            case MotionEvent.ACTION_CANCEL:
                isMoving = false;
                setDefaultPath();
                isPointerOk = false;
                isShouldUpdate = true;
                confirmOrientation = false;
                break;
        }
        return true;
    }

    /**
     * super.onMeasure runs first, but its result is replaced by the sizes measureSize computes
     * from the default dimensions.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = this.measureSize(defaultHeight, heightMeasureSpec);
        int width = this.measureSize(defaultWidth, widthMeasureSpec);
        this.setMeasuredDimension(width, height);
    }

    /**
     * Rebuilds everything that depends on size: the full-view rectangle, one RGB_565 placeholder
     * shared by all four content fields, and the ARGB offscreen buffer. The touch point becomes
     * (-1, -1), the flat-page marker, and any page bitmaps already assigned to paths A and B are
     * replaced by the placeholder.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        src = new Rect(0, 0, viewWidth, viewHeight);
        dest = src;
        touchPoint.x = -1;
        touchPoint.y = -1;
        // The four fields share this one bitmap, so the four draws below paint the same pixels in
        // turn. The last draw leaves it white, with srcImg over it if that has already arrived.
        Bitmap tempContentBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
        pathAContentBitmap = tempContentBitmap;
        pathBContentBitmap = tempContentBitmap;
        pathCContentBitmap = tempContentBitmap;
        nullContentBitmap = tempContentBitmap;
        //默认的显示第一张背景的图片
        drawPathAContentBitmap(pathAContentBitmap, pathAPaint);
        drawPathBContentBitmap(pathBContentBitmap, pathBPaint);
        drawPathAContentBitmap(pathCContentBitmap, pathCPaint);
        drawPathAContentBitmap(nullContentBitmap, pathAPaint);
        // ARGB, so that onDraw can clear it to transparent each frame and the DST_ATOP fill of
        // path C can tell drawn pixels from empty ones.
        bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    /**
     * 测量宽高
     */
    private int measureSize(int defaultSize, int measureSpec) {
        // EXACTLY takes the parent's size; AT_MOST takes the smaller of the default and the limit,
        // so a default of 600 under a limit of 1080 gives 600; UNSPECIFIED keeps the default.
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // srcImg is stretched over the whole view behind the composed pages and shows through any
        // transparent part of the buffer.
        if(srcImg != null && isShown){
            canvas.drawBitmap(srcImg, src, dest, bgPaint);
        }
        // Until a gesture or a programmatic flip sets style, the stretched background is all that
        // is drawn.
        if (TextUtils.isEmpty(style)) {
            return;
        }

        // Cleared every frame, because the DST_ATOP fill of path C colours only pixels that are
        // still transparent.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);    //首先清场
        //如果手指触点为默认点，则只画默认的页面
        if (touchPoint.x == -1 && touchPoint.y == -1) {
            drawPathAContent(bitmapCanvas, getPathDefault());
        } else if (cornerPoint.x == viewWidth && cornerPoint.y == 0) {
            drawPathAContent(bitmapCanvas, getPathAFromTopRight());//首先处理背景图上面的事务
            bitmapCanvas.drawPath(getPathC(), pathCPaint);//首先画出笔刷
            drawPathCContent(bitmapCanvas, getPathAFromTopRight());//画出笔刷的剪划图片
            drawPathBContent(bitmapCanvas, getPathAFromTopRight());//画出笔刷下面的图片
        } else if (cornerPoint.x == viewWidth && cornerPoint.y == viewHeight) {
            drawPathAContent(bitmapCanvas, getPathAFromLowerRight());//首先处理背景图上面的事务
            bitmapCanvas.drawPath(getPathC(), pathCPaint);//首先画出笔刷
            drawPathCContent(bitmapCanvas, getPathAFromLowerRight());//画出笔刷的剪划图片
            drawPathBContent(bitmapCanvas, getPathAFromLowerRight());//画出笔刷下面的图片
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * Animates the touch point from the release point to one pixel inside the curled corner over
     * 100 ms. Ending exactly on the corner would make the fold formulas divide by zero. For
     * example, a release at (200, 600) on a 600x1000 lower-right curl gives dx 399 and dy 399,
     * ending at (599, 999).
     */
    public void startCancelAnim() {
        if (TextUtils.isEmpty(style)) {
            return;
        }

        int dx;
        int dy;
        // dx 水平方向滑动的距离，负值会使滚动向左滚动
        // dy 垂直方向滑动的距离，负值会使滚动向上滚动
        if (STYLE_TOP_RIGHT.equals(style)) {
            dx = (int) (viewWidth - 1 - touchPoint.x);
            dy = (int) (1 - touchPoint.y);
        } else {
            dx = (int) (viewWidth - 1 - touchPoint.x);
            dy = (int) (viewHeight - 1 - touchPoint.y);
        }
        mScroller.startScroll((int) touchPoint.x, (int) touchPoint.y, dx, dy, 100);
        isAnimating = true;
    }

    /**
     * Switches to STYLE_RIGHT and slides the touch point left by viewWidth - 1 over 200 ms. The y
     * given here does not matter, because STYLE_RIGHT pins it to viewHeight - 1. A release at x
     * 300 on a 600-wide view ends at x -299, pulling the page fully off.
     */
    private void startNextAnim() {
        int dx = 1 - viewWidth;
        style = STYLE_RIGHT;
        mScroller.startScroll((int) touchPoint.x, viewHeight * 0, dx, 0, 200);
        isAnimating = true;
    }

    /**
     * @功能 实现左滑的效果，参数Y的值改变不大
     */
    public void goNextPage() {
        // Runs the forward animation without a gesture, from x viewWidth - 1 to 0 over 600 ms.
        // isCancel false makes computeScroll advance the page at the end; on the last page that
        // advance changes nothing.
        int dx = viewWidth - 1;
        style = STYLE_RIGHT;
        isCancel = false;
        mScroller.startScroll(dx, viewHeight * 0, 1 - viewWidth, 0, 600);
        postInvalidate();
        isAnimating = true;
    }

    /**
     * @功能 翻到上一页，参数Y的值改变不大
     */
    public void goPreviousPage() {
        // Steps the index back first, so the previous page is already current, then unrolls it
        // from x 1 to x viewWidth over 600 ms. isCancel true stops computeScroll from advancing
        // again at the end.
        int dx = viewWidth - 1;
        style = STYLE_RIGHT;
        isCancel = true;
        mScroller.startScroll(1, viewHeight * 0, dx, 0, 600);
        isAnimating = true;
        updatePageState(true);
    }

    /**
     * A zero dimension throws InvalidParameterException. Otherwise the values are stored and a new
     * layout is requested; if the size then changes, onSizeChanged replaces them with the size
     * that layout assigns.
     */
    public void setSlideViewWithAndHeight(int width, int height) {
        if (width == 0 || height == 0) {
            throw new InvalidParameterException("we can't draw a picture with zero height or width");
        }
        viewWidth = width;
        viewHeight = height;
        this.setMeasuredDimension(viewWidth, viewHeight);
        this.requestLayout();
    }

    /**
     * 设置图片背影的颜色
     *
     * @param color
     */
    public void setBackOfPictureColor(int color) {
        // Recolours the fill of the curled back (path C) on the next frame.
        if (pathCPaint != null) {
            pathCPaint.setColor(color);
            postInvalidate();
        }
    }

    /**
     * 设置当前的触摸点，同时根据触摸点的位置来判断是否要开始进行页面的绘制
     *
     * @param x
     * @param y
     */
    public void setTouchPoint(float x, float y, String _style) {
        // Stores the point and style, places the corner, recomputes all fold points, and
        // invalidates. Touch moves and scroller frames both go through this method.
        touchPoint.x = x;
        touchPoint.y = y;
        style = _style;
        switch (style) {
            case STYLE_TOP_RIGHT:
                cornerPoint.x = viewWidth;
                cornerPoint.y = 0;

                // If the anchor on the edge through the corner would fall left of x = 0,
                // calcPointAByTouchPoint pulls the touch point toward the corner and the fold is
                // recomputed, so the fold starts on the page.
                calcPointsXY(touchPoint, cornerPoint);
                if (calcPointCX(new MyPoint(x, y), cornerPoint) < 0) { //到达临界点
                    //重新计算 我们新的点位置，这里计算的是A点
                    calcPointAByTouchPoint();
                    //调整点的位置之后，我们再如之前一样按照方案再计算
                    calcPointsXY(touchPoint, cornerPoint);
                }
                this.postInvalidate();
                break;
            case STYLE_RIGHT:
                // Pinning y one pixel above the bottom keeps pointD.y - midPoint.y at 0.5 instead
                // of 0, which gives an almost vertical fold. For example, touch x 300 on a
                // 600x1000 view puts sideControlPoint.y at 999.5 - 150*150/0.5 = -44000.5.
                touchPoint.y = viewHeight - 1;

                cornerPoint.x = viewWidth;
                cornerPoint.y = viewHeight;

                calcPointsXY(touchPoint, cornerPoint);
                this.postInvalidate();
                break;
            // The first STYLE_LEFT move of a gesture steps the page back at once. Later moves only
            // follow the finger, curling from the lower-right corner as STYLE_RIGHT does.
            case STYLE_LEFT:
                // 向右滑动, 显示上一页.
                if (isShouldUpdate) {
                    updatePageState(true);
                }
                isShouldUpdate = false;
                touchPoint.y = viewHeight - 1;

                cornerPoint.x = viewWidth;
                cornerPoint.y = viewHeight;

                calcPointsXY(touchPoint, cornerPoint);
                this.postInvalidate();
                break;
            case STYLE_LOWER_RIGHT:
                cornerPoint.x = viewWidth;
                cornerPoint.y = viewHeight;

                calcPointsXY(touchPoint, cornerPoint);
                if (calcPointCX(new MyPoint(x, y), cornerPoint) < 0) { //到达临界点
                    //重新计算 我们新的点位置，这里计算的是A点
                    calcPointAByTouchPoint();
                    //调整点的位置之后，我们再如之前一样按照方案再计算
                    calcPointsXY(touchPoint, cornerPoint);
                }
                this.postInvalidate();
                break;
        }
    }

    //重置我们的位置
    public void setDefaultPath() {
        // (-1, -1) is the marker that makes onDraw draw the current page flat, without any fold
        // geometry.
        touchPoint.x = -1;
        touchPoint.y = -1;
        this.postInvalidate();
    }

    //我们默认的一张图片
    private Path getPathDefault() {
        // After reset the path starts at the origin, so these points form the full view rectangle.
        // It reuses pathA, so its result must not be kept across a call to the other builders of
        // pathA.
        pathA.reset();
        pathA.lineTo(0, viewHeight);
        pathA.lineTo(viewWidth, viewHeight);
        pathA.lineTo(viewWidth, 0);
        pathA.close();
        return pathA;
    }

    //我们默认的加载默认的一张图片
    private void drawPathAContentBitmap(Bitmap bitmap, Paint paint) {
        // Fills the rectangle with the given paint, then draws srcImg stretched over the view if
        // it has loaded. It is called only from onSizeChanged, to prepare the placeholder.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(getPathDefault(), paint);
        if(srcImg != null){
            canvas.drawBitmap(srcImg, src, dest, bgPaint);
        }
    }

    //我们滑开后出现在底部的内容的容器
    private void drawPathBContentBitmap(Bitmap bitmap, Paint paint) {
        // Fills the rectangle with the given paint, without an image.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(getPathDefault(), paint);
    }

    /**
     * 绘制我们的第一页的图片
     *
     * @param canvas 当前的画布
     * @param path 背景图我们就是剪切梯形来得到的
     */
    private void drawPathAContent(Canvas canvas, Path path) {
        // Each shadow helper starts with restore then save. That pops this save and pushes a fresh
        // one, dropping the previous helper's rotation and clip. The final restore here pops the
        // last one and leaves the canvas as it was on entry, so the helpers must only be called
        // inside such a bracket.
        canvas.save();
        canvas.clipPath(path, Region.Op.INTERSECT);  //取path和当前画布的交集
        if (pathAContentBitmap != null) {
            canvas.drawBitmap(pathAContentBitmap, 0, 0, null);
        }

        // Edge curls (STYLE_LEFT, STYLE_RIGHT) get one thin shadow along the fold; corner curls
        // get two, one from each curve.
        if (style.equals(STYLE_LEFT) || style.equals(STYLE_RIGHT)) {
            drawPathAHorizontalShadow(canvas, path);
        } else {
            drawPathALeftShadow(canvas, path);
            drawPathARightShadow(canvas, path);
        }

        canvas.restore();
    }

    //画出翻起部分下面露出的下一页
    private void drawPathBContent(Canvas canvas, Path path) {
        // The clip ends as the view rectangle minus the union of paths A and C, which is the area
        // the curl has uncovered. REVERSE_DIFFERENCE keeps pathB minus the current clip. The
        // shadow's rotation is undone by the restore.
        canvas.save();
        canvas.clipPath(path);//取path和当前画布的交集
        canvas.clipPath(getPathC(), Region.Op.UNION);//path和pathc的并集
        canvas.clipPath(getPathB(), Region.Op.REVERSE_DIFFERENCE);// b的补集
        if (pathBContentBitmap != null) {
            canvas.drawBitmap(pathBContentBitmap, 0, 0, null);
        }
        drawPathBShadow(canvas);
        canvas.restore();
    }

    //画笔刷的内容可能被剪切的部分
    private void drawPathCContent(Canvas canvas, Path path) {
        // The clip becomes path C minus path A, so the back is painted only where it does not
        // overlap the flat page. Its shadow is drawn inside the same clip.
        canvas.save();
        canvas.clipPath(path);//取path和当前画布的交集
        canvas.clipPath(getPathC(), Region.Op.REVERSE_DIFFERENCE);
        canvas.drawPath(getPathC(), pathCPaint);
        drawPathCShadow(canvas);
        canvas.restore();
    }

    //背景左边的阴影
    private void drawPathALeftShadow(Canvas canvas, Path path) {
        // The strip is lPathAShadowDis/2 wide and viewHeight long, starting at topControlPoint. It
        // is rotated about that point onto the line toward the touch point and clipped to the
        // triangle by the fold. Example: touch (400, 800) and corner (600, 1000) give
        // topControlPoint (400, 1000), width 12.5 and angle atan2(0, -200) = 180 degrees, so the
        // strip at x 400..412.5, y 1000..2000 becomes x 387.5..400, y 0..1000.
        canvas.restore();
        canvas.save();
        int l_left;
        int l_right;
        int l_top = (int) (topControlPoint.y);
        int l_bottom = (int) (topControlPoint.y + viewHeight);
        GradientDrawable gradientDrawd;
        if (style.equals(STYLE_TOP_RIGHT)) {
            l_left = (int) (topControlPoint.x - lPathAShadowDis / 2);
            l_right = (int) topControlPoint.x;
            gradientDrawd = drawableLeftTopRight;
        } else {
            l_left = (int) (topControlPoint.x);
            l_right = (int) (topControlPoint.x + lPathAShadowDis / 2);
            gradientDrawd = drawableLeftLowerRight;
        }

        //阴影的裁剪区域
        Path tPath = new Path();
        tPath.moveTo(touchPoint.x - Math.max(lPathAShadowDis, rPathAShadowDis) / 2, touchPoint.y);
        tPath.lineTo(topCurvePoint.x, topCurvePoint.y);
        tPath.lineTo(topControlPoint.x, topControlPoint.y);
        tPath.lineTo(touchPoint.x, touchPoint.y);
        tPath.close();

        canvas.clipPath(path);
        canvas.clipPath(tPath, Region.Op.INTERSECT);
        canvas.rotate(
                (float) Math.toDegrees(Math.atan2(topControlPoint.x - touchPoint.x, touchPoint.y - topControlPoint.y)),
                topControlPoint.x, topControlPoint.y);
        gradientDrawd.setBounds(l_left, l_top, l_right, l_bottom);
        gradientDrawd.draw(canvas);
    }

    //背景右边的阴影
    private void drawPathARightShadow(Canvas canvas, Path path) {
        canvas.restore();
        canvas.save();
        // The length hypot*10 keeps the strip longer than any fold line. In the same example,
        // sideControlPoint is (600, 800) and rPathAShadowDis is 25; the strip at y 800..812.5,
        // reaching right, is turned 180 degrees about (600, 800) so it reaches left along y
        // 787.5..800.
        int r_left = (int) (sideControlPoint.x);
        int r_right = (int) (sideControlPoint.x
                + (float) Math.hypot(viewWidth, viewHeight) * 10);
        int r_top;
        int r_bottom;
        GradientDrawable gradientDrawable;
        if (style.equals(STYLE_TOP_RIGHT)) {
            r_top = (int) (sideControlPoint.y - rPathAShadowDis / 2);
            r_bottom = (int) sideControlPoint.y;
            gradientDrawable = drawableRightTopRight;
        } else {
            r_top = (int) sideControlPoint.y;
            r_bottom = (int) (sideControlPoint.y + rPathAShadowDis / 2);
            gradientDrawable = drawableRightLowerRight;
        }
        gradientDrawable.setBounds(r_left, r_top, r_right, r_bottom);
        //阴影的裁剪区域
        Path tPath = new Path();
        tPath.moveTo(touchPoint.x - Math.max(lPathAShadowDis, rPathAShadowDis) / 2, touchPoint.y);
        tPath.lineTo(sideControlPoint.x, sideControlPoint.y);
        tPath.lineTo(touchPoint.x, touchPoint.y);
        tPath.close();
        canvas.clipPath(path);
        canvas.clipPath(tPath, Region.Op.INTERSECT);
        canvas.rotate(
                (float) Math.toDegrees(Math.atan2(touchPoint.y - sideControlPoint.y, touchPoint.x - sideControlPoint.x)),
                sideControlPoint.x, sideControlPoint.y);
        gradientDrawable.draw(canvas);
    }

    //画背景的阴影
    private void drawPathBShadow(Canvas canvas) {
        int l_left;
        int l_right;
        GradientDrawable gradientDrawable;

        // c is the distance from the touch point to the corner, so the shadow on the revealed page
        // widens as the curl opens. It is a quarter of c, for example 70.7 px for touch (400, 800)
        // and corner (600, 1000). The rotation here is undone by drawPathBContent's restore.
        float c = (float) Math.hypot(touchPoint.x - cornerPoint.x, touchPoint.y - cornerPoint.y);
        float hypot = (float) Math.hypot(viewWidth, viewHeight);
        int l_top = (int) (topAnchorPoint.y);
        int l_bottom = (int) (hypot + topAnchorPoint.y);
        if (style.equals(STYLE_TOP_RIGHT)) {
            l_left = (int) (topAnchorPoint.x);
            l_right = (int) (topAnchorPoint.x + c / 4);
            gradientDrawable = drawableBTopRight;
        } else {
            l_left = (int) (topAnchorPoint.x - c / 4);
            l_right = (int) (topAnchorPoint.x);
            gradientDrawable = drawableBLowerRight;
        }
        gradientDrawable.setBounds(l_left, l_top, l_right, l_bottom);
        canvas.rotate(
                (float) Math.toDegrees(Math.atan2(topControlPoint.x - cornerPoint.x, sideControlPoint.y - cornerPoint.y)),
                topAnchorPoint.x, topAnchorPoint.y);
        gradientDrawable.draw(canvas);
    }

    //画笔刷的阴影
    private void drawPathCShadow(Canvas canvas) {
        float hypot = (float) Math.hypot(viewWidth, viewHeight);
        int c_left;
        int c_right;
        GradientDrawable gradientDrawable;
        // cha1 and cha2 lie halfway between each anchor and its control point. The width is the
        // smaller of their distances to the controls: 50 in the running example, with anchors at
        // 300 and 700 and controls at 400 and 800. The int cast applies to each sum before
        // halving.
        int cha1 = (int)(topAnchorPoint.x + topControlPoint.x)/2;
        int cha2 = (int)(sideAnchorPoint.y + sideControlPoint.y)/2;
        float width = Math.min(Math.abs(cha1 - topControlPoint.x), Math.abs(cha2 - sideControlPoint.y));
        int c_top = (int) (topAnchorPoint.y);
        int c_bottom = (int) (hypot + topAnchorPoint.y);
        if (style.equals(STYLE_TOP_RIGHT)) {
            c_left = (int) (topAnchorPoint.x - -30);
            c_right = (int) (topAnchorPoint.x + width + 1);
            gradientDrawable = drawableCTopRight;
        } else {
            c_left = (int) (topAnchorPoint.x - width - 1);
            c_right = (int) (topAnchorPoint.x + -30);
            gradientDrawable = drawableCLowerRight;
        }
        gradientDrawable.setBounds(c_left, c_top, c_right, c_bottom);
        canvas.rotate(
                (float) Math.toDegrees(Math.atan2(topControlPoint.x - cornerPoint.x, sideControlPoint.y - cornerPoint.y)),
                topAnchorPoint.x, topAnchorPoint.y);
        gradientDrawable.draw(canvas);
    }

    private void drawPathAHorizontalShadow(Canvas canvas, Path path) {
        canvas.restore();
        canvas.save();
        canvas.clipPath(path, Region.Op.INTERSECT);

        // The width is capped at 30 px. For STYLE_RIGHT the angle is tiny because
        // sideControlPoint.y lies far above the view: for touch x 300 on a 600x1000 view it is
        // atan2(300, 45000.5), about 0.38 degrees, so the strip stays nearly vertical just left of
        // the touch point.
        float width = Math.min(30, rPathAShadowDis / 2);

        int l_left = (int) (touchPoint.x - width);
        int l_right = (int) (touchPoint.x);
        GradientDrawable gradientDrawd = drawableHorizontalLowerRight;

        gradientDrawd.setBounds(l_left, 0, l_right, viewHeight);

        canvas.rotate(
                (float) Math.toDegrees(Math.atan2(cornerPoint.x - touchPoint.x, cornerPoint.y - sideControlPoint.y)),
                touchPoint.x, touchPoint.y);
        gradientDrawd.draw(canvas);
    }

    //画翻起部分的path
    private Path getPathC() {
        // Pentagon of the curled-back flap: from each curve's midpoint to its end on the fold
        // line, and through the touch point, which is the tip of the flap.
        pathC.reset();
        pathC.moveTo(sideCurvePoint.x, sideCurvePoint.y);
        pathC.lineTo(topCurvePoint.x, topCurvePoint.y);
        pathC.lineTo(topIntersectPoint.x, topIntersectPoint.y);
        pathC.lineTo(touchPoint.x, touchPoint.y);
        pathC.lineTo(sideIntersectPoint.x, sideIntersectPoint.y);
        pathC.close();
        return pathC;
    }

    //画中景的path
    private Path getPathB() {
        // A separate Path object with the same rectangle as getPathDefault, so building it leaves
        // the curl outline in pathA intact.
        pathB.reset();
        pathB.lineTo(0, viewHeight);
        pathB.lineTo(viewWidth, viewHeight);
        pathB.lineTo(viewWidth, 0);
        pathB.close();
        return pathB;
    }

    //得到背景A，梯形
    private Path getPathAFromLowerRight() {
        // Page outline minus the lower-right corner: down the left edge, along the bottom to the
        // anchor, along the curve to the fold, to the touch point, back along the right-edge
        // curve, and up to (viewWidth, 0). The "top" points lie on the bottom edge here, because
        // they share the corner's y.
        pathA.reset();
        pathA.lineTo(0, viewHeight);
        pathA.lineTo(topAnchorPoint.x, topAnchorPoint.y);
        pathA.quadTo(topControlPoint.x, topControlPoint.y, topIntersectPoint.x, topIntersectPoint.y);
        pathA.lineTo(touchPoint.x, touchPoint.y);
        pathA.lineTo(sideIntersectPoint.x, sideIntersectPoint.y);
        pathA.quadTo(sideControlPoint.x, sideControlPoint.y, sideAnchorPoint.x, sideAnchorPoint.y);
        pathA.lineTo(viewWidth, 0);
        pathA.close();
        return pathA;
    }

    //画上面的背景A，梯形
    private Path getPathAFromTopRight() {
        // Page outline minus the top-right corner: along the top edge to the anchor, round the
        // fold through the touch point, then down the right edge and back along the bottom.
        pathA.reset();
        pathA.lineTo(topAnchorPoint.x, topAnchorPoint.y);
        pathA.quadTo(topControlPoint.x, topControlPoint.y, topIntersectPoint.x, topIntersectPoint.y);
        pathA.lineTo(touchPoint.x, touchPoint.y);
        pathA.lineTo(sideIntersectPoint.x, sideIntersectPoint.y);
        pathA.quadTo(sideControlPoint.x, sideControlPoint.y, sideAnchorPoint.x, sideAnchorPoint.y);
        pathA.lineTo(viewWidth, viewHeight);
        pathA.lineTo(0, viewHeight);
        pathA.close();
        return pathA;
    }

    /**
     * Perpendicular distance from each curve's midpoint to the line joining the touch point and
     * that curve's control point. calcPointsXY sets them, and the shadow code uses them as widths.
     */
    float lPathAShadowDis = 0;
    float rPathAShadowDis = 0;

    //计算现在的点与最初第一点的位置
    private void calcPointsXY(MyPoint pointA, MyPoint pointD) {
        //计算AD的中间点
        midPoint.x = (pointA.x + pointD.x) / 2;
        midPoint.y = (pointA.y + pointD.y) / 2;

        //计算同控制点A有关系的点
        topControlPoint.x = midPoint.x - (pointD.y - midPoint.y) * (pointD.y - midPoint.y)
                / (pointD.x - midPoint.x);
        // The fold is the perpendicular bisector of A and D. topControlPoint is where it meets the
        // edge sharing D's y, and sideControlPoint is where it meets the edge sharing D's x; each
        // anchor lies 1.5 times as far from D as its control point.
        topControlPoint.y = pointD.y;

        // When A shares D's x or y, one of the divisions is by zero and yields an infinite float
        // instead of throwing. The one-pixel offsets in STYLE_RIGHT and in the animations keep the
        // touch point off those lines.
        sideControlPoint.x = pointD.x;
        sideControlPoint.y = midPoint.y - (pointD.x - midPoint.x) * (pointD.x - midPoint.x)
                / (pointD.y - midPoint.y);

        // Example: A (400, 800) and D (600, 1000) give midpoint (500, 900), controls (400, 1000)
        // and (600, 800), and anchors (300, 1000) and (600, 700).
        topAnchorPoint.x = topControlPoint.x - (pointD.x - topControlPoint.x) / 2;
        topAnchorPoint.y = pointD.y;

        sideAnchorPoint.x = pointD.x;
        sideAnchorPoint.y = sideControlPoint.y - (pointD.y - sideControlPoint.y) / 2;

        // Each curve ends where the line from A to its control point crosses the line between the
        // two anchors: (400, 900) and (500, 800) in the example. These calls replace the
        // intersection objects instead of updating them.
        topIntersectPoint = getIntersectionPoint(pointA, topControlPoint, topAnchorPoint, sideAnchorPoint);
        sideIntersectPoint = getIntersectionPoint(pointA, sideControlPoint, topAnchorPoint, sideAnchorPoint);

        //计算曲线上的中点
        topCurvePoint.x = (topAnchorPoint.x + (topControlPoint.x * 2) + topIntersectPoint.x) / 4;
        // Quadratic Bezier point at t = 0.5, computed as (start + 2*control + end)/4. In the
        // example this gives (375, 975) and (575, 775).
        topCurvePoint.y = (topAnchorPoint.y + (topControlPoint.y * 2) + topIntersectPoint.y) / 4;
        sideCurvePoint.x = (sideAnchorPoint.x + (sideControlPoint.x * 2) + sideIntersectPoint.x) / 4;
        sideCurvePoint.y = (sideAnchorPoint.y + (sideControlPoint.y * 2) + sideIntersectPoint.y) / 4;

        // 计算阴影要用的变量

        // 计算上方的阴影.
        float a = pointA.y - topControlPoint.y;
        // The line through A and the control point is written as a*x + b*y + c = 0; the absolute
        // value divided by hypot(a, b) is the curve midpoint's distance from that line, 25 for
        // both shadows in the example.
        float b = topControlPoint.x - pointA.x;
        float c = pointA.x * topControlPoint.y - topControlPoint.x * pointA.y;
        lPathAShadowDis = Math.abs((a * topCurvePoint.x + b * topCurvePoint.y + c) / (float) Math.hypot(a, b));

        // 计算右方的阴影.
        a = pointA.y - sideControlPoint.y;
        b = sideControlPoint.x - pointA.x;
        c = pointA.x * sideControlPoint.y - sideControlPoint.x * pointA.y;
        rPathAShadowDis = Math
                .abs((a * sideCurvePoint.x + b * sideCurvePoint.y + c) / (float) Math.hypot(a, b));
    }

    //计算现在的点与最初拖动左滑的第一点的位置
    private void calcPointsLeftXY(MyPoint pointA, MyPoint pointD) {
        //计算AD的中间点
        midPoint.x = (pointA.x + pointD.x) / 2;
        // Same computation as calcPointsXY, writing the same fields.
        midPoint.y = (pointA.y + pointD.y) / 2;

        //计算同控制点A有关系的点
        topControlPoint.x = midPoint.x - (pointD.y - midPoint.y) * (pointD.y - midPoint.y)
                / (pointD.x - midPoint.x);
        topControlPoint.y = pointD.y;

        sideControlPoint.x = pointD.x;
        sideControlPoint.y = midPoint.y - (pointD.x - midPoint.x) * (pointD.x - midPoint.x)
                / (pointD.y - midPoint.y);

        topAnchorPoint.x = topControlPoint.x - (pointD.x - topControlPoint.x) / 2;
        topAnchorPoint.y = pointD.y;

        sideAnchorPoint.x = pointD.x;
        sideAnchorPoint.y = sideControlPoint.y - (pointD.y - sideControlPoint.y) / 2;

        topIntersectPoint = getIntersectionPoint(pointA, topControlPoint, topAnchorPoint, sideAnchorPoint);
        sideIntersectPoint = getIntersectionPoint(pointA, sideControlPoint, topAnchorPoint, sideAnchorPoint);

        //计算曲线上的中点
        topCurvePoint.x = (topAnchorPoint.x + (topControlPoint.x * 2) + topIntersectPoint.x) / 4;
        topCurvePoint.y = (topAnchorPoint.y + (topControlPoint.y * 2) + topIntersectPoint.y) / 4;
        sideCurvePoint.x = (sideAnchorPoint.x + (sideControlPoint.x * 2) + sideIntersectPoint.x) / 4;
        sideCurvePoint.y = (sideAnchorPoint.y + (sideControlPoint.y * 2) + sideIntersectPoint.y) / 4;

        // 计算阴影要用的变量

        // 计算上方的阴影.
        float a = pointA.y - topControlPoint.y;
        float b = topControlPoint.x - pointA.x;
        float c = pointA.x * topControlPoint.y - topControlPoint.x * pointA.y;
        lPathAShadowDis = Math.abs((a * topCurvePoint.x + b * topCurvePoint.y + c) / (float) Math.hypot(a, b));

        // 计算右方的阴影.
        a = pointA.y - sideControlPoint.y;
        b = sideControlPoint.x - pointA.x;
        c = pointA.x * sideControlPoint.y - sideControlPoint.x * pointA.y;
        rPathAShadowDis = Math
                .abs((a * sideCurvePoint.x + b * sideCurvePoint.y + c) / (float) Math.hypot(a, b));
    }

    /**
     * Intersection of the infinite lines through each pair of points, by the determinant formula.
     * Parallel lines make the shared denominator zero, which gives infinite or NaN coordinates. It
     * always returns a new point.
     */
    private MyPoint getIntersectionPoint(MyPoint lineMap1point1, MyPoint lineMap1point2, MyPoint lineMap2point1, MyPoint lineMap2point2) {
        float x1 = lineMap1point1.x, y1 = lineMap1point1.y;
        float x2 = lineMap1point2.x, y2 = lineMap1point2.y;
        float x3 = lineMap2point1.x, y3 = lineMap2point1.y;
        float x4 = lineMap2point2.x, y4 = lineMap2point2.y;

        float pointX = ((x1 - x2) * (x3 * y4 - x4 * y3) - (x3 - x4) * (x1 * y2 - x2 * y1)) / ((y1 - y2) * (x3 - x4) - (x1 - x2) * (y3 - y4));
        float pointY = ((y1 - y2) * (x3 * y4 - x4 * y3) - (x1 * y2 - x2 * y1) * (y3 - y4)) / ((y1 - y2) * (x3 - x4) - (x1 - x2) * (y3 - y4));
        return new MyPoint(pointX, pointY);
    }

    /**
     * Repeats the first steps of calcPointsXY on scratch points and returns only the x of the
     * anchor on D's horizontal edge, without changing any field. A negative result means the fold
     * would start left of the view; for example A (0, 600) and D (600, 1000) give control x 166.7
     * and anchor x -50.
     */
    private float calcPointCX(MyPoint pointA, MyPoint pointD) {
        //计算AD的中间点
        MyPoint pointC = new MyPoint();
        MyPoint pointE = new MyPoint();
        pointC.x = (pointA.x + pointD.x) / 2;
        pointC.y = (pointA.y + pointD.y) / 2;

        //计算同控制点C有关系的点
        pointE.x = pointC.x - (pointD.y - pointC.y) * (pointD.y - pointC.y)
                / (pointD.x - pointC.x);
        pointE.y = pointD.y;

        return pointE.x - (pointD.x - pointE.x) / 2;
    }

    //根据触觉点计算我们的抛出点的位置
    private void calcPointAByTouchPoint() {
        // 已知D为(cornerPoint.x,cornerPoint.y)
        float w0 = viewWidth - topAnchorPoint.x;
        // Relies on calcPointsXY having just filled topAnchorPoint for the unadjusted touch point.
        // It scales the touch point toward the corner by viewWidth/w0, which moves the anchor onto
        // x 0. Continuing the example: w0 = 650, w1 = 600, w2 = 553.8 gives x 46.2, and h1 = 400
        // scaled the same way gives h2 = 369.2 and y 630.8.
        float w1 = Math.abs(this.cornerPoint.x - touchPoint.x);
        float w2 = viewWidth * w1 / w0;
        touchPoint.x = Math.abs(this.cornerPoint.x - w2);
        float h1 = Math.abs(this.cornerPoint.y - touchPoint.y);
        float h2 = w2 * h1 / w1;
        touchPoint.y = Math.abs(this.cornerPoint.y - h2);
    }

    //创建阴影用的渐变，在第一次加载的时候创建好，onDraw中直接使用
    private void createGradientDrawable() {
        // Each array lists the colour stops of a linear gradient. The two drawables in each pair
        // differ only in direction, mirrored for the top-right and lower-right corners.
        int mFolderShadowColors[] = new int[]{0x01333333, 0x33333333};
        drawableLeftTopRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mFolderShadowColors);
        drawableLeftTopRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawableLeftLowerRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, mFolderShadowColors);
        drawableLeftLowerRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // These three-stop gradients run across the short side of the right-edge shadow strip:
        // BOTTOM_TOP for the top-right corner and TOP_BOTTOM for the lower-right corner.
        int mBackShadowColors[] = new int[]{0x22333333, 0x01333333, 0x01333333};
        drawableRightTopRight = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, mBackShadowColors);
        drawableRightTopRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawableRightLowerRight = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mBackShadowColors);
        drawableRightLowerRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        int[] mFolderShadowColorsHorizontal = new int[]{0x01333333, 0x44333333};
        drawableHorizontalLowerRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mFolderShadowColorsHorizontal);
        drawableHorizontalLowerRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

    //画我们折页好的那一部分（B），我们在其中加了一个渐变色
    int[] colors = new int[]{0x55111111, 0x00111111};
    drawableBTopRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    drawableBTopRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    drawableBLowerRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
    drawableBLowerRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

    int[] colorsC = new int[]{0x00333333, 0x55333333};
    drawableCTopRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorsC);
    drawableCTopRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    drawableCLowerRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colorsC);
    drawableCLowerRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
}

    /**
     * Width and height pair returned by getWorksSize and passed to the scaling in mountView's
     * callbacks.
     */
    class ImageSize {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * onPointerUp receives the page index after any change that the gesture or its animation made.
     */
    public interface PointerListener {
        void onPointerDown(float x, float y);

        void onPointerMove(float x, float y);

        void onPointerUp(int index);
    }

    /**
     * onSelected receives the new zero-based index each time updatePageState moves it.
     */
    public interface PageChangedListener {
        void onSelected(int index);
    }

    /**
     * onLoadBegin fires when a non-empty list is given; onLoadEnd fires each time the first
     * entry's image arrives as a non-null bitmap.
     */
    public interface FirstPicLoadListener {
        void onLoadBegin();

        void onLoadEnd();
    }

    /**
     * Mutable float point. It is a non-static inner class, so each instance belongs to a view
     * instance.
     */
    public class MyPoint {
        public float x;
        public float y;

        public MyPoint() {
        }

        public MyPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
