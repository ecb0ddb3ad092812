/*
 * Keeps one process-wide set of poster state, shared by every caller of getInstance: a list of
 * Receptacle elements, a display rectangle, a touch flag and a background path. Its methods walk
 * that list to flip per-element flags (selected, single-clicked, isChangeVessel, isDrawMovePic),
 * resolve a touch point to an element position, and swap content and transform state between two
 * elements. Index-based calls do nothing until setReceptacles supplies a list, and release empties
 * it again.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.view.stitchview.function.poster.Receptacle;
import com.galmelix.hzx.pesdk.view.stitchview.function.poster.Rotation;

import java.util.ArrayList;

public final class PosterHelper {
    /**
     * Starts as an empty list, but setReceptacles can replace it with any list, including null,
     * which is why most methods test for null first.
     */
    private ArrayList<Receptacle> mReceptacles = new ArrayList<>();
    private RectF mDisplayRect; // 当前图片可见的区域
    private boolean mTouchState = true;
    private static PosterHelper mHelper = null;
    private String mBackgroundPath;

    private PosterHelper() {

    }

    public static PosterHelper getInstance() {
        if (mHelper == null) {
            synchronized (PosterHelper.class) {
                if (mHelper == null) {
                    mHelper = new PosterHelper();
                }
            }
        }
        return mHelper;
    }

    /**
     * 更新初始显示区域
     *
     * @param displayRect 显示区域
     */
    public void updatePosterDisplayRect(RectF displayRect) {
        mDisplayRect = displayRect;
    }

    public RectF getPosterDisplayRect() {
        return mDisplayRect;
    }

    /**
     * 设置当前模板元素
     *
     * @param receptacles receptacles
     */
    public void setReceptacles(ArrayList<Receptacle> receptacles) {
        // Stores the caller's list itself, so later changes made by either side are shared, and
        // release empties the caller's list too.
        mReceptacles = receptacles;
    }

    public ArrayList<Receptacle> getReceptacles() {
        return mReceptacles;
    }

    /**
     * 当前海报工具的触摸状态
     *
     * @param state 触摸状态
     */
    public void setTouchState(boolean state) {
        mTouchState = state;
    }

    public boolean getTouchState() {
        return mTouchState;
    }

    /**
     * 更换当前被选中元素
     *
     * @param position 元素的下标
     */
    public void changeSelectPosition(int position) {
        // Out-of-range or negative positions are ignored. Other elements are not cleared here, so
        // several can end up selected; getSelectReceptacle then returns the one earliest in the
        // list.
        if (isValid(position)) {
            mReceptacles.get(position).setSelect(true);
        }
    }

    public void clearSelectState() {
        if (mReceptacles != null) {
            for (Receptacle receptacle : mReceptacles) {
                receptacle.setSelect(false);
            }
        }
    }

    /**
     * 获取当前选中的元素
     */
    public Receptacle getSelectReceptacle() {
        if (mReceptacles == null || mReceptacles.size() == 0) {
            return null;
        }
        for (Receptacle receptacle : mReceptacles) {
            if (receptacle.isSelect()) {
                return receptacle;
            }
        }
        return null;
    }

    /**
     * 获取单点击选择的图片下标
     */
    public int getSingleClickReceptacleIndex() {
        if (mReceptacles == null || mReceptacles.size() == 0) {
            return 0;
        }
        // Yields the sourceIndex of the first single-clicked element, not its list position. A
        // result of 0 comes both from no match and from a match whose sourceIndex is 0.
        for (Receptacle receptacle : mReceptacles) {
            if (receptacle.isSingleClick()) {
                return receptacle.sourceIndex;
            }
        }
        return 0;
    }

    /**
     * 获取单击控制的图片元素
     */
    public Receptacle getSingleClickReceptacle() {
        if (mReceptacles == null || mReceptacles.size() == 0) {
            return null;
        }
        for (Receptacle receptacle : mReceptacles) {
            if (receptacle.isSingleClick()) {
                return receptacle;
            }
        }
        return null;
    }

    /**
     * 清除单点击效果
     */
    public void clearSingleClickState() {
        if (mReceptacles != null) {
            for (Receptacle receptacle : mReceptacles) {
                receptacle.setSingleClick(false);
            }
        }
    }

    /**
     * 更改目标单点击状态
     *
     * @param index  目标元素的 index
     * @param status 单点击状态
     */
    public void changeTargetSingleClickState(int index, boolean status) {
        if (mReceptacles != null) {
            // Matches on each element's index field rather than its list position, and clears
            // every other element. Passing false therefore leaves all elements cleared, and
            // passing true leaves set only the elements whose index equals the argument.
            for (Receptacle receptacle : mReceptacles) {
                if (receptacle.index == index) {
                    receptacle.setSingleClick(status);
                } else {
                    receptacle.setSingleClick(false);
                }
            }
        }
    }

    /**
     * 获取当前点击元素的下标
     *
     * @param x x
     * @param y y
     * @return 点击元素的下标，未命中或与 currentIndex 相同时返回 -1
     */
    public int getChangeReceptacleIndex(int currentIndex, float x, float y) {
        if (mReceptacles == null || mReceptacles.size() == 0) {
            return -1;
        }
        int length = mReceptacles.size();
        // Elements are tested in list order and the first hit wins, so where two overlap the lower
        // position is chosen. A hit on currentIndex returns -1 without setting any flag; any other
        // hit marks that element isChangeVessel but leaves the other elements' flags as they were.
        // Example: currentIndex 2 with a point inside element 0 returns 0 and marks element 0.
        for (int i = 0; i < length; i++) {
            Receptacle receptacle = mReceptacles.get(i);
            if (receptacle.contains(x, y)) {
                if (i == currentIndex) {
                    return -1;
                }
                receptacle.isChangeVessel = true;
                return i;
            }
        }
        return -1;
    }

    /**
     * 判定当前下标信息是否合法
     */
    private boolean isValid(int position) {
        return mReceptacles != null && position >= 0 && position < mReceptacles.size();
    }


    /**
     * 选择切换的图片元素
     *
     * @param index 元素的下标
     */
    public void chooseChangeReceptacle(int index) {
        if (mReceptacles == null) {
            return;
        }
        // Makes the flag exclusive: the element at index gets true and all others get false. An
        // invalid index leaves every flag as it was.
        if (isValid(index)) {
            int length = mReceptacles.size();
            for (int i = 0; i < length; i++) {
                mReceptacles.get(i).isChangeVessel = (i == index);
            }
        }
    }

    /**
     * 清除选中元素
     */
    public void clearChangeVessel() {
        if (mReceptacles == null) {
            return;
        }
        for (Receptacle receptacle : mReceptacles) {
            receptacle.isChangeVessel = false;
        }
    }

    public void clearDrawMoveState() {
        if (mReceptacles == null) {
            return;
        }
        for (Receptacle receptacle : mReceptacles) {
            receptacle.isDrawMovePic = false;
        }
    }

    /**
     * 两个图片元素信息的切换
     *
     * @param firstIndex  firstIndex
     * @param secondIndex secondIndex
     */
    public void changeTwoReceptacle(int firstIndex, int secondIndex) {

        if (mReceptacles == null) {
            STLog.d("Receptacle list is null,can't change");
            return;
        }
        // An out-of-range index only logs a warning. receptacle1's bitmaps are read into locals
        // before the first changeSource call, so the pair handed to receptacle2 is the one
        // receptacle1 held beforehand.
        if (isValid(firstIndex) && isValid(secondIndex)) {
            Receptacle receptacle1 = mReceptacles.get(firstIndex);
            Receptacle receptacle2 = mReceptacles.get(secondIndex);
            Bitmap source = receptacle1.source;
            Bitmap current = receptacle1.current;
            changeVesselsTransformAndFilter(receptacle1, receptacle2);
            receptacle1.changeSource(receptacle2.source, receptacle2.current, false);
            receptacle2.changeSource(source, current, false);
        } else {
            STLog.w("Vessel index is not valid");
        }
    }

    /**
     * 交换两个图片元素的变换和滤镜信息
     *
     * @param first  first
     * @param second second
     */
    private void changeVesselsTransformAndFilter(Receptacle first, Receptacle second) {
        // Swaps eight fields through temporaries, so each element ends with the other's values.
        // rotation and lut are object references and are exchanged, not duplicated. Selection,
        // click and index fields stay with their element, and a null on either side changes
        // nothing.
        if (first != null && second != null) {
            int source = first.sourceIndex;
            boolean filter = first.isFilter;
            boolean nativeFilter = first.isNativeFilter;
            boolean vertical = first.isVerticalFlip;
            boolean horizontal = first.isHorizontalFlip;
            Rotation rotation = first.rotation;
            byte[] lut = first.lut;
            String netId = first.netId;

            first.sourceIndex = second.sourceIndex;
            first.isFilter = second.isFilter;
            first.isNativeFilter = second.isNativeFilter;
            first.isVerticalFlip = second.isVerticalFlip;
            first.isHorizontalFlip = second.isHorizontalFlip;
            first.rotation = second.rotation;
            first.lut = second.lut;
            first.netId = second.netId;

            second.sourceIndex = source;
            second.isFilter = filter;
            second.isNativeFilter = nativeFilter;
            second.isVerticalFlip = vertical;
            second.isHorizontalFlip = horizontal;
            second.rotation = rotation;
            second.lut = lut;
            second.netId = netId;

        }
    }

    public void release() {
        // Clears the list in place rather than replacing it, and resets the touch flag to true,
        // its starting value.
        mReceptacles.clear();
        mDisplayRect = null;
        mTouchState = true;
        mBackgroundPath = null;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.mBackgroundPath = backgroundPath;
    }

    public String getBackgroundPath() {
        return mBackgroundPath;
    }
}
