/*
 * Keeps one vessel's rotation and flip state and applies each rotate or flip order at once to both
 * the vessel's source and a backup bitmap, so the two stay aligned. orientation counts the
 * 90-degree steps taken. The flip flags are kept relative to the unrotated image, which lets
 * TransformUtils or Saver later rebuild the result as flips followed by one rotation. deepCopy and
 * resetExceptBackupAndOriginIndex copy or clear this state.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.template;

import android.graphics.Bitmap;

import com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;

/**
 * transform functions
 *
 */
@SuppressWarnings("AccessStaticViaInstance")
public class Transformer {

    public enum Orientation {NUM_0, NUM_90, NUM_180, NUM_270}

    public enum Order {ROTATE, FLIP_HORIZONTAL, FLIP_VERTICAL}

    //------transform variables---
    Orientation orientation = Orientation.NUM_0;//旋转方向参数
    /**
     * These flags record flips of the unrotated image rather than flips as seen on screen.
     */
    boolean realHorizontalFlip = false, realVerticalFlip = false;
    public int originIndex;//原始index
    private Vessel vessel;

    private Bitmap backup; /*backup source, transformed together with the vessel's source.*/

    public Transformer(Vessel vessel) {
        this.vessel = vessel;
    }

    public Bitmap getBackupSource() {
        return backup;
    }

    void backupSource(Bitmap bitmap) {
        if (bitmap != null) {
            backup = bitmap;
        }
    }

    /**
     * change the vessel's source
     * @param target target-source
     */
    public void changeVesselSourceWithTarget(Bitmap target) {
        if (target != null) {
            // Passing target twice puts the same bitmap in both slots that rotate and flip
            // otherwise fill with source and backup, so later orders act on it.
            vessel.resetBaseConfigAsChange(target, target);
            TemplateHelper.getInstance().changeSource(vessel.index, target);
        }
    }

    public void dispatchTargetOrder(Order order) {
        switch (order) {
            case ROTATE:
                handleRotateOrder();
                break;
            case FLIP_HORIZONTAL:
                handleFlipOrder(0);
                break;
            case FLIP_VERTICAL:
                handleFlipOrder(1);
                break;
        }
    }

    private void handleRotateOrder() {
        //90旋转
        switch (orientation) {
            case NUM_0:
                orientation = Transformer.Orientation.NUM_90;
                break;
            case NUM_90:
                orientation = Transformer.Orientation.NUM_180;
                break;
            case NUM_180:
                orientation = Transformer.Orientation.NUM_270;
                break;
            case NUM_270:
                orientation = Transformer.Orientation.NUM_0;
                break;
        }
        realRotateVesselSource(vessel.source);
    }

    private void realRotateVesselSource(Bitmap src) {
        if(src!=null){
            Bitmap target = BitmapUtils.rotateBitmap(src, 90);
            // The backup is rotated too, so it keeps the source's orientation. The vessel is only
            // updated when both rotations return a bitmap.
            Bitmap backupTarget = BitmapUtils.rotateBitmap(backup, 90);
            if (target != null && backupTarget != null) {
                vessel.resetBaseConfigAsChange(target, backupTarget);
                TemplateHelper.getInstance().changeSource(vessel.index, target);
                vessel.invalidate();
            }
        }
    }

    /**
     * @param order 0: horizontal flip, otherwise vertical flip
     */
    private void handleFlipOrder(int order) {
        //判断两种翻转情况之间的互相影响
        if (order == 0) {
            // After a 90 or 270 rotation, an on-screen flip runs along the other axis of the
            // unrotated image, so a horizontal flip at NUM_90 toggles realVerticalFlip. At 0 or
            // 180 the axes match.
            if (orientation == Orientation.NUM_0 || orientation == Orientation.NUM_180) {
                realHorizontalFlip = !realHorizontalFlip;
            } else {
                realVerticalFlip = !realVerticalFlip;
            }
        } else {
            if (orientation == Orientation.NUM_0 || orientation == Orientation.NUM_180) {
                realVerticalFlip = !realVerticalFlip;
            } else {
                realHorizontalFlip = !realHorizontalFlip;
            }
        }
        realFlipVesselSource(order);
    }

    private void realFlipVesselSource(int order) {
        float sx = 0;
        float sy = 0;
        // A scale of -1 on x mirrors left to right, and -1 on y mirrors top to bottom. The
        // on-screen axis is used here because the bitmaps are already rotated.
        if (order == 0) {
            sx = -1;
            sy = 1;
        } else {
            sx = 1;
            sy = -1;
        }
        Bitmap target = BitmapUtils.flipAndScaleBitmap(vessel.source, sx, sy);
        Bitmap backupTarget = BitmapUtils.flipAndScaleBitmap(backup, sx, sy);
        if (target != null && backupTarget != null) {
            vessel.resetBaseConfigAsChange(target, backupTarget);
            TemplateHelper.getInstance().changeSource(vessel.index, target);
            vessel.invalidate();
        }
    }

    public void deepCopy(Transformer transformer) {
        if (transformer != null) {
            orientation = transformer.orientation;
            // The backup bitmap is shared by reference, not copied.
            backup = transformer.backup;
            realHorizontalFlip = transformer.realHorizontalFlip;
            realVerticalFlip = transformer.realVerticalFlip;
            originIndex = transformer.originIndex;
        }
    }

    void resetExceptBackupAndOriginIndex() {
        orientation = Orientation.NUM_0;
        realHorizontalFlip = false;
        realVerticalFlip = false;
    }

}
