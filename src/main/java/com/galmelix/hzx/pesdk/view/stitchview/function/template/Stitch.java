/*
 * Handles touch and pinch gestures for one vessel in the stitch template. A down records the point
 * and which border, if any, the gesture will drag. A move then pans the picture, drags that border
 * through TemplateHelper, or, while panning over another vessel, marks that vessel as a swap
 * target. Up or cancel treats movement within touchSlop as a tap that toggles the single-click
 * mark. Any larger movement ends a pan by swapping vessels or calling checkAndMovePicture. A pinch
 * sets isScaleAction, which blocks panning, border drags and swaps until the gesture ends.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.template;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.view.stitchview.function.ScaleGestureDetector;
import com.galmelix.hzx.pesdk.view.stitchview.listener.ScaleGestureListener;
import com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper;

public class Stitch implements ScaleGestureListener {
    private Vessel vessel;
    /**
     * downX/downY keep the gesture's first point for the tap test. oldX/oldY keep the last point a
     * move was applied from.
     */
    private float currentX, currentY, oldX, oldY, downX, downY;
    private boolean isScaleAction = false;
    private boolean isMoveBorder = false;
    /**
     * -1 means no border is being dragged. Any other value is what getBorderEnableState returned
     * at down, and it is passed on to moveSelectBorder.
     */
    private int borderState = -1;
    /**
     * Half the platform touch slop in pixels, using integer division: a slop of 15 becomes 7.
     */
    private final int touchSlop = ViewConfiguration.get(StitchMemory.getContext()).getScaledTouchSlop() / 2;

    Stitch(Vessel vessel) {
        this.vessel = vessel;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The raw factor is pushed further from 1, amplifying each step: 0.9 becomes 0.882 and 1.1
        // becomes 1.122, while exactly 1 is kept.
        float factor = detector.getScaleFactor();
        if (factor < 1) {
            factor *= 0.98F;
        } else if (factor > 1) {
            factor *= 1.02F;
        }

        float ptx = detector.getFocusX();
        float pty = detector.getFocusY();
        if (vessel != null) {
            vessel.scaleXY(factor, ptx, pty);
        }
        PELog.e("factor=" + factor + ",center x= " + ptx + ",center y= " + pty);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        isScaleAction = true;
        return true;
    }

    @Override
    public boolean onScaleEnd(ScaleGestureDetector detector) {
        if (vessel != null) {
            vessel.adjustDisplayBitmapMinSize(TemplateHelper.getInstance().getDisplayWidth());
        }

        return true;
    }

    /**
     * 具体的触摸事件的操作
     *
     * @param event 触摸事件
     * @return 始终返回true
     */
    boolean handleEvent(MotionEvent event) {
        int action = event.getAction();
        // Masking drops the pointer index bits, so a second finger's down or up matches the
        // POINTER cases whatever its index.
        action &= MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleDownEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                currentX = event.getX();
                currentY = event.getY();
                STLog.i("action：ACTION_POINTER_DOWN" + "，index:" + vessel.index + "receive event，coordinate X：" + currentX + ",coordinate Y：" + currentY);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                currentX = event.getX();
                currentY = event.getY();
                STLog.i("action：ACTION_POINTER_UP，index:" + vessel.index + "receive event，coordinate X：" + currentX + ",coordinate Y：" + currentY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleUpAndCancelEvent(event);
                break;
        }
        return true;
    }

    /**
     * down事件
     *
     * @param event event
     */
    private void handleDownEvent(MotionEvent event) {
        vessel.updateSelectState(true);

        currentX = oldX = downX = event.getX();
        currentY = oldY = downY = event.getY();
        STLog.i("action：ACTION_DOWN，index:" + vessel.index + "receive event，coordinate X：" + currentX + ",coordinate Y：" + currentY);
        // The border found here decides the whole gesture. When TemplateHelper requires a click
        // before borders move, the selected vessel's borders are tested instead, and borders are
        // off when none is selected.
        borderState = vessel.getBorderEnableState(currentX, currentY);
        if (TemplateHelper.getInstance().isNeedClickToMoveBorder()) {
            if (TemplateHelper.getInstance().getSelectVessel() == null) {
                borderState = -1;   //没有选择图片，边框不可用
            } else {
                borderState = TemplateHelper.getInstance().getSelectVessel().getBorderEnableState(currentX, currentY);
            }
        }
        vessel.invalidate();
    }

    /**
     * move事件
     *
     * @param event MotionEvent
     */
    private void handleMoveEvent(MotionEvent event) {
        currentX = event.getX();
        currentY = event.getY();
        //移动的距离
        float dis_x = currentX - oldX;
        float dis_y = currentY - oldY;
        //判断有没有碰触到另外一张图片，没碰到返回-1
        int hitVessel = TemplateHelper.getInstance().getChangeVesselIndex(vessel.index, currentX, currentY);
        // -1 means the finger is over no other vessel. A swap target is marked only during a plain
        // pan and is cleared in every other case.
        if (hitVessel != -1 && !isScaleAction && borderState == -1) {   //如果点范围是在另外一个图片范围
            TemplateHelper.getInstance().chooseChangeVessel(hitVessel);
            vessel.isDrawMovePic = true;
        } else {
            TemplateHelper.getInstance().clearChangeVessel();
        }
        vessel.resetTopMatrix(currentX, currentY);
        if (!isScaleAction) {
            if (borderState == -1) {
                PELog.e("move delta x or y = " + dis_x + " , " + dis_y);
                vessel.translateXY(dis_x, dis_y);
                oldX = currentX;
                oldY = currentY;
            } else {
                STLog.i("图片" + vessel.index + "选择边框：" + borderState);
                if (TemplateHelper.getInstance().moveSelectBorder(vessel.index, borderState, dis_x, dis_y)) {
                    oldX = currentX;
                    oldY = currentY;
                    isMoveBorder = true;
                    vessel.notifyMoveBorder();
                } else {
                    STLog.i("到边了，不能压缩了");
                }
            }
        }
        STLog.i("action：ACTION_MOVE，index:" + vessel.index + "receive event，coordinate X：" + currentX + ",coordinate Y：" + currentY);
    }

    /**
     * 和CANCEL共用事件
     *
     * @param event MotionEvent
     */
    private void handleUpAndCancelEvent(MotionEvent event) {
        if (vessel != null) {
            vessel.updateSelectState(false);

            if (vessel.isDrawMovePic) {
                vessel.resetBaseTranslateXY();
            }
            vessel.isDrawMovePic = false;
        }
        currentX = event.getX();
        currentY = event.getY();
        TemplateHelper.getInstance().clearChangeVessel();

        // An up within touchSlop of the down point is a tap; more movement counts as a drag.
        if (Math.hypot(currentX - downX, currentY - downY) <= touchSlop) {   //如果点击事件
            //如果没有标记则标记，否则清除
            if (!vessel.isSingleClick) {
                // A tap on an unmarked vessel clears the earlier mark before marking this one. A
                // tap on a marked vessel clears the mark and passes -1 to updateClickState.
                TemplateHelper.getInstance().clearSingleClickVessel();
                TemplateHelper.getInstance().chooseSingleClickVessel(vessel.index);
                vessel.updateClickState(vessel.index);
            } else {    //如果有标记则清除
                TemplateHelper.getInstance().clearSingleClickVessel();
                vessel.updateClickState(-1);
            }
        } else {    //如果是move事件
            // 如果不是滑动边框
            if (borderState == -1 && !isScaleAction) {
                //如果是滑动中，记录index和释放的点x,y，如果释放的点x,y的vessel不为空，则交换图片操作
                int toIndex = TemplateHelper.getInstance().getChangeVesselIndex(vessel.index, currentX, currentY);
                // A pan that ends over another vessel swaps the two; otherwise checkAndMovePicture
                // runs on this vessel. Border drags and pinches do neither.
                if (toIndex != -1) {
                    TemplateHelper.getInstance().changeTwoVessel(vessel.index, toIndex);
                    vessel.notifySwapTwoVessels();
                } else {
                    if (vessel != null) {
                        vessel.checkAndMovePicture();
                    }
                }
            }
            TemplateHelper.getInstance().clearChangeVessel();
        }

        // The per-gesture flags return to idle so the next down starts fresh.
        isScaleAction = false;
        isMoveBorder = false;
        borderState = -1;
        vessel.invalidate();
        STLog.i("action：ACTION_UP，index:" + vessel.index + "receive event，coordinate X：" + currentX + ",coordinate Y：" + currentY);
    }
}
