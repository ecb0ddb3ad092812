/*
 * Holds the shared state of free-layout mode in a lazily created singleton: the list of picture
 * and text containers, with the last one treated as the top; the background choice of solid
 * colour, blurred bitmap or network bitmap; the display rectangle used by contains; and the
 * container border style. backupCurrentData takes a snapshot of this state.
 * updateCurrentData(true) restores that snapshot, updateCurrentData(false) keeps the current
 * state, and both then discard the snapshot. release recycles the background bitmap and resets
 * most fields for the next session.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.text.TextUtils;

import com.galmelix.hzx.pesdk.view.stitchview.function.free.Container;
import com.galmelix.hzx.pesdk.view.stitchview.function.free.PictureContainer;
import com.galmelix.hzx.pesdk.view.stitchview.function.free.TextContainer;

import java.util.ArrayList;

/**
 * 自由模式内部变量缓存
 */

public final class FreeHelper {

    private static FreeHelper mHelper;

    /**
     * 背景图是否为纯色
     */
    private boolean colorBackground = true;

    /**
     * 图片容器是否可以触摸，默认支持
     */
    private boolean isTouchable = true;

    /**
     * 画布边框
     */
    private boolean needBorder = true;

    private float borderWidth = 5.0F;

    /**
     * As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
     */
    private int borderColor = -1;

    
    /**
     * 模糊背景标志位，默认非模糊背景
     */
    private boolean mBlurState = false;

    /**
     * 网络背景Url
     */
    private String networkUrl;

    /**
     * 模糊原图路径
     */
    private String blurOriginPath;

    /**
     * 背景模糊程度
     */
    private float mBlurProgress;

    /**
     * 当前背景图片
     */
    private Bitmap mBackgroundBitmap;

    /**
     * 容器信息记录
     */
    private ArrayList<Container> mContainers = new ArrayList<>();

    /**
     * 容器边框
     */
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF mFreeDisplayRect;

    /**
     * The border paint is set up here and again in drawBorder, so any change to borderWidth or
     * borderColor takes effect on the next draw.
     */
    private FreeHelper() {
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    /**
     * The lock is taken only while no instance exists, and the inner check stops a thread that
     * waited from building a second one.
     */
    public static FreeHelper getInstance() {
        if (mHelper == null) {
            synchronized (FreeHelper.class) {
                if (mHelper == null) {
                    mHelper = new FreeHelper();
                }
            }
        }
        return mHelper;
    }

    /**
     * A null list is ignored. Otherwise the caller's list itself is stored, not copied, so later
     * changes made through either reference are shared.
     */
    public void updateContainers(ArrayList<Container> containers) {
        if (containers != null) {
            mContainers = containers;
        }
    }

    public ArrayList<Container> getContainers() {
        return mContainers;
    }

    /**
     * Returns null for an empty list; otherwise returns the last element, which is treated as the
     * top container.
     */
    public Container getTopContainer() {
        if (mContainers != null && mContainers.size() != 0) {
            return mContainers.get(mContainers.size() - 1);
        }
        return null;
    }

    public void changeBackgroundDrawColor(boolean colorBackground) {
        this.colorBackground = colorBackground;
    }

    public boolean isDrawColorBackground() {
        return colorBackground;
    }

    /**
     * A null bitmap changes nothing. A non-null bitmap switches to blur state but leaves
     * networkUrl as it was.
     */
    public void updateBlurBackground(Bitmap bmp) {
        if (bmp != null) {
            mBackgroundBitmap = bmp;
            mBlurState = true;
        }
    }

    /**
     * Needs both a bitmap and a non-empty URL, or nothing changes; when both are given, the blur
     * flag is cleared.
     */
    public void updateNetworkBackground(Bitmap bmp, String url) {
        if (bmp != null && !TextUtils.isEmpty(url)) {
            mBackgroundBitmap = bmp;
            networkUrl = url;
            mBlurState = false;
        }
    }

    public String getNetworkBackgroundUrl() {
        return networkUrl;
    }

    public String getBlurOriginPath() {
        return blurOriginPath;
    }

    public float getBlurProgress() {
        return mBlurProgress;
    }

    public boolean isBlurBackgroundState() {
        return mBlurState;
    }

    public Bitmap getBackgroundBitmap() {
        return mBackgroundBitmap;
    }

    public boolean getTouchState() {
        return isTouchable;
    }

    public void setTouchState(boolean isTouchable) {
        this.isTouchable = isTouchable;
    }

    public void updateBackgroundBlur(float progress) {
        mBlurProgress = progress;
    }

    public void updateBlurOriginPath(String path) {
        blurOriginPath = path;
    }

    public void updateFreeDisplayRect(RectF rect) {
        this.mFreeDisplayRect = rect;
    }

    public RectF getFreeDisplayRect() {
        return mFreeDisplayRect;
    }

    /**
     * If no display rectangle has been set, every point counts as outside.
     */
    public boolean contains(float x, float y) {
        if (mFreeDisplayRect != null) {
            return mFreeDisplayRect.contains(x, y);
        }
        return false;
    }

    /**
     * pts uses the Canvas.drawLines layout, where each run of four floats (x0, y0, x1, y1) is one
     * segment, so 16 values draw four edges.
     */
    public void drawBorder(Canvas canvas, float[] pts) {
        if (needBorder) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // The draw filter stays on the canvas after this call, so it also adds anti-aliasing
            // and bitmap filtering to later draws on that canvas.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawLines(pts, borderPaint);
        }
    }

    /**
     * Matches by identity, so passing null or a container that is not in the list leaves every
     * container unselected.
     */
    public void changeSelectState(Container container) {
        for (Container item : mContainers) {
            item.setSelect(container == item);
        }
    }

    public void clearSelectState() {
        for (Container item : mContainers) {
            item.setSelect(false);
        }
    }

    private ArrayList<Container> mBackupContainers;

    private ArrayList<String> mBackupPaths;

    private ArrayList<Bitmap> mBackupBitmaps;

    private boolean mBackupColorBackground;

    private float mBackupBlurProgress;

    private String mBackupBlurOriginPath;

    private Bitmap mBackupBackgroundBitmap;

    private boolean mBackupBlurState = false;

    private String mBackupNetworkUrl;

    private RectF mBackupDisplayRect;

    /**
     * 备份数据
     */
    public void backupCurrentData() {
        backupContainers();
        backupStitchMemory();
    }

    /**
     * The background bitmap and the display rectangle are kept by reference, so changes made to
     * those same objects are not undone by a rollback.
     */
    private void backupStitchMemory() {
        mBackupColorBackground = colorBackground;
        mBackupBlurProgress = mBlurProgress;
        mBackupBackgroundBitmap = mBackgroundBitmap;
        mBackupBlurState = mBlurState;
        mBackupDisplayRect = mFreeDisplayRect;
        mBackupBlurOriginPath = blurOriginPath;
        mBackupNetworkUrl = networkUrl;
    }

    /**
     * Builds a new container for each entry through the copy constructors; any container that is
     * not a PictureContainer is copied as a TextContainer.
     */
    private void backupContainers() {
        if (mContainers != null) {
            int size = mContainers.size();
            mBackupContainers = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                Container container = mContainers.get(i);
                Container temp;
                if (container instanceof PictureContainer) {
                    temp = new PictureContainer(container);
                } else {
                    temp = new TextContainer(container);
                }
                mBackupContainers.add(temp);
            }
        }
    }

    /**
     * When rollback is true, this must follow backupCurrentData, because without a snapshot
     * mContainers becomes null. In both cases the snapshot is then cleared, so each snapshot can
     * be restored only once.
     */
    public void updateCurrentData(boolean rollback) {
        if (rollback) {
            mContainers = mBackupContainers;
            colorBackground = mBackupColorBackground;
            mBlurProgress = mBackupBlurProgress;
            mBackgroundBitmap = mBackupBackgroundBitmap;
            mBlurState = mBackupBlurState;
            mFreeDisplayRect = mBackupDisplayRect;
            networkUrl = mBackupNetworkUrl;
            blurOriginPath = mBackupBlurOriginPath;
        }

        mBackupBitmaps = null;
        mBackupPaths = null;
        mBackupContainers = null;
        mBackupColorBackground = false;
        mBackupBlurProgress = 0;
        mBackupBackgroundBitmap = null;
        mBackupBlurState = false;
        mBackupNetworkUrl = null;
        mBackupBlurOriginPath = null;
    }

    /**
     * The background bitmap is recycled, so no other reference to it, including one kept by a
     * snapshot, may draw it afterwards.
     */
    public void release() {
        colorBackground = true;
        if (mBackgroundBitmap != null && !mBackgroundBitmap.isRecycled()) {
            mBackgroundBitmap.recycle();
            mBackgroundBitmap = null;
        }
        if (mContainers != null) {
            // Clears the list in place, so a list passed in through updateContainers is also
            // emptied for its caller.
            mContainers.clear();
        }

        isTouchable = true;
        needBorder = true;
        borderWidth = 5.0F;
        borderColor = -1;

        mBackupContainers = null;
        mBackupPaths = null;
        mBackupBitmaps = null;

        mBlurState = false;
        mBackupBlurOriginPath = null;
        mBackupNetworkUrl = null;
        networkUrl = null;
        blurOriginPath = null;
        mBlurProgress = 0;
        mBackupBlurProgress = 0;
    }
}
