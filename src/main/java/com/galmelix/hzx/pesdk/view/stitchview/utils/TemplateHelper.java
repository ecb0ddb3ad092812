/*
 * Keeps the shared editing state of a stitched collage in one lazily created instance: the cell
 * list (Vessel), the source bitmaps, the display size and rect, gap, radius and border settings,
 * the background bitmap with a saved copy, and the touch and selection flags. Callers set vessels,
 * sources and the display size and rect, then call refreshMaxGap;
 * resetDefaultGapAndRadiusWithPercent and updateGap both measure the gap against the mMaxGap it
 * computes. Rotate, flip and filter calls act on the first vessel that getSelectVessel finds
 * marked as single-click. backupData/recoverData and updateTempBitmap/recoverLastBitmap each pair
 * a saved copy with a restore, and release recycles bitmaps and returns most fields to their
 * constructor values.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;
import com.galmelix.hzx.pesdk.view.stitchview.function.template.Filter;
import com.galmelix.hzx.pesdk.view.stitchview.function.template.Transformer;
import com.galmelix.hzx.pesdk.view.stitchview.function.template.Vessel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("Unchecked")
public class TemplateHelper {
    /**
     * The mTemp fields hold the background copy that recoverLastBitmap and recoverData restore or
     * drop; the plain fields are what is drawn now.
     */
    private Bitmap mBackgroundBitmap,mTempBackgroundBitmap;
    private String backgroundOriginPath,mTempBackgroundOriginPath;
    private FilterTask mFilterTask;
    /**
     * Kept in the same order as the vessels: changeTwoVessel swaps two entries here whenever it
     * swaps two cells. release recycles these bitmaps but leaves the list in place.
     */
    private ArrayList<Bitmap> mSource;
    /**
     * Read by refreshMaxGap when there is a single vessel, so updateDisplayRect must have been
     * called with a non-null rect before that.
     */
    private RectF mDisplayRect;

    /**
     * Edge flags are distinct powers of two, so they can be OR-ed together; TOP | LEFT gives 3 and
     * both bits can still be tested apart.
     */
    public static final int TOP = 1;
    public static final int LEFT = 2;
    public static final int BOTTOM = 4;
    public static final int RIGHT = 8;
    public static final float THRESHOLD_BORDER = 40;
    /**
     * In refreshMaxGap a cell side may not shrink below one eighth of the display side; for an
     * 800-pixel display width that floor is 100 pixels.
     */
    public static final float MIN_RATIO = 1.0f / 8;
    public static final float BASE_FACTOR = 0.6f;
    public static final float COORDINATE_LOSS = 2f;
    /**
     * Set once by getInstance and never reset, so release clears state but keeps the instance.
     */
    private static TemplateHelper mHelper;

    private ArrayList<Vessel> mVessels;
    /**
     * Cached count of mVessels, set by setVessels; the selection loops run up to this value
     * instead of the list size, so the two must match.
     */
    private int mSize;
    private float mGap,mRadius,mMinWidth,mMinHeight,mDisplayHeight,mDisplayWidth;
    private int mLastGradualnessProgress,mLastRadiusProgress,mLastBorderProgress;
    /**
     * Upper bound for mGap, computed by refreshMaxGap and also the scale for border progress; zero
     * until the first refresh.
     */
    private volatile float mMaxGap;
    private volatile boolean needBorder,colorBackground,needClickToMoveBorder;
    private volatile float mGradualnessWidth;
    private float mSaveScaleFactor;
    private  boolean isNetBackground,tempNetBackground;
    private float mBackgroundBlur, mTempBackgroundBlur;

    private boolean isTouchEnable;

    /**
     * The starting progress values (border 20, radius 0, gradualness 20) and blur 50 are the same
     * defaults that release restores.
     */
    private TemplateHelper(){
        mVessels = new ArrayList<>();
        mSize = 0;
        mGap = 0f;
        mRadius = 0f;
        mMinWidth = 0f;
        mMinHeight = 0f;
        mDisplayWidth = 0f;
        mDisplayHeight = 0f;
        mLastBorderProgress = 20;
        mLastRadiusProgress = 0;
        mLastGradualnessProgress = 20;
        needBorder = false;
        colorBackground = true;
        needClickToMoveBorder = true;
        mMaxGap = 0f;
        mGradualnessWidth = 20;
        isNetBackground = false;
        mBackgroundBlur = 50f;
        mTempBackgroundBlur = 50f;
        isTouchEnable = true;
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static TemplateHelper getInstance(){
        if(mHelper == null){
            synchronized (TemplateHelper.class){
                if(mHelper == null){
                    mHelper = new TemplateHelper();
                }
            }
        }
        return mHelper;
    }

    public void changeTouchState(boolean enable){
        this.isTouchEnable = enable;
    }

    public boolean getTouchState(){
        return this.isTouchEnable;
    }

    /**
     * 更新小格子所有数据
     */
    public void setVessels(ArrayList<Vessel> list) {
        // A null list is ignored and the previous cells stay; otherwise the caller's list itself
        // is stored, so later changes to it are seen here, and mSize is refreshed.
        if(list != null){
            mVessels = list;
            mSize = mVessels.size();
        }
    }

    /**
     * 获取目标小格子
     * @param index
     * @return
     */
    public Vessel getTargetVessel(int index){
        // An index outside the list yields null rather than an exception.
        if(isValidVesselIndex(index)){
            return mVessels.get(index);
        }else{
            return null;
        }
    }

    /**
     * Searches by transformer.originIndex, which travels with the picture when changeTwoVessel
     * swaps transformers, so this finds where a picture sits now; the first match wins and null
     * means no match.
     */
    public Vessel getOriginIndexVessel(int index){
        if(mVessels != null){
            for (Vessel vessel:mVessels){
                if(vessel.transformer.originIndex == index){
                    return vessel;
                }
            }
        }
        return null;
    }

    /**
     * 更新小格子图片资源
     */
    public void setSource(ArrayList<Bitmap> list) {
        // Created on first call so later index checks have a list to read even when the input is
        // empty.
        if(mSource == null){
            mSource = new ArrayList<>();
        }

        // Copies the elements into this list; a null or empty input leaves the current sources
        // untouched.
        if(notEmptyList(list)){
            mSource.clear();
            mSource.addAll(list);
        }
    }

    public ArrayList<Bitmap> getSource(){
        return mSource;
    }

    /**
     * 更改资源源数据位置，这里只是更改了位置，并没有更换原来位置的数据
     * @param fromPosition
     * @param targetPosition
     */
    private void swapSourcePosition(int fromPosition,int targetPosition) {
        // Does nothing unless both indices fit mSource.
        if(isValidSourceIndex(fromPosition) && isValidSourceIndex(targetPosition)){
            Collections.swap(mSource, fromPosition, targetPosition);
        }
    }
    /**
     * 更改资源源数据，图片位置不变
     * @param position
     * @param newSource
     */
    public void changeSource(int position,Bitmap newSource){
        // Replaces the bitmap in the source list only; the vessel showing that slot is not updated
        // here.
        if(isValidSourceIndex(position)){
            mSource.set(position,newSource);
        }
    }

    /**
     * 获取小格子集合对象
     * @return
     */
    public ArrayList<Vessel> getVessels() {
        return mVessels;
    }

    public void updateDisplayRect(RectF mRect){
        mDisplayRect = mRect;
    }

    public RectF getDisplayRect(){
        return this.mDisplayRect;
    }
    /**
     * 切换两个小格子
     * @param position 小格子在vessels中的位置
     * @param targetPosition 目标小格子在vessels中的位置
     */
    public void changeTwoVessel(int position, int targetPosition) {
        // The source list is swapped first, then the two cells exchange bitmaps and finally
        // transform and filter state, so the picture, its order in mSource and its edit state all
        // move together.
        if(mVessels == null){
            STLog.d("Vessel list is null,can't change");
            return;
        }
        //更改原始数据位置
        swapSourcePosition(position,targetPosition);
        // The source swap above has already run by this point, even if one vessel index turns out
        // to be invalid.
        if(isValidVesselIndex(position) && isValidVesselIndex(targetPosition)){
            //源小格子与目标小格子会形成关联绑定
            Vessel position0 = mVessels.get(position);
            Vessel position1 = mVessels.get(targetPosition);
            //更换图片，同时自动处理变换变量
            Bitmap temp = position0.source;
            position0.setResource(position1.source,(Bitmap) null);
            position1.setResource(temp,(Bitmap) null);
            //更换操作但是保持与originIndex的位置一致
            changeVesselsTransformAndFilter(position0, position1);
        }else{
            STLog.w("Vessel index is not valid");
        }
    }

    /**
     * 交换两个Vessel的变换与滤镜
     * @param origin 源Vessel状态
     * @param target 目标Vessel的状态
     */
    private void changeVesselsTransformAndFilter(Vessel origin,Vessel target){
        if(origin != null && target != null){
            // A three-way swap through temporaries: the temp objects copy origin's state, origin
            // copies target's, then target copies the temps; copying origin straight into target
            // would lose origin's state before it was saved.
            Transformer transformer = new Transformer(target);
            Filter filter = new Filter(target);
            transformer.deepCopy(origin.transformer);
            filter.deepCopy(origin.filter);
            origin.transformer.deepCopy(target.transformer);
            target.transformer.deepCopy(transformer);
            origin.filter.deepCopy(target.filter);
            target.filter.deepCopy(filter);
        }
    }

    int getVesselSize() {
        return mSize;
    }

    void setVesselSize(int mSize) {
        this.mSize = mSize;
    }

    public float getDisplayWidth() {
        return mDisplayWidth;
    }

    float getDisplayHeight() {
        return mDisplayHeight;
    }

    public void updateCurrentDisplaySize(float width,float height){
        // A negative width or height rejects the whole update; zero is accepted.
        if(width < 0 || height < 0){
            return;
        }
        mDisplayWidth = width;
        mDisplayHeight = height;
    }

    public float getMaxRadius(){
        // Fixed at 100, so a radius progress of 30 gives a radius of 30 in
        // resetDefaultGapAndRadiusWithPercent.
        return 100f;
    }

    public void updateBorderProgress(int borderProgress){
        mLastBorderProgress = borderProgress;
    }

    public int getBorderProgress(){
        return this.mLastBorderProgress;
    }

    public void updateRadiusProgress(int radiusProgress){
        mLastRadiusProgress = radiusProgress;
    }

    public int getRadiusProgress(){
        return this.mLastRadiusProgress;
    }

    public void updateGradualnessProgress(int progress){
        mLastGradualnessProgress = progress;
    }

    public int getGradualnessProgress(){
        return this.mLastGradualnessProgress;
    }


    @Deprecated
    /**
     * 宽高都限制在一个边衬下，不允许再小了，否则预览出的图片有问题,没有算黄金比例图，废弃
     */
    public void refreshMaxGap1(){
        if(mVessels == null || mVessels.size() == 0){
            return;
        }
        // Finds the smallest width and the smallest height among all cells, possibly from two
        // different cells.
        float minWidth = mVessels.get(0).width;
        float minHeight = mVessels.get(0).height;

        for (Vessel vessel:mVessels){
            if(vessel.width < minWidth){
                minWidth = vessel.width;
            }
            if(vessel.height < minHeight){
                minHeight = vessel.height;
            }
        }

        float widthRatio = (minWidth + mGap) / mDisplayWidth;
        float heightRatio = (minHeight + mGap) / mDisplayHeight;
        //保持某个边为0.1倍->justify ratio:(当前边长 + 边衬) / 当前自带边长 <= 1.1 || >= 0.9，超过判定为等比例缩放
        if(widthRatio - 0.1f > 0 && heightRatio - 0.1f > 0){
            // Picks the smaller of the width-based and height-based limits as the new maximum gap,
            // then rescales the stored border progress from the old maximum to the new one.
            float tempWidth = (widthRatio - 0.1f) * mDisplayWidth / (widthRatio + 1);
            float tempHeight = (heightRatio - 0.1f) * mDisplayHeight / (heightRatio + 1);
            float maxGap = tempWidth < tempHeight ? tempWidth : tempHeight;
            if(maxGap != 0){
                if(mLastBorderProgress != 0 && mLastBorderProgress * mMaxGap < maxGap){
                    mLastBorderProgress = 1;
                }else{
                    mLastBorderProgress = (int)(mLastBorderProgress * mMaxGap / maxGap);
                }
            }else{
                mLastBorderProgress = 100;
            }
            mMaxGap = maxGap;
            STLog.i("current max gap : " + mMaxGap + ",current gap :" + mGap);
        }else{
            mMaxGap = 0f;
        }
    }

    @Deprecated
    /**
     * 等比例缩放图片，按照模板比例缩放图片，废弃
     */
    public void refreshMaxGap2(){
        if(mVessels == null || mVessels.size() == 0){
            return;
        }
        // Same smallest-width and smallest-height search as refreshMaxGap1, but it also keeps the
        // cells that own those sizes so their gap-free sizes can be asked for.
        float originWidth = mVessels.get(0).width;
        float originHeight = mVessels.get(0).height;

        Vessel widthVessel = mVessels.get(0);
        Vessel heightVessel = mVessels.get(0);
        for (Vessel vessel:mVessels){
            if(vessel.width < originWidth){
                originWidth = vessel.width;
                widthVessel = vessel;
            }
            if(vessel.height < originHeight){
                originHeight = vessel.height;
                heightVessel = vessel;
            }
        }
        
        //保持某个边为0.1倍->justify ratio:(当前边长 + 边衬) / 当前自带边长 <= 1.1 || >= 0.9，超过判定为等比例缩放
        if(originWidth - mDisplayWidth * 0.1f > 0 && originHeight - mDisplayHeight * 0.1f > 0){
            float minWidth = widthVessel.getCurrentWidthWithoutGap(mDisplayWidth);
            float minHeight = heightVessel.getCurrentHeightWithoutGap(mDisplayHeight);
            float tempWidth = (minWidth * mDisplayWidth - mDisplayWidth * 0.1f * mDisplayWidth ) / (minWidth + mDisplayWidth);
            float tempHeight = (minHeight * mDisplayHeight - 0.1f * mDisplayHeight * mDisplayHeight) / (minHeight + mDisplayHeight);
            float maxGap = tempWidth < tempHeight ? tempWidth : tempHeight;
            if(maxGap != 0){
                if(mLastBorderProgress != 0 && mLastBorderProgress * mMaxGap < maxGap){
                    mLastBorderProgress = 1;
                }else{
                    mLastBorderProgress = (int)(mLastBorderProgress * mMaxGap / maxGap);
                }
            }else{
                mLastBorderProgress = 100;
            }
            mMaxGap = maxGap;
            STLog.i("current max gap : " + mMaxGap + ",current gap :" + mGap);
        }else{
            // When either smallest side is within a tenth of the display, the maximum gap becomes
            // 0 and border progress is pinned at 100.
            mMaxGap = 0f;
            mLastBorderProgress = 100;
        }
    }

    public void refreshMaxGap(){
        if(mVessels == null || mVessels.size() == 0){
            return;
        }
        // With one cell the limit comes from the display rect: half the slack above one eighth on
        // each axis, plus the current gap. For a 800 by 600 rect and a 700 by 500 cell the floors
        // are 100 and 75, slacks 300 and 212.5, so mMaxGap is 212.5 + mGap. Border progress is not
        // changed in this branch.
        if(mVessels.size() == 1){
            Vessel target = mVessels.get(0);
            float stitchWidth = mDisplayRect.width();
            float stitchHeight = mDisplayRect.height();
            float minWidth = stitchWidth * MIN_RATIO;
            float minHeight =stitchHeight * MIN_RATIO;
            float originWidth = target.right - target.left;
            float originHeight = target.bottom - target.top;
            float justWidth = (originWidth - minWidth) / 2;
            float justHeight = (originHeight - minHeight) / 2;
            if(justWidth > justHeight){
                mMaxGap = justHeight + mGap;
            }else{
                mMaxGap = justWidth + mGap;
            }
        }else{
            // With several cells, the cells with the smallest width and the smallest height set
            // the limit.
            float originWidth = mVessels.get(0).width;
            float originHeight = mVessels.get(0).height;

            Vessel widthVessel = mVessels.get(0);
            Vessel heightVessel = mVessels.get(0);
            for (Vessel vessel:mVessels){
                if(vessel.width < originWidth){
                    originWidth = vessel.width;
                    widthVessel = vessel;
                }
                if(vessel.height < originHeight){
                    originHeight = vessel.height;
                    heightVessel = vessel;
                }
            }

            //保持某个边为0.125倍，超过判定为等比例缩放
            if(originWidth - mDisplayWidth * MIN_RATIO > 5 && originHeight - mDisplayHeight * MIN_RATIO > 5){
                float minWidth = widthVessel.getCurrentWidthWithoutGap(mDisplayWidth);
                float minHeight = heightVessel.getCurrentHeightWithoutGap(mDisplayHeight);
                STLog.i("origin width : " + minWidth + "origin height : " + minHeight);
                // The room above the one-eighth floor is divided by the cell's origin factor plus
                // one; a gap-free width of 300 on an 800 display with factor 1 gives (300 - 100) /
                // 2 = 100. The smaller of the width and height results wins.
                float tempWidth = (minWidth - mDisplayWidth * MIN_RATIO) / (widthVessel.originWidthFactor + 1);
                float tempHeight = (minHeight - mDisplayHeight * MIN_RATIO) / (heightVessel.originHeightFactor + 1);
                float maxGap = tempWidth < tempHeight ? tempWidth : tempHeight;
                // With mGap 20 and a new maxGap of 100 the progress becomes 20; a zero maxGap
                // falls back to 100.
                if(maxGap != 0){
                    // The progress is computed against the new maxGap; mMaxGap is replaced only
                    // after this line.
                    mLastBorderProgress = (int)(mGap * 100/ maxGap);
                }else{
                    mLastBorderProgress = 100;
                }
                mMaxGap = maxGap;
                STLog.i("current max gap : " + mMaxGap + ",current gap :" + mGap);
            }else{
                mMaxGap = mGap;
                mLastBorderProgress = 100;
            }
        }

        PELog.e("max gap = " + mMaxGap);
    }

    /**
     * 重置拼图默认的边衬与弧度
     * @param borderProgress
     * @param radiusProgress
     */
    public void resetDefaultGapAndRadiusWithPercent(int borderProgress,int radiusProgress){
        // Progress values are percentages of the two maxima: border 20 with mMaxGap 50 gives a gap
        // of 10. This writes mGap directly, so it needs refreshMaxGap to have run and does not go
        // through updateGap.
        mRadius = getMaxRadius() * radiusProgress / 100;
        mGap = getMaxGap() * borderProgress / 100;
    }

    public float getMaxGap() {
        return mMaxGap;
    }

    void setMaxGap(float maxGap) {
        mMaxGap = maxGap;
    }

    /**
     * Returns true when the request was clamped. A gap at or above the maximum is set to the
     * maximum, so with max 30 a request of 45 stores 30 and returns true; a negative request is
     * ignored and returns false.
     */
    public boolean updateGap(float gap) {
        boolean reset = false;
        if(gap >= mMaxGap){
            mGap = mMaxGap;
            reset = true;
        }else if(isValidFloat(gap)){
            mGap = gap;
        }
        return reset;
    }

    public float getGap() {
        return mGap;
    }

    public void updateRadius(float radius) {
        // Negative or NaN radii are ignored; zero is accepted.
        if (isValidFloat(radius)) {
            mRadius = radius;
        }
    }

    public float getRadius() {
        return mRadius;
    }

    public void updateMinWidth(float minWidth) {
        if (isValidFloat(minWidth)) {
            mMinWidth = minWidth;
        }
    }

    public void updateMinHeight(float minHeight) {
        if (isValidFloat(minHeight)) {
            mMinHeight = minHeight;
        }
    }

    public float getMinWidth() {
        return mMinWidth;
    }

    public float getMinHeight() {
        return mMinHeight;
    }

    public Bitmap getBackgroundBitmap(){
        return this.mBackgroundBitmap;
    }

    public void updateBackgroundBitmap(Bitmap newBackground){
        // A null background is ignored; clearing the background happens through recoverLastBitmap
        // when no saved copy exists.
        if(newBackground != null){
            mBackgroundBitmap = newBackground;
        }
    }

    /**
     * Restores the saved background; without a saved bitmap the background is dropped and drawing
     * switches to a plain color. The network flag, origin path and blur are restored in both
     * cases.
     */
    public void recoverLastBitmap(){
        if(mTempBackgroundBitmap == null){
            mBackgroundBitmap = null;
            changeBackgroundDrawColor(true);
        }else{
            mBackgroundBitmap = mTempBackgroundBitmap;
            changeBackgroundDrawColor(false);
        }
        isNetBackground = tempNetBackground;
        backgroundOriginPath = mTempBackgroundOriginPath;
        mBackgroundBlur = mTempBackgroundBlur;
    }

    /**
     * Saves the current bitmap, network flag and origin path as the restore point and switches
     * drawing to bitmap mode.
     */
    public void updateTempBitmap(){
        mTempBackgroundBitmap = mBackgroundBitmap;
        tempNetBackground = isNetBackground;
        mTempBackgroundOriginPath = backgroundOriginPath;
        changeBackgroundDrawColor(false);
    }
    /**
     * 选中的图片能够移动
     */
    public void chooseSingleClickVessel(int position){
        if(mVessels == null){
            return;
        }
        // Marks only the given cell as single-click and clears the rest; an invalid index leaves
        // every flag as it was.
        if(isValidVesselIndex(position)){
            for(int i = 0;i < mSize;i++){
                mVessels.get(i).isSingleClick = (i == position);
            }
        }
    }
    /**
     * 取消选中的图片移动
     */
    public void clearSingleClickVessel(){
        if(mVessels == null){
            return;
        }
        // Clears the flag on every cell in the list, whatever mSize says.
        Iterator<Vessel> iterator = mVessels.iterator();
        while(iterator.hasNext()){
            Vessel vessel = iterator.next();
            vessel.isSingleClick = false;
        }
    }
    /**
     * 选中2个能交换的图片
     */
    public void chooseChangeVessel(int position){
        if(mVessels == null){
            return;
        }
        // Same exclusive marking as chooseSingleClickVessel, applied to the swap flag.
        if(isValidVesselIndex(position)){
            for(int i = 0;i < mSize;i++){
                mVessels.get(i).isChangeVessel = (i == position);
            }
        }
    }
    /**
     * 2个能交换的图片换回初始状态
     */
    public void clearChangeVessel(){
        if(mVessels == null){
            return;
        }
        Iterator<Vessel> iterator = mVessels.iterator();
        while(iterator.hasNext()){
            Vessel vessel = iterator.next();
            vessel.isChangeVessel = false;
        }
    }

    /**
     * Hit-tests cells in list order and uses the first one containing the point. Touching the same
     * cell as lastChangeIndex returns -1; a different cell gets its swap flag set (other flags are
     * left alone) and its index returned, so with last 2 and a touch in cell 0 the result is 0.
     */
    public int getChangeVesselIndex(int lastChangeIndex ,float x,float y){
        for(int i = 0;i < mSize;i++){
            Vessel vessel = mVessels.get(i);
            if(vessel.contains(x,y)){
                if(i == lastChangeIndex){
                    return -1;
                }else{
                    vessel.isChangeVessel = true;
                    return i;
                }
            }
        }
        return -1;
    }

    public Vessel getSelectVessel(){
        // Returns the first single-click cell, or null when none is marked;
        // chooseSingleClickVessel keeps at most one marked.
        for(int i = 0;i < mSize;i++){
            if(mVessels.get(i).isSingleClick){
                return mVessels.get(i);
            }
        }
        return null;
    }

    public void updateMoveBorderMode(boolean point) {
        needClickToMoveBorder = point;
    }

    public boolean isNeedClickToMoveBorder(){
        return this.needClickToMoveBorder;
    }

    public void setBorderVisible(boolean visible) {
        needBorder = visible;
    }

    public boolean getBorderVisible() {
        return needBorder;
    }

    /**
     * Each cell receives one fifth of the width, so the default 20 gives 4.
     */
    public void setGradualnessWidth(float width) {
        mGradualnessWidth = width;
        if(mVessels != null && mVessels.size() != 0){
            for(Vessel vessel:mVessels){
                vessel.setNoRadiusPath(false,width / 5);
            }
        }
    }

    public void setSaveScaleFactor(float factor){
        mSaveScaleFactor = factor;
    }

    public float getSaveScaleFactor() {
        return mSaveScaleFactor;
    }

    /**
     * Divides the on-screen gradient width by the save scale, 20 / 2 giving 10; setSaveScaleFactor
     * needs a nonzero value first, since release sets it to 0 and float division by 0 gives
     * infinity.
     */
    public float getSaveDrawBorderWidth(){
        return mGradualnessWidth / mSaveScaleFactor;
    }

    public float getGradualnessWidth() {
        return mGradualnessWidth;
    }

    public void changeBackgroundDrawColor(boolean useColor) {
        colorBackground = useColor;
    }

    public boolean isDrawColorBackground(){
        return this.colorBackground;
    }

    public void updateBackgroundType(boolean b){
        isNetBackground = b;
    }

    public boolean isNetworkBackground(){
        return this.isNetBackground;
    }

    public void updateBackgroundOriginPath(String path){
        backgroundOriginPath = path;
    }

    public String getBackgroundOriginPath(){
        return this.backgroundOriginPath;
    }

    public void updateBackgroundBlur(float blur){
        mBackgroundBlur = blur;
    }

    public float getBackgroundBlur(){
        return this.mBackgroundBlur;
    }

    /**
     * 移动指定小格子的边缘
     * @param position 小格子
     * @param flag 边缘  0左,1上,2右,3下
     * @param current 移动距离
     */
    public boolean moveSelectBorder(int position,int flag,float current,float currentY) {
        // Each edge is moved in two calls: first with false, and only if that returns true, again
        // with true, whose result is returned. Left and right take current, top and bottom take
        // currentY; -1, any other flag or a bad position return false.
        boolean success = false;
        if(flag != -1 && isValidVesselIndex(position)){
            Vessel vessel = mVessels.get(position);
            switch(flag){
                case 0:
                    success = vessel.moveLeftBorder(current,false);
                    return success ? vessel.moveLeftBorder(current,true) : false;
                case 2:
                    success = vessel.moveRightBorder(current,false);
                    return success ? vessel.moveRightBorder(current,true) : false;
                case 1:
                    success = vessel.moveTopBorder(currentY,false);
                    return success ? vessel.moveTopBorder(currentY,true) : false;
                case 3:
                    success = vessel.moveBottomBorder(currentY,false);
                    return success ? vessel.moveBottomBorder(currentY,true) : false;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Does nothing when no cell is selected.
     */
    private void dispatchSelectTransformerOrder(Transformer.Order order){
        Vessel vessel = getSelectVessel();
        if(vessel != null){
            vessel.transformer.dispatchTargetOrder(order);
        }
    }
    /**
     * 旋转选中的图片
     */
    public void rotateSelectPic(){
        dispatchSelectTransformerOrder(Transformer.Order.ROTATE);
    }
    /**
     * 水平翻转选中的图片
     */
    public void flipHorizontalSelectPic() {
        dispatchSelectTransformerOrder(Transformer.Order.FLIP_HORIZONTAL);
    }
    /**
     * 垂直反转选中的图片
     */
    public void flipVerticalSelectPic() {
        dispatchSelectTransformerOrder(Transformer.Order.FLIP_VERTICAL);
    }
    /**
     * bitmap：新的图片
     * path：  新图片的路径
     * position:图片的原始序号
     */
    public void changeTargetIndexPic(Bitmap bitmap, String path, int position){
        // The position is checked against the list size but then used as an origin index, so the
        // picture is replaced wherever it now sits after swaps. A null bitmap or empty path is
        // ignored.
        if(bitmap == null || TextUtils.isEmpty(path) || position < 0 || position >= mVessels.size()){
            return;
        }
        // After swapping the bitmap, the filter and transform are reset, then StitchMemory is
        // updated under the origin index so saved data follows the picture, not the slot.
        Vessel temp = getOriginIndex(position);
        if(temp != null){
            temp.transformer.changeVesselSourceWithTarget(bitmap);
            //重置滤波与变换
            temp.resetFilterAndTransformerAsSourceChanged();
            //保存原始图片数据,并更新原始格子的位置信息
            StitchMemory.updateBitmap(temp.transformer.originIndex,bitmap,true);
            StitchMemory.updatePath(temp.transformer.originIndex,path,true);
        }
    }

    /**
     * Same lookup as getOriginIndexVessel, with an extra empty-list check.
     */
    private Vessel getOriginIndex(int index){
        if(mVessels != null && mVessels.size() != 0){
            for (Vessel vessel:mVessels){
                if(vessel.transformer.originIndex == index){
                    return vessel;
                }
            }
        }
        return null;
    }

    /**
     * 更换选中图片的滤镜，发布线程
     * @param bean 滤镜Bean
     */
    public void filterSelectPic(FilterBean bean){
        // The newest task is kept in mFilterTask so release can cancel it; a null bean starts
        // nothing.
        if(bean != null){
            mFilterTask = new FilterTask(bean);
            mFilterTask.execute();
        }
    }

    /**
     * A null lookup table is ignored; otherwise the selected cell records the network filter id
     * before its image is filtered.
     */
    public void filterSelectPicFromNetwork(String filterId,Bitmap newLut){
        if(newLut == null){
            return;
        }
        STLog.i("成功获取并设置艺术滤镜");
        Vessel vessel = getSelectVessel();
        if(vessel != null){
            vessel.filter.updateFilterTypeWithNetID(filterId);
            vessel.filter.filterSource(newLut);
        }
    }

    public void recoverOriginSelectPic(){
        Vessel vessel = getSelectVessel();
        if(vessel != null){
            vessel.filter.recoverOriginSource();
        }
    }

    /**
     * 更换选中图片的滤镜
     * @param newLut 滤镜处理后的图片
     * @param filterData 滤镜lut数据
     */
    void filterSelectPicInternal(Bitmap newLut,byte[] filterData){
        // Filters the selected cell's image and then records the lookup-table data as its filter
        // type; a null bitmap or no selection does nothing.
        if(newLut != null){
            Vessel vessel = getSelectVessel();
            if(vessel != null){
                vessel.filter.filterSource(newLut);
                vessel.filter.updateFilterTypeWithLut(filterData);
            }
        }
    }

    ////////////////////////////////////////////////////////
    //释放所有资源
    public void release(){

        // Each cell drops its listeners and recycles its bitmaps before the shared settings are
        // reset.
        if(mVessels != null && mVessels.size() != 0){
            for (Vessel vessel:mVessels){
                vessel.releaseListener();
                vessel.recycleSource();
            }
        }
        // updateGap runs while the old maximum is still set and the maximum is zeroed only
        // afterwards, so mGap ends at 0 unless the old maximum was already 0 or below, in which
        // case mGap takes that old maximum.
        updateRadius(0);
        updateGap(0);
        mMaxGap = 0;
        mMinWidth = 0;
        mMinHeight = 0;
        mDisplayWidth = 0;
        mDisplayHeight = 0;
        mLastGradualnessProgress = 20;
        mLastRadiusProgress = 0;
        mLastBorderProgress = 20;
        needBorder = false;
        mGradualnessWidth = 20f;
        mSaveScaleFactor = 0;
        colorBackground = true;
        isNetBackground = false;
        // Also releases the StitchDeepCopy snapshot and resets the temporary background fields.
        clearDeepCloneTemp();
        // Recycles every bitmap in mSource that is not recycled yet, skipping nulls.
        if(mSource != null && mSource.size() != 0){
            for (Bitmap bitmap:mSource){
                if(bitmap != null && (!bitmap.isRecycled())){
                    bitmap.recycle();
                }
            }
        }
        // Stops a filter task that may still be running so it cannot apply a result after release.
        if(mFilterTask != null && !mFilterTask.isCancelled()){
            mFilterTask.cancel(true);
        }
        mFilterTask = null;

        mBackgroundBitmap = null;
        mTempBackgroundBitmap = null;

        tempNetBackground = false;
        isNetBackground = false;
        mTempBackgroundOriginPath = null;
        backgroundOriginPath = null;
        mTempBackgroundBlur = 50f;
        mBackgroundBlur = 50f;
        isTouchEnable = true;

        DrawingUtil.clearCache();

        STLog.e("stitch helper release success");
    }

    /**
     * Drops the deep-copy snapshot and the saved background, resetting saved blur to its default
     * 50.
     */
    public void clearDeepCloneTemp(){
        StitchDeepCopy.release();
        mTempBackgroundBitmap = null;
        tempNetBackground = false;
        mTempBackgroundOriginPath = null;
        mTempBackgroundBlur = 50f;
    }
    //清除选中状态
    public void clearSelectState(){
        // Clears all four selection and drawing flags on every cell, unlike the narrower clear
        // methods above.
        if(mVessels != null && mVessels.size() > 0){
            for (Vessel vessel:mVessels){
                vessel.isSingleClick = false;
                vessel.isChangeVessel = false;
                vessel.isDrawMovePic = false;
                vessel.isSelect = false;
            }
        }
    }

    //保存原始数据，在选择模板与更换背景时使用
    public void backupData(){
        // Deep-copies this helper's state into StitchDeepCopy. The saved bitmap is replaced only
        // when a current one exists, so an earlier saved bitmap survives a null background, while
        // flag, path and blur are always copied.
        StitchDeepCopy.copyFromOrigin(this);
        //背景处理
        if(mBackgroundBitmap != null){
            mTempBackgroundBitmap = mBackgroundBitmap;
        }
        tempNetBackground = isNetBackground;
        mTempBackgroundOriginPath = backgroundOriginPath;
        mTempBackgroundBlur = mBackgroundBlur;
    }

    public void recoverData(){
        // Copies the snapshot back into this helper and then discards it, so each backupData
        // allows one recovery.
        StitchDeepCopy.copyToOrigin(this);
        mTempBackgroundBitmap = null;
        clearDeepCloneTemp();
    }

    //工具方法：判断Vessel小格子是否有效
    private boolean isValidVesselIndex(int index){
        // Needs mVessels to be non-null.
        return index >= 0 && index < mVessels.size();
    }

    //工具方法：判断Bitmap源资源list是否有效
    private boolean isValidSourceIndex(int index){
        // Needs mSource to exist, which setSource or the index checks in changeTwoVessel depend
        // on.
        return index >= 0 && index < mSource.size();
    }

    //工具方法：判断是否不为空数组
    private boolean notEmptyList(List list){
        return list != null && list.size() != 0;
    }

    //工具方法：判断float是否合法，此处包括0
    private boolean isValidFloat(float data){
        // Accepts zero and positive values; NaN fails because any comparison with NaN is false.
        return data >= 0;
    }
}
