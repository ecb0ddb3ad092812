/*
 * Shows several bitmaps on a canvas of fixed aspect ratio, centred inside the view, with a colour
 * or bitmap background behind them, and lets the user select, drag, scale and rotate single
 * pictures by touch. Data enters through init, initWithNewPage or changeAspect. calculatePosition
 * fits the canvas rectangle into the view, then createContainerWithTemplateAndBindSource turns the
 * normalized template rows into container geometry. The containers, their order and the background
 * state live in the FreeHelper singleton. This view keeps only the display rectangle, the
 * background matrix and the touch state. Data given before the view has a size is stored and
 * applied later by onSizeChanged, and saving re-renders the canvas onto a large output bitmap
 * scaled from the on-screen canvas height.
 */
package com.galmelix.hzx.pesdk.view.stitchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.view.stitchview.function.free.Container;
import com.galmelix.hzx.pesdk.view.stitchview.function.free.PictureContainer;
import com.galmelix.hzx.pesdk.view.stitchview.listener.SaveResultListener;
import com.galmelix.hzx.pesdk.view.stitchview.utils.DrawingUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FileUtils;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FreeHelper;
import com.galmelix.hzx.pesdk.view.stitchview.utils.saver.FreeSaver;

import java.util.ArrayList;

/**
 * The view owns no containers itself. Selection is kept as mSelectIndex, an index into
 * FreeHelper's container list, and that list's order is also the draw order, so the last container
 * is drawn on top.
 */
public final class FreeView extends View {
    //在freeView后面的颜色
    private static final int BACKGROUND_COLOR = 0xFF888888;
    //偏移量
    private static final float BASE_OFFSET = 0.00f;
    //模式
    public enum Mode {
        //1:1
        ONE_ONE,
        //9:16
        NINE_SIXTEEN,
        //16:9
        SIXTEEN_NINE,
        //3:4
        THREE_FOUR,
        //4:3
        FOUR_THREE,
    }
    //编辑接口
    public interface EditListener{
        //当编辑
        void onEditShow();
        //当编辑获取焦点
        void onEditUpdate();
        //当编辑没有获取焦点
        void onEditHide();
    }
    //保存接口
    public interface SaveListener{
        //当成功时
        void onSuccess(String imgUrl);
        //当失败时
        void onFail();
    }
    //图片在画布中的模板位置数据
    private float[][] templates;
    //图片集合
    private ArrayList<Bitmap> bitmaps;
    //模式
    private Mode mMode = Mode.SIXTEEN_NINE;
    //矩阵展示类
    private Matrix mBackgroundMatrix;
    //矩形展示类
    private RectF mDisplayRect;
    //编辑接口类
    private EditListener mEditListener;
    //是否已获取视图尺寸
    private volatile boolean getViewWidth = false;
    //freeView的宽度
    private float mFreeWidth = 0;
    //freeView的高度
    private float mFreeHeight = 0;
    //自由左偏移量
    private float mLeftOffset = 0;
    //自由上偏移量
    private float mTopOffset = 0;
    //画布宽度
    private float mCanvasWidth = 0;
    //画布高度
    private float mCanvasHeight = 0;
    //图片数量
    private int mPictureCount = 0;
    //是否数据就绪
    private boolean isDataReady = false;
    //是否被选择
    private boolean isSelect = false;
    //上一个是否被选择
    private boolean lastSelect = false;
    //被选择索引
    private int mSelectIndex = -1;
    //被选择位置
    private int mSelectPosition = -1;
    //上一个图片被选择的位置
    private int mLastSelectPosition = -1;
    //上一个按下x
    private float lastX;
    //上一个按下y
    private float lastY;
    //触摸移动的最小距离
    private int touchSlop;
    //缩放第一个点的上一个x
    private float zoomLastX1;
    //缩放第一个点的上一个y
    private float zoomLastY1;
    //缩放第二个点的上一个x
    private float zoomLastX2;
    //缩放第二个点的上一个y
    private float zoomLastY2;
    //用于稍后在保存期间包含原始数据。
    private Mode backupMode;
    //上一个点按下事件的X。
    private float downX;
    //上一个点按下事件中的Y。
    private float downY;
    //是否缩放动作
    private boolean isScaleAction = false;
    //触点的图标是否显示
    private boolean isTouchIconShow = false;
    //是否触摸图标
    private boolean isTouchIcon = false;
    //触点的数量
    private int mPointerSize = 0;
    /**
     * Each constructor runs init(context), which creates the background matrix and display
     * rectangle and sets touchSlop to half the platform's scaled touch slop.
     */
    public FreeView(Context context) {
        super(context);
        init(context);
    }
    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public FreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    //初始化
    private void init(Context context) {
        //创建背景矩阵
        mBackgroundMatrix = new Matrix();
        //创建矩形展示类
        mDisplayRect = new RectF();
        //判断允许在Android的UI中识别出手势动作的最大最小距离
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2;
    }
    /**
     * 视图尺寸确定后获取宽高，并用已有数据初始化。
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first non-empty size is taken only once, so later size changes do not recompute the
        // canvas. Data passed to init before measuring is stored and applied here.
        if (!getViewWidth && w > 0 && h > 0) {//如果没有获取
            //已获取
            getViewWidth = true;
            //获取FreeView的宽为测量得视图宽
            mFreeWidth = (float) getMeasuredWidth();
            //获取FreeView的高为测量得视图高
            mFreeHeight = (float) getMeasuredHeight();
            //如果图片集合不为空，就将bitmaps和templates对应上
            if (null != bitmaps) init(bitmaps, mMode, templates);
        }
    }
    //初始化bitmap图片, 模式, 模板
    public void init(ArrayList<Bitmap> bitmaps, Mode mode, float[][] templates) {
        //如果图片为空，或者图片集合数为0
        if (null == bitmaps || bitmaps.size() == 0) {
            //提示退出重试
            STToastUtil.showMessage(getContext(),"停留时间过长，请退出重试");
            //打印错误信息
            PELog.e("you can't apply a empty source list");
            // A null or empty list returns before any field is written, so the earlier bitmaps,
            // templates and mode stay in place. Otherwise they are stored before the size check,
            // so a call made before layout is replayed by onSizeChanged. Passing true here
            // rebuilds every container from the bitmaps, but unlike the other two entry points the
            // background matrix is not reset.
            return;
        }
        //保存图片集合
        this.bitmaps = bitmaps;
        //保存模板
        this.templates = templates;
        //获取bitmap集合的大小
        this.mPictureCount = bitmaps.size();
        //得到模式
        this.mMode = mode;
        //如果没有获取尺寸，就返回
        if (!getViewWidth) return;
        //计算位置
        calculatePosition();
        //创建容器，通过模板和绑定源
        createContainerWithTemplateAndBindSource(true);
        //数据就绪
        isDataReady = true;
        //重绘
        invalidate();
    }
    //使用新页面启动
    public void initWithNewPage(ArrayList<Bitmap> bitmaps, Mode mode, float[][] templates) {
        //如果图片为空，或者图片集合数为0
        if (null == bitmaps || bitmaps.size() == 0) {
            //提示退出重试
            STToastUtil.showMessage(getContext(),"停留时间过长，请退出重试");
            //打印错误信息
            PELog.e("you can't apply a empty source list");
            // Differs from init by passing false: existing FreeHelper containers are moved to the
            // new template geometry by their position, and are not rebuilt from the bitmap list.
            // The background matrix is then refitted to the new canvas.
            return;
        }
        //保存图片集合
        this.bitmaps = bitmaps;
        //保存模板
        this.templates = templates;
        //获取bitmap集合的大小
        this.mPictureCount = bitmaps.size();
        //得到模式
        this.mMode = mode;
        //如果没有获取尺寸，就返回
        if (!getViewWidth) return;
        //计算位置
        calculatePosition();
        //创建容器，通过模板和绑定源
        createContainerWithTemplateAndBindSource(false);
        //重置背景Matrix
        resetBackgroundMatrix();
        //数据就绪
        isDataReady = true;
        //重绘
        invalidate();
    }
    //改变宽高比
    public void changeAspect(Mode mode, ArrayList<Bitmap> bitmaps) {
        //如果没有获取尺寸，就返回
        if (!getViewWidth) return;
        //得到bitmaps
        this.bitmaps = bitmaps;
        //得到模式
        this.mMode = mode;
        //计算位置
        calculatePosition();
        //创建容器，通过模板和绑定源
        createContainerWithTemplateAndBindSource(false);
        //重置背景Matrix
        resetBackgroundMatrix();
        //数据就绪
        isDataReady = true;
        //重绘
        invalidate();
    }

    //当前模式
    public Mode getCurrentMode() {
        return mMode;
    }
    //创建容器，通过模板和绑定的资源
    private void createContainerWithTemplateAndBindSource(boolean create) {
        //创建图片容器
        Container[] newContainers = new Container[mPictureCount];
        //获取FreeHelper单例
        FreeHelper freeHelper = FreeHelper.getInstance();
        //获取图片容器
        ArrayList<Container> freeContainers = freeHelper.getContainers();
        // Template rows are normalized. Values 0 and 1 are centre fractions of the canvas width
        // and height, value 2 is a width fraction of the canvas width, and value 4 is the layer
        // slot. Example: a 1080x1000 view in SIXTEEN_NINE gives a canvas of 1080x607.5 with top
        // offset 196.25, so the row {0.5, 0.5, 0.4, r, 0} yields cx=540, cy=500 and w=432.
        PELog.d("canvas width = " + mCanvasWidth + ",canvas height = " + mCanvasHeight
                + ",left offset = " + mLeftOffset + ",top offset = " + mTopOffset);
        //中心x，中心y，宽，模板第四项
        float cx, cy, w, r;
        //容器
        Container container;
        //通过图片数量循环
        for (int i = 0; i < mPictureCount; i++) {
            //模板中的位置数据
            float[] tmp = templates[i];
            //x位置
            cx = tmp[0] * mCanvasWidth + mLeftOffset;
            //y位置
            cy = tmp[1] * mCanvasHeight + mTopOffset;
            //宽
            w = tmp[2] * mCanvasWidth;
            // The fourth template value is passed unchanged to Container.config or update, and its
            // meaning is decided by the container.
            r = tmp[3];
            PELog.d("center x = " + cx + ",center y = " + cy + ",width = " + w);
            // Without create, template row i goes to the container whose position() equals i, and
            // a row with no matching container is skipped; the list order is not touched. With
            // create, container i wraps bitmaps.get(i) with position i and is stored at slot
            // tmp[4]. So templates needs at least mPictureCount rows, and the layer values must
            // cover 0..count-1 exactly once for every slot to be filled.
            if (!create) {//如果不新建
                //通过图片集合循环
                for (Container value : freeContainers) {
                    //获取容器
                    container = value;
                    if (container.position() == i) {//如果位置相等
                        //引发配置更新
                        container.update(cx,cy,w,r);
                        //跳出循环
                        break;
                    }
                }
            } else {
                //得到位图
                Bitmap bitmap = bitmaps.get(i);
                //获取缩放图标
                Drawable scale = ContextCompat.getDrawable(getContext(), R.drawable.pe_sticker_scale);
                //创建图片容器
                container = new PictureContainer(bitmap, i);
                //容器配置
                container.config(cx, cy, w, r, scale);
                //按模板中的层级放入新的容器数组
                newContainers[(int) tmp[4]] = container;
            }
        }
        // The new list is built in slot order and replaces FreeHelper's containers. Because onDraw
        // walks the list in order, slot 0 is drawn first, at the bottom.
        if (create) {//如果新建
            ArrayList<Container> containerList = new ArrayList<>(mPictureCount);
            for (int i = 0; i < mPictureCount; i++) {
                //容器列表给容器对应
                containerList.add(i,newContainers[i]);
            }
            freeHelper.updateContainers(containerList);

        }
    }
    //计算位置
    private void calculatePosition() {
        // Each case fits the largest rectangle of the mode's ratio into the view. If the view is
        // no wider than the ratio, the canvas takes the full width and is centred vertically;
        // otherwise it takes the full height and is centred horizontally. BASE_OFFSET is 0, so the
        // canvas touches the view's edges. Example: a 1080x1920 view in FOUR_THREE has 0.5625 <=
        // 1.333, giving a canvas of 1080x810 with top offset (1920-810)/2 = 555.
        switch (mMode) {
            case SIXTEEN_NINE:
                if (mFreeWidth / mFreeHeight <= 16f / 9) {
                    mCanvasWidth = mFreeWidth - BASE_OFFSET;
                    mLeftOffset = 0;
                    mCanvasHeight = mCanvasWidth * 9 / 16;
                    mTopOffset = (mFreeHeight - mCanvasHeight) / 2;
                } else {
                    mCanvasHeight = mFreeHeight - BASE_OFFSET;
                    mTopOffset = 0;
                    mCanvasWidth = mCanvasHeight * 16 / 9;
                    mLeftOffset = (mFreeWidth - mCanvasWidth) / 2;
                }
                break;
            case NINE_SIXTEEN:
                if (mFreeWidth / mFreeHeight <= 9f / 16) {
                    mCanvasWidth = mFreeWidth - BASE_OFFSET;
                    mLeftOffset = 0;
                    mCanvasHeight = mCanvasWidth * 16 / 9;
                    mTopOffset = (mFreeHeight - mCanvasHeight) / 2;
                } else {
                    mCanvasHeight = mFreeHeight - BASE_OFFSET;
                    mTopOffset = 0;
                    mCanvasWidth = mCanvasHeight * 9 / 16;
                    mLeftOffset = (mFreeWidth - mCanvasWidth) / 2;
                }
                break;
            case FOUR_THREE:
                if (mFreeWidth / mFreeHeight <= 4f / 3) {
                    mCanvasWidth = mFreeWidth - BASE_OFFSET;
                    mLeftOffset = 0;
                    mCanvasHeight = mCanvasWidth * 3 / 4;
                    mTopOffset = (mFreeHeight - mCanvasHeight) / 2;
                } else {
                    mCanvasHeight = mFreeHeight - BASE_OFFSET;
                    mTopOffset = 0;
                    mCanvasWidth = mCanvasHeight * 4 / 3;
                    mLeftOffset = (mFreeWidth - mCanvasWidth) / 2;
                }
                break;
            case THREE_FOUR:
                if (mFreeWidth / mFreeHeight <= 3f / 4) {
                    mCanvasWidth = mFreeWidth - BASE_OFFSET;
                    mLeftOffset = 0;
                    mCanvasHeight = mCanvasWidth * 4 / 3;
                    mTopOffset = (mFreeHeight - mCanvasHeight) / 2;
                } else {
                    mCanvasHeight = mFreeHeight - BASE_OFFSET;
                    mTopOffset = 0;
                    mCanvasWidth = mCanvasHeight * 3 / 4;
                    mLeftOffset = (mFreeWidth - mCanvasWidth) / 2;
                }
                break;
            case ONE_ONE:
                // Comparing height with width is the 1:1 form of the ratio test the other cases
                // use.
                if (mFreeHeight >= mFreeWidth) {
                    mCanvasWidth = mFreeWidth - BASE_OFFSET;
                    mLeftOffset = 0;
                    mCanvasHeight = mCanvasWidth * 1 / 1;
                    mTopOffset = (mFreeHeight - mCanvasHeight) / 2;
                } else {
                    mCanvasHeight = mFreeHeight - BASE_OFFSET;
                    mTopOffset = 0;
                    mCanvasWidth = mCanvasHeight * 1 / 1;
                    mLeftOffset = (mFreeWidth - mCanvasWidth) / 2;
                }
                break;
        }
        // A new RectF is made on each call and handed to FreeHelper. onDraw clips to it, the save
        // size comes from it, and resetBackgroundMatrix reads it, so this method must run before
        // resetBackgroundMatrix.
        mDisplayRect = new RectF(mLeftOffset, mTopOffset, mLeftOffset + mCanvasWidth, mTopOffset + mCanvasHeight);
        FreeHelper.getInstance().updateFreeDisplayRect(mDisplayRect);
    }
    //设置网络背景
    public void setNetworkBackground(Bitmap bitmap, String imageUrl) {
        // A null or recycled bitmap is ignored and leaves the background as it was. Otherwise
        // FreeHelper leaves colour mode and stores the bitmap, and the matrix is refitted to the
        // bitmap's size.
        if (null == bitmap || bitmap.isRecycled()) return;
        //改变背景色
        FreeHelper.getInstance().changeBackgroundDrawColor(false);
        FreeHelper.getInstance().updateNetworkBackground(bitmap, imageUrl);
        //重置背景Matrix
        resetBackgroundMatrix();
        //重绘
        invalidate();
    }
    //设置模糊背景
    public void setBlurBackground(Bitmap bitmap) {
        // Same order as setNetworkBackground, but the blur bitmap is stored with no URL.
        if (null == bitmap || bitmap.isRecycled()) return;
        //改变背景色
        FreeHelper.getInstance().changeBackgroundDrawColor(false);
        FreeHelper.getInstance().updateBlurBackground(bitmap);
        //重置背景Matrix
        resetBackgroundMatrix();
        //重绘
        invalidate();
    }
    //重置背景Matrix
    private void resetBackgroundMatrix() {
        //获取背景位图
        Bitmap tmp = FreeHelper.getInstance().getBackgroundBitmap();
        // With no background bitmap the previous matrix stays unchanged.
        if (null == tmp) return;
        //重置Matrix
        mBackgroundMatrix.reset();
        //画布宽，画布高，缩放值，y方向裁剪偏移，x方向裁剪偏移
        float srcW, srcH, z, c, w;
        //获取画布的宽度和高度
        srcW = mDisplayRect.width();
        srcH = mDisplayRect.height();
        //位图宽，位图高
        w = tmp.getWidth();
        float h = tmp.getHeight();
        // Centre-crop fit. A bitmap relatively narrower than the canvas is scaled to the canvas
        // width and cropped top and bottom by c. Otherwise it is scaled to the height and cropped
        // left and right, with w reused as that x crop. Example: a 1080x607.5 canvas and a
        // 1000x1000 bitmap give z=1.08, a scaled height of 1080 and c=(1080-607.5)/2=236.25. The
        // overflow is then hidden by the clip in onDraw.
        if (w / h <= srcW / srcH) {
            z = srcW / w;
            w = 0;
            c = (h * z - srcH) / 2;
        } else {
            z = srcH / h;
            w = (w * z - srcW) / 2;
            c = 0;
        }
        //按z缩放
        mBackgroundMatrix.postScale(z, z);
        //平移到画布居中
        mBackgroundMatrix.postTranslate(mLeftOffset - w, mTopOffset - c);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //得到动作事件
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // mPointerSize counts the fingers down, and ACTION_DOWN resets it to 1 so a count from an
        // earlier gesture cannot carry over. Counting happens before any early return, so rejected
        // events still keep the count right.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            mPointerSize++;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            mPointerSize--;
        } else if (action == MotionEvent.ACTION_DOWN) {
            mPointerSize = 1;
        }
        // While FreeHelper reports touch as blocked, each event shows a toast and returns false. A
        // false return on ACTION_DOWN makes Android deliver no further events of that gesture to
        // this view.
        if (!FreeHelper.getInstance().getTouchState()) {//触摸遮罩
            //显示正在处理中，请稍后。。。
            STToastUtil.showMessage(getContext(),"正在处理中，请稍后。。。");
            return false;
        }
        // A gesture whose first touch reports edge flags is declined.
        if (action == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        // The second finger only records both pointers as the baseline, and the first two-finger
        // move then transforms relative to it.
        if (action == MotionEvent.ACTION_POINTER_DOWN && mPointerSize == 2) {//操作2个点
            //缩放上一个X1= event.getX(0),获取第一点手指的X轴坐标
            zoomLastX1 = event.getX(0);
            //缩放上一个Y1= event.getY(0),获取第一点手指的Y轴坐标
            zoomLastY1 = event.getY(0);
            //缩放上一个X2= event.getX(1),获取第二点手指的X轴坐标
            zoomLastX2 = event.getX(1);
            //缩放上一个Y2= event.getY(1),获取第二点手指的Y轴坐标
            zoomLastY2 = event.getY(1);
            return true;
        }
        // When one of three fingers lifts, the baseline is taken again from the two that stay.
        if (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 3) {
            // up is the index leaving, and a and b are the other two of 0, 1 and 2. up=0 gives
            // a=1, b=2; up=1 gives a=0, b=2; up=2 gives a=0, b=1.
            int up = event.getActionIndex(), a = up == 0 ? 1 : 0, b = up <= 1 ? 2 : 1;
            zoomLastX1 = event.getX(a);
            zoomLastY1 = event.getY(a);
            zoomLastX2 = event.getX(b);
            zoomLastY2 = event.getY(b);
            return true;
        }
        //获取FreeHelper单例
        FreeHelper freeHelper = FreeHelper.getInstance();
        //获取图片容器
        ArrayList<Container> display = freeHelper.getContainers();
        // Every event while exactly two fingers are counted goes to the two-point transform of the
        // container selected by the earlier single-finger down.
        if (mPointerSize == 2) {//操作2个点
            onScaleAndRotateWithTwoPoints(event, display);
            return true;
        }
        // A down that hits no container falls through to onTouchOthers.
        if (action == MotionEvent.ACTION_DOWN && mPointerSize == 1) {
            if (onDownWithOnePoint(event, display)) {
                return true;
            }
        }
        if (action == MotionEvent.ACTION_MOVE && mPointerSize == 1) {
            onMoveWithOnePoint(event, display);
            return true;
        }
        // The count is zeroed here as well as on the next ACTION_DOWN.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPointerSize = 0;
            onUpOrCancel(event);
            return true;
        }
        // Reached by any event not handled above, such as a down that hits no container. It clears
        // every selection flag and FreeHelper's selected state, hides the edit UI and returns
        // false.
        onTouchOthers();
        return false;
    }
    //触摸其他
    private void onTouchOthers() {
        isSelect = false;
        lastSelect = false;
        mSelectPosition = -1;
        mLastSelectPosition = -1;
        isTouchIconShow = false;
        FreeHelper.getInstance().clearSelectState();
        if (null != mEditListener) mEditListener.onEditHide();
        PELog.e("action_null_clear");
        invalidate();
    }

    /**
     * Sets isScaleAction so the later up skips centre adjustment and tap handling and applies the
     * minimum-size rule instead. The baseline is replaced after each event, so each call applies
     * only the change since the previous event.
     */
    private void onScaleAndRotateWithTwoPoints(MotionEvent event, ArrayList<Container> contains) {
        isScaleAction = true;
        //缩放X1= event.getX(0),获取第一点手指的X轴坐标
        float x1 = event.getX(0);
        //缩放y1= event.getY(0),获取第一点手指的Y轴坐标
        float y1 = event.getY(0);
        //缩放X2= event.getX(1),获取第二点手指的X轴坐标
        float x2 = event.getX(1);
        //缩放Y2= event.getY(1),获取第二点手指的Y轴坐标
        float y2 = event.getY(1);
        //获取图片容器位置中索引
        Container container = contains.get(mSelectIndex);
        if (null != container) {
            //通过两个点缩放和旋转
            container.zoomAndScaleByTwoPoints(x1, y1, zoomLastX1, zoomLastY1, x2, y2, zoomLastX2, zoomLastY2);
            invalidate();
        }
        //缩放上一个X1= x1
        zoomLastX1 = x1;
        //缩放上一个Y1= y1
        zoomLastY1 = y1;
        //缩放上一个X2= x2
        zoomLastX2 = x2;
        //缩放上一个Y2= y2
        zoomLastY2 = y2;
    }

    private boolean onDownWithOnePoint(MotionEvent event, ArrayList<Container> contains) {
        //获取事件的X轴坐标
        lastX = downX = event.getX();
        //获取事件的Y轴坐标
        lastY = downY = event.getY();
        // The hit test walks from the last container to the first, so the topmost drawn picture
        // wins. The hit container is moved to the end of FreeHelper's own list, which also lifts
        // it to the top of the draw order, and mSelectIndex becomes size-1. Example: with 3
        // containers, a touch on index 0 moves it to index 2 and sets mSelectIndex=2. The icon is
        // tested before the body, and only while it is shown.
        int min = contains.size() - 1;
        Container container;
        for (int i = min; i >= 0; i--) {
            //获取容器
            container = contains.get(i);
            if (isTouchIconShow && container.touchIcon(event.getX(), event.getY())) {
                contains.remove(container);
                contains.add(min, container);
                isTouchIcon = true;
                isSelect = true;
                //选择索引min
                mSelectIndex = min;
                //设置选择位置
                mSelectPosition = container.position();
                PELog.d("选中图片:" + container.position());
                //重绘
                invalidate();
                return true;
            }
            if (container.contains(event.getX(), event.getY())) {
                contains.remove(container);
                contains.add(min, container);
                isSelect = true;
                isTouchIcon = false;
                isTouchIconShow = true;
                //选择索引min
                mSelectIndex = min;
                //设置选择位置
                mSelectPosition = container.position();
                // If another picture is already in the tapped edit state, touching this one moves
                // FreeHelper's selection to it at once and reports onEditUpdate.
                if (lastSelect) {
                    FreeHelper.getInstance().changeSelectState(container);
                    if (null != mEditListener) mEditListener.onEditUpdate();
                }
                PELog.d("选中图片:" + container.position());
                //重绘
                invalidate();
                return true;
            }
        }
        return false;
    }

    //操作一个点
    private void onMoveWithOnePoint(MotionEvent event, ArrayList<Container> contains) {
        // Moves act only after a down that hit a container. prevX and prevY keep the old point
        // because lastX and lastY are overwritten before the container call. An icon drag scales
        // or rotates against the previous point and marks the gesture as a scale; a body drag
        // translates by the delta.
        if (isSelect) {//如果被选择
            //获取事件的X轴坐标
            float x = event.getX();
            //获取事件的Y轴坐标
            float y = event.getY();
            //更新前的上一个坐标
            float prevX = lastX;
            float prevY = lastY;
            //x移动
            float moveX = x - prevX;
            //y移动
            float moveY = y - prevY;
            //上一个X=事件的X轴坐标
            lastX = x;
            //上一个Y=事件的Y轴坐标
            lastY = y;
            //通过位置拿到container
            Container temp = contains.get(mSelectIndex);
            if (null != temp) {
                if (isTouchIcon) {
                    isScaleAction = true;
                    temp.zoomAndScaleBy(x, y, prevX, prevY);
                } else {
                    temp.translateBy(moveX, moveY);
                }
                invalidate();
            }
        }
    }

    /**
     * A gesture without a scale re-centres the selected container and then checks for a tap. A
     * gesture with a scale applies the minimum display size against the canvas width and clears
     * the flag. The flags and the two-point baseline are reset in both cases.
     */
    private void onUpOrCancel(MotionEvent event) {
        PELog.e("action :" + event.getAction());
        Container temp = getSelectContainer();
        if (!isScaleAction) {
            if (null != temp) {
                temp.adjustCenterPosition();
                //重绘
                invalidate();
            }
            // A tap allows the up point to lie within touchSlop of the down point; more movement
            // counts as a drag.
            if (calculateDistance(event.getX(), event.getY(), downX, downY) <= touchSlop) {
                // Tap outcomes: with no picture in edit state, the tapped one enters it and
                // onEditShow fires. A second tap on the same picture leaves edit state. A tap on a
                // different picture only records it as the last one and clears mSelectPosition.
                // Example: if touchSlop is 8, a down at (100,100) and an up at (105,104) are about
                // 6.4 apart, so they count as a tap.
                if (!lastSelect) {
                    if (null != mEditListener) mEditListener.onEditShow();
                    mLastSelectPosition = mSelectPosition;
                    isTouchIconShow = true;
                    lastSelect = true;
                    Container container = FreeHelper.getInstance().getContainers().get(mSelectIndex);
                    FreeHelper.getInstance().changeSelectState(container);
                    //重绘
                    invalidate();
                } else {
                    // mLastSelectPosition and mSelectPosition hold container positions, not list
                    // indices, so this comparison still holds after the list has been reordered.
                    if (mLastSelectPosition == mSelectPosition) {
                        lastSelect = false;
                        isTouchIconShow = false;
                        if (null != mEditListener) mEditListener.onEditHide();
                        isTouchIconShow = false;
                        FreeHelper.getInstance().clearSelectState();
                        //重绘
                        invalidate();
                    } else {mLastSelectPosition = mSelectPosition;mSelectPosition = -1;}
                }
            } else mSelectPosition = -1;}else {
                // The minimum size is measured against the canvas width, and the flag is cleared
                // so the next gesture starts as a non-scale.
                if (null != temp) {temp.adjustDisplayBitmapMinSize(mCanvasWidth);invalidate();}isScaleAction = false;}
        // These reset on every up or cancel, so a new gesture never inherits an icon drag, a
        // selection or a stale two-point baseline.
        isTouchIcon = false;
        isSelect = false;
        zoomLastX1 = 0;
        zoomLastY1 = 0;
        zoomLastX2 = 0;
        zoomLastY2 = 0;
    }

    /**
     * 计算距离
     * zoomLastX1 - zoomLastY1 第一触点
     * zoomLastX2 - zoomLastY2 第二触点
     */
    private boolean checkMoveSlop(float zoomX1, float zoomY1, float x1, float y1) {
        //得到第一触点的距离
        float dist1 = calculateDistance(zoomX1, zoomY1, zoomLastX1, zoomLastY1);
        //得到第二触点的距离
        float dist2 = calculateDistance(x1, y1, zoomLastX2, zoomLastY2);
        // True when either point has moved more than touchSlop from its stored baseline; false
        // only when both are within it.
        return !(dist1 <= touchSlop) || !(dist2 <= touchSlop);
    }
    //计算距离
    private float calculateDistance(float x1, float y1, float x2, float y2) {
        //x方向的距离
        double extendX = x1 - x2;
        //y方向的距离
        double extendY = y1 - y2;
        // Euclidean distance is computed in double and then narrowed to float.
        return (float) Math.sqrt(extendX * extendX + extendY * extendY);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until one of the init paths has run with a known size. The save and
        // restore pair limits the clip to this frame, so anything outside the canvas rectangle is
        // hidden.
        if (!isDataReady) return;
        canvas.save();
        canvas.clipRect(mDisplayRect);
        //获取FreeHelper单例
        FreeHelper freeHelper = FreeHelper.getInstance();
        // In bitmap mode a missing or recycled background is skipped, and the area clears to
        // whatever was behind it.
        if (freeHelper.isDrawColorBackground()) canvas.drawColor(BACKGROUND_COLOR);else {
            Bitmap background = freeHelper.getBackgroundBitmap();
            if (background != null && !background.isRecycled())
                canvas.drawBitmap(background, mBackgroundMatrix, DrawingUtil.getNullPaint());
        }
        //获取FreeHelper单例
        FreeHelper freestitchHelper = FreeHelper.getInstance();
        //获取图片容器
        ArrayList<Container> containers = freestitchHelper.getContainers();
        // Containers draw in list order, so the most recently touched one, which was moved to the
        // end, appears on top.
        for (Container container : containers) container.draw(canvas, false);canvas.restore();}

    /**
     * 按当前模式的4K分辨率保存结果
     */
    public void saveOrigin4KResult(final SaveListener listener){
        //分辨率模式
        Bitmap canvasBitmap = null;
        // The output keeps the mode's ratio at a fixed height of 2160, or a long side of 3840 for
        // 16:9. As ARGB_8888 the 3840x2160 case needs 3840*2160*4 = 33,177,600 bytes.
        if(mMode == Mode.SIXTEEN_NINE){
            canvasBitmap = Bitmap.createBitmap(3840, 2160, Bitmap.Config.ARGB_8888);
        }else if(mMode == Mode.NINE_SIXTEEN){
            canvasBitmap = Bitmap.createBitmap(2160, 3840, Bitmap.Config.ARGB_8888);
        }else if(mMode == Mode.ONE_ONE){
            canvasBitmap = Bitmap.createBitmap(2160, 2160, Bitmap.Config.ARGB_8888);
        }else if(mMode == Mode.THREE_FOUR){
            canvasBitmap = Bitmap.createBitmap(1620, 2160, Bitmap.Config.ARGB_8888);
        }else if(mMode == Mode.FOUR_THREE){
            canvasBitmap = Bitmap.createBitmap(2880, 2160, Bitmap.Config.ARGB_8888);
        }
        // scale maps on-screen canvas units to output pixels. For example, a 607.5-high canvas
        // saved at 2160 gives about 3.556. FreeSaver also gets the display size and offsets to
        // re-render the canvas into the bitmap.
        if(canvasBitmap != null) {
            //创建FreeSaver
            FreeSaver freeSaver = new FreeSaver();
            //给画布设置位图,得到画布
            Canvas canvas = new Canvas(canvasBitmap);
            //输出高度与画布高度的比例
            float scale = canvasBitmap.getHeight() / mCanvasHeight;
            PELog.e("freeSaver.saveBitmap");
            final Bitmap finalCanvasBitmap = canvasBitmap;
            //保存位图得到
            freeSaver.saveBitmap(canvas, scale, mDisplayRect.width(), mDisplayRect.height(), mLeftOffset, mTopOffset, new SaveResultListener() {
                @Override
                public void onSuccess() {
                    //保存位图得到
                    String imagePath = FileUtils.saveBitmap(finalCanvasBitmap);
                    //释放位图内存
                    if (null != finalCanvasBitmap && !finalCanvasBitmap.isRecycled()) finalCanvasBitmap.recycle();
                    // On success the bitmap is written out, recycled, and the returned path is
                    // passed on as imgUrl.
                    if (null != listener) listener.onSuccess(imagePath);
                }
                @Override
                public void onFail(String err) {
                    //打印失败原因
                    PELog.e("save -- error : " + err);
                    if (null != listener) listener.onFail();
                }
            });
        }
    }
    //获取选择位图
    public Bitmap getSelectBitmap() {
        // Returns the source bitmap of the picture at mSelectIndex, or null when nothing is
        // selected.
        if (null == getSelectContainer()) return null;
        //如果不为空，容器选择Bitmap
        return getSelectContainer().getSource();
    }
    public Matrix getSelectMatrixForFilterItem(float scale) {
        //如果容器为空，就返回
        if (null == getSelectContainer()) return null;
        return null;
    }
    //获取选择容器上的索引
    public int getSelectContainerOriginIndex() {
        // Returns the container's original template position, which stays fixed while its list
        // index changes each time it is touched.
        if (null == getSelectContainer()) return -1;
        return getSelectContainer().position();
    }
    //改变目标容器位图
    public void changeTargetContainerBitmap(int index, Bitmap bitmap, String path, boolean changePath) {
        //如果图片或路径为空
        if (null == bitmap || TextUtils.isEmpty(path)) return;
        //获取图片容器
        ArrayList<Container> containers = FreeHelper.getInstance().getContainers();
        //如果容器为空，或者索引越界
        if (null == containers || containers.size() <= index || index < 0) return;
        // index is matched by position(), and the range check against the list size assumes
        // positions run from 0 to size-1. StitchMemory is updated only when changePath is set, but
        // the displayed bitmap is replaced either way.
        if (changePath) {//如果更变路径
            //更新位图:这一点中的位图将相应地更新
            StitchMemory.updateBitmap(index, bitmap, false);
            //更新路径:这一点中的路径将相应地更新
            StitchMemory.updatePath(index, path, false);
        }
        //改变位图
        changeBitmap(bitmap, getTargetOriginIndexContainer(index, containers));
    }

    private Container getTargetOriginIndexContainer(int index, ArrayList<Container> contains) {
        // Linear search by original position; null when none matches, which changeBitmap then
        // ignores.
        for (Container contain : contains) if (contain.position() == index) return contain;return null;}
    public void setNativeFilterBitmap(Bitmap bitmap, byte[] details) {
        // The filtered bitmap replaces the display, and the filter details are stored with the
        // container; with no selection nothing happens.
        if (null == getSelectContainer()) return;
        //设置位图
        getSelectContainer().setBitmap(null, bitmap);
        //备份本地滤镜参数
        getSelectContainer().backupNativeFilterDetails(details);
        //重绘
        invalidate();
    }
    //更新模糊源路径
    public void updateBlurOriginPath(String origin) {
        //更新模糊源路径
        FreeHelper.getInstance().updateBlurOriginPath(origin);
    }
    //设置网络滤镜位图
    public void setNetworkFilterBitmap(Bitmap bitmap, String fid) {
        // Same as the native filter path, but the stored detail is the filter id string.
        if (null == getSelectContainer()) return;
        //设置位图
        getSelectContainer().setBitmap(null, bitmap);
        //备份网络滤镜参数
        getSelectContainer().backupNetworkFilterDetails(fid);
        //重绘
        invalidate();
    }
    //改变位图
    public void changeBitmap(Bitmap bitmap, Container container) {
        // A null container, such as a failed position lookup, is ignored.
        if (null == container) return;
        container.changeSource(bitmap);
        invalidate();
    }
    /**
     * Rotate, flip and recover each act on the selected picture only and do nothing when none is
     * selected.
     */
    public void rotateBitmap() {
        if (null == getSelectContainer()) return;
        getSelectContainer().rotate();
        invalidate();
    }
    public void verFlipBitmap() {
        if (null == getSelectContainer()) return;
        getSelectContainer().flipVertically();
        invalidate();
    }
    public void horFlipBitmap() {
        if (null == getSelectContainer()) return;
        getSelectContainer().flipHorizontally();
        invalidate();
    }
    public void recoverBitmap() {
        if (null == getSelectContainer()) return;
        getSelectContainer().recoverOriginBitmap();
        invalidate();
    }
    public void backupData() {
        // Records the mode together with FreeHelper's data, so that updateData can restore both
        // later.
        backupMode = mMode;
        //备份自由视图数据
        FreeHelper.getInstance().backupCurrentData();
    }

    public void updateData(boolean apply) {
        //更新自由视图数据
        FreeHelper.getInstance().updateCurrentData(apply);
        // A true apply restores the backed-up mode and recomputes the canvas and background, so
        // backupData must have run first. The backup is dropped in both cases.
        if (apply) {
            mMode = backupMode;
            calculatePosition();
            resetBackgroundMatrix();
        }
        backupMode = null;
        invalidate();
    }
    //获取选择容器
    public Container getSelectContainer() {
        // -1 means no selection; any other value is an index into FreeHelper's list, not an
        // original position.
        if(mSelectIndex == -1){
            return null;
        }
        //通过自由视图对象
        return FreeHelper.getInstance().getContainers().get(mSelectIndex);
    }
    //获取顶部容器
    public Container getTopContainer() {
        return FreeHelper.getInstance().getTopContainer();
    }
    //更新图像的模糊进度
    public void updateBlurProgress(float progress) {
        FreeHelper.getInstance().updateBackgroundBlur(progress);
    }
    //选择的位置
    public void updateClickPosition(int position){
        // -1 clears FreeHelper's selection and hides the edit UI. Any other value only fires
        // onEditShow and leaves this view's selection fields unchanged.
        if(position == -1){
            FreeHelper.getInstance().clearSelectState();
            invalidate();
            if (null != mEditListener) mEditListener.onEditHide();
        }else {
            if (null != mEditListener) mEditListener.onEditShow();
        }
    }
    //设置编辑侦听器
    public void setEditListener(EditListener listener) {
        // Null is allowed, since every call site checks the listener before use.
        this.mEditListener = listener;
    }
}
