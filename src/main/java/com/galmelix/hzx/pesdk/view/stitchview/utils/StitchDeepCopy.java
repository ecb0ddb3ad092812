/*
 * Keeps one static snapshot of a TemplateHelper's layout. copyFromOrigin reads sizes, gap, radius,
 * border, background and progress values, passes the background bitmap through Bitmap.createBitmap
 * and builds each Vessel anew through its copy constructor. copyToOrigin writes all of this back
 * and then resets the snapshot through release. Because every field is static, the process holds
 * only one snapshot: a second copyFromOrigin replaces the first, and each snapshot can be restored
 * once before it returns to defaults.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils;

import android.graphics.Bitmap;

import com.galmelix.hzx.pesdk.view.stitchview.function.template.Vessel;

import java.util.ArrayList;

public final class StitchDeepCopy {
    private static ArrayList<Vessel> mVessels;
    private static int mSize;
    private static float mGap;
    private static float mRadius;
    private static float mMinWidth;
    private static float mMinHeight;
    private static float mDisplayWidth;
    private static float mDisplayHeight;
    private static boolean needBorder;
    private static boolean colorBackground = true;
    private static String mBackgroundOriginPath;
    private static float mMaxGap;
    private static float mGradualnessWidth;
    private static boolean isNetworkBackground;
    private static Bitmap mBackground;
    private static int mLastGradualnessProgress ;
    /**
     * The starting values of these progress fields and of mBackgroundBlur are the same ones that
     * release sets, so a reset snapshot matches a fresh one. Changing one place means changing the
     * other.
     */
    private static int mLastRadiusProgress = 5;
    private static int mLastBorderProgress = 10;
    private static float mBackgroundBlur = 50;


    static void copyFromOrigin(TemplateHelper helper) {
        // A null helper leaves the current snapshot untouched.
        if (helper == null) {
            return;
        }

        mSize = helper.getVesselSize();
        mGap = helper.getGap();
        mRadius = helper.getRadius();
        mMinWidth = helper.getMinWidth();
        mMinHeight = helper.getMinHeight();
        mDisplayWidth = helper.getDisplayWidth();
        mDisplayHeight = helper.getDisplayHeight();
        needBorder = helper.getBorderVisible();
        colorBackground = helper.isDrawColorBackground();
        isNetworkBackground = helper.isNetworkBackground();
        mBackgroundBlur = helper.getBackgroundBlur();

        mMaxGap = helper.getMaxGap();
        mGradualnessWidth = helper.getGradualnessWidth();
        mLastBorderProgress = helper.getBorderProgress();
        mLastRadiusProgress = helper.getRadiusProgress();
        mLastGradualnessProgress = helper.getGradualnessProgress();

        Bitmap bitmap = helper.getBackgroundBitmap();
        mBackground = bitmap != null ? Bitmap.createBitmap(bitmap) : null;


        mBackgroundOriginPath = helper.getBackgroundOriginPath();

        // Vessels are copied last, so an empty or null list skips only them. mVessels is then
        // cleared.
        ArrayList<Vessel> temp = helper.getVessels();
        if (temp == null || temp.size() == 0) {
            mVessels = null;
            return;
        }
        int length = temp.size();
        mVessels = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            Vessel vessel = new Vessel(temp.get(i));
            mVessels.add(vessel);
        }
    }


    static void copyToOrigin(TemplateHelper helper) {
        // A null helper returns before release, so the snapshot is kept for a later call.
        if (helper == null) {
            return;
        }
        helper.setVesselSize(mSize);
        helper.updateGap(mGap);
        helper.updateRadius(mRadius);
        helper.updateMinWidth(mMinWidth);
        helper.updateMinHeight(mMinHeight);
        helper.updateCurrentDisplaySize(mDisplayWidth, mDisplayHeight);
        helper.setBorderVisible(needBorder);
        helper.changeBackgroundDrawColor(colorBackground);
        helper.updateBackgroundType(isNetworkBackground);
        helper.updateBackgroundBlur(mBackgroundBlur);

        helper.setMaxGap(mMaxGap);
        // mVessels is null when the source had no vessels, and that null is passed to the helper
        // as it is.
        helper.setVessels(mVessels);
        helper.updateBorderProgress(mLastBorderProgress);
        helper.updateRadiusProgress(mLastRadiusProgress);
        helper.updateGradualnessProgress(mLastGradualnessProgress);
        helper.setGradualnessWidth(mGradualnessWidth);

        // With no saved background bitmap, the helper's current bitmap is left in place instead of
        // being cleared.
        if (mBackground != null) {
            helper.updateBackgroundBitmap(mBackground);
        }

        helper.updateBackgroundOriginPath(mBackgroundOriginPath);
        // Because the snapshot is reset here, a second copyToOrigin without a new copyFromOrigin
        // writes the defaults: size 0, gap 0 and null vessels.
        release();
    }

    static void release() {
        mVessels = null;
        mSize = 0;
        mGap = 0;
        mRadius = 0;
        mMinWidth = 0;
        mMinHeight = 0;
        mDisplayWidth = 0;
        mDisplayHeight = 0;
        needBorder = false;
        colorBackground = true;
        mBackgroundOriginPath = null;
        mMaxGap = 0;
        mGradualnessWidth = 0;
        isNetworkBackground = false;
        mBackground = null;

        mLastGradualnessProgress = 0;
        mLastRadiusProgress = 5;
        mLastBorderProgress = 10;
        mBackgroundBlur = 50f;
    }

    public static void recoverSelectState() {

    }
}
