/*
 * Lays several bitmaps into a template grid inside a display rectangle of a chosen aspect ratio,
 * draws them with a background, routes touches to the image cells, and exports the result at a
 * fixed high resolution. The first non-empty size from onSizeChanged fixes the free area. init,
 * refresh and changeLayoutOrAspect then run the same pipeline: calculatePosition sizes the canvas,
 * createAndUpdateVessels builds or moves one Vessel per template row and records which cells are
 * neighbours, matchAspectLayout binds bitmaps, and resetBackgroundMatrix fits the background. The
 * source list, vessels, gap, display rect and background are shared through the TemplateHelper
 * singleton. Vessels call back through StitchListener to change the selection, and those events
 * are passed on to the public listeners.
 */
package com.galmelix.hzx.pesdk.view.stitchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.utils.STToastUtil;
import com.galmelix.hzx.pesdk.view.stitchview.function.ScaleGestureDetector;
import com.galmelix.hzx.pesdk.view.stitchview.function.template.Vessel;
import com.galmelix.hzx.pesdk.view.stitchview.listener.SaveResultListener;
import com.galmelix.hzx.pesdk.view.stitchview.listener.StitchListener;
import com.galmelix.hzx.pesdk.view.stitchview.model.Type;
import com.galmelix.hzx.pesdk.view.stitchview.utils.DrawingUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FileUtils;
import com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper;
import com.galmelix.hzx.pesdk.view.stitchview.utils.saver.TemplateSaver;

import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Implements both listener interfaces so that scale gestures and Vessel callbacks return here; the
 * selection fields below are changed only through those callbacks and through vessel recreation.
 */
public class TemplateView extends View implements ScaleGestureDetector.OnScaleGestureListener, StitchListener {



    private Context mContext;
    /**
     * Set from templates.length and the source list size by each layout entry point;
     * matchAspectLayout compares the two counts before binding bitmaps.
     */
    private int mTemplateCount = 0;
    private int mSourceCount = 0;
    /**
     * Top-left of the cell area; after calculatePosition they sit half a gap inside the display
     * rectangle.
     */
    private float mLeftOffset = BASE_OFFSET, mTopOffset = BASE_OFFSET;
    /**
     * The mFree values are the view size captured once. After calculatePosition, the mCanvas
     * values are the display size minus one gap, and mShorterCanvasLength is the shorter side
     * before that subtraction.
     */
    private float mCanvasWidth = 0.0f, mCanvasHeight = 0.0f, mFreeWidth = 0.0f, mFreeHeight = 0.0f, mShorterCanvasLength = 0.0f;
    private Mode mMode;
    /**
     * getViewWidth becomes true after the first non-empty size. isLoadDataReady gates onDraw and
     * drawBitmap and is never set back to false.
     */
    private volatile boolean getViewWidth = false,isLoadDataReady = false;
    /**
     * Each row is {x, y, width, height} as fractions of the canvas; checkTemplate requires exactly
     * four non-negative values per row.
     */
    private float[][] mTemplates;
    private boolean isSelect = false;
    /**
     * Index into the helper's vessel list, valid only while isSelect is true; -1 otherwise.
     */
    private int mSelectPosition = -1;
    /**
     * Index reported by the last onUpdateClickPosition call, with -1 meaning no picture is being
     * edited.
     */
    private int mClickPosition = -1;
    /**
     * Recreated by init and resetListener; onTouchEvent feeds it events only while a vessel is
     * selected.
     */
    private ScaleGestureDetector mDetector;
    /**
     * Full display area before the gap shrink; calculatePosition replaces it and hands it to
     * TemplateHelper.
     */
    private RectF mDisplayRect;
    /**
     * Maps the background bitmap onto mDisplayRect; rebuilt by resetBackgroundMatrix and used by
     * onDraw and drawBitmap.
     */
    private Matrix mBackgroundMatrix;
    private boolean isInitResetDefault = false;
    private EditPicListener mEditPicListener;
    private SwapListener mSwapListener;
    private BorderMovedListener mBorderMovedListener;



    /**
     * Every constructor creates the matrix and rectangle, so resetBackgroundMatrix and
     * setBitmapBackground never see them null.
     */
    public TemplateView(Context context) {
        super(context);
        mContext = context;
        mBackgroundMatrix = new Matrix();
        mDisplayRect = new RectF();
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mBackgroundMatrix = new Matrix();
        mDisplayRect = new RectF();
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mBackgroundMatrix = new Matrix();
        mDisplayRect = new RectF();
    }


    /**
     * 释放资源，并置空监听器
     */
    public void releaseListenersAndContext(){
        mEditPicListener = null;
        mSwapListener = null;
        mBorderMovedListener = null;
        // Only this field is cleared; the toast calls use View.getContext(), which is unaffected.
        mContext = null;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int measuredWidth,measuredHeight;
        // Only the first non-empty size is used. Later size changes leave mFreeWidth and
        // mFreeHeight untouched.
        if(!getViewWidth && w > 0 && h > 0){
            getViewWidth = true;
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            mFreeWidth = measuredWidth;
            mFreeHeight = measuredHeight;
            // If init ran before the view had a size, it stored the templates and returned early;
            // this replays it with the stored mode and the source list it already put into the
            // helper.
            if(mTemplates != null) {
                init(mMode,mTemplates, TemplateHelper.getInstance().getSource());
            }
        }

    }

    /************************************* 核心代码 ************************************/

    /**
     * 初始化时是否重置为默认的缝隙与圆角
     */
    public void setDefaultInitResetEnable(boolean isEnable){
        // Read only by init, where it decides whether the helper's gap and radius are reset before
        // the final layout.
        isInitResetDefault = isEnable;
    }

    /**
     * 获取短边长度
     */
    public float getShorterCanvasLength(){
        // Set by calculatePosition before the gap is subtracted: width for ONE_ONE, NINE_SIXTEEN
        // and THREE_FOUR, height for SIXTEEN_NINE and FOUR_THREE.
        return mShorterCanvasLength;
    }

    public int getEditPicPosition(){
        return mClickPosition;
    }


    public void setEditPicListener(EditPicListener listener){
        mEditPicListener = listener;
    }

    public void setSwapListener(SwapListener swapListener){
        mSwapListener = swapListener;
    }

    public void setBorderMovedListener(BorderMovedListener borderMovedListener){
        mBorderMovedListener = borderMovedListener;
    }


    /**
     * 在资源管理类没有初始化过时调用的方法
     * 资源管理类初始化后只需要调用refresh
     */
    public void init(Mode mode, float[][] templates , ArrayList<Bitmap> source){
        // The mode is stored before validation, so a rejected call still changes mMode for the
        // next layout.
        this.mMode = mode;
        if(templates == null || templates.length == 0 || source == null || source.size() == 0){
            STToastUtil.showMessage(getContext(),"停留时间过长，请退出重试");
            PELog.e("you can't apply a empty template or a empty source list");
            return;
        }
        if(source.size() == 1){//如果只传入一张图片，则扩展size
            Bitmap bitmap = source.get(0);

            // One bitmap with four templates yields a new list holding the same bitmap four times;
            // the caller's list is left as it was.
            int size = templates.length;
            source = new ArrayList<>(size);
            for(int i=0;i<size;i++){
                source.add(bitmap);
            }
        }
        // The source is stored before the size check so that onSizeChanged can read it back
        // through getSource.
        TemplateHelper.getInstance().setSource(source);
        this.mTemplates = templates;
        mDetector = new ScaleGestureDetector(this);

        // Without a measured size there is nothing to lay out yet; onSizeChanged calls init again
        // once a size arrives.
        if(!getViewWidth) return;

        STLog.i("free width:" + mFreeWidth + ",free height:" + mFreeHeight);

        this.mTemplateCount = templates.length;
        this.mSourceCount = source.size();
        //初始化view的尺寸,根据不同比例分配尺寸
        calculatePosition();
        //生成Vessel对象
        createAndUpdateVessels(templates,true,true);
        //刷新最大缝隙值
        TemplateHelper.getInstance().refreshMaxGap();

        // The reset path recomputes the canvas with the helper's new gap, moves the existing
        // vessels in place without rebuilding their neighbour lists, and lets each vessel reapply
        // its gap.
        if(isInitResetDefault) {
            //设置默认缝隙值与圆角大小
            TemplateHelper.getInstance().resetDefaultGapAndRadiusWithPercent(20, 0);
            //初始化view的尺寸,根据不同比例分配尺寸
            calculatePosition();
            //修正Vessel尺寸
            createAndUpdateVessels(templates,false,false);
            //更正缝隙值
            ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
            if(vessels != null){
                for(Vessel vessel : vessels){
                    vessel.calculatePositionWithGap();
                }
            }
        }

        // Binding bitmaps comes after the vessels exist, and the background is fitted after
        // calculatePosition has set mDisplayRect.
        matchAspectLayout();
        resetBackgroundMatrix();
        invalidate();
        // Set last so that onDraw starts drawing only once vessels and bitmaps are in place.
        isLoadDataReady = true;
    }

    /**
     * 刷新布局与数据，在调用init方法后调用
     * recreate --- 标记是否需要重新创建vessel集合中的对象
     * resetSource --- 重置源列表
     */
    public void refresh(Mode mode, float[][] templates , ArrayList<Bitmap> source,
                        boolean recreate,boolean resetSource,boolean holdPosition){
        this.mMode = mode;
        if(templates == null || source == null || templates.length == 0 || source.size() == 0){
            STToastUtil.showMessage(getContext(),"停留时间过长，请退出重试");
            PELog.e("you can't apply a empty template or a empty source list");
            return;
        }

        // The helper's current source list is kept unless resetSource is set or the list is empty;
        // only then is the passed source, expanded if it holds a single bitmap, stored.
        ArrayList<Bitmap> sourceTemp = TemplateHelper.getInstance().getSource();
        if(resetSource || sourceTemp == null || sourceTemp.size() == 0 ){
            if(source.size() == 1){//如果只传入一张图片，则扩展size
                Bitmap bitmap = source.get(0);

                int size = templates.length;
                source = new ArrayList<>(size);
                for(int i=0;i<size;i++){
                    source.add(bitmap);
                }
            }
            TemplateHelper.getInstance().setSource(source);

        }
        this.mTemplates = templates;


        STLog.d("data and layout refresh...");

        this.mTemplateCount = templates.length;
        // Taken from the passed list; when that list was expanded from one bitmap this equals
        // mTemplateCount.
        this.mSourceCount = source.size();

        // Without holdPosition, vessels are laid out again and their neighbour lists rebuilt. With
        // holdPosition, bounds are moved in place, the old neighbour lists are kept, and each
        // vessel reapplies its gap and scale.
        if(!holdPosition) {
            //初始化view的尺寸,根据不同比例分配尺寸
            calculatePosition();
            //修正Vessel尺寸
            createAndUpdateVessels(templates, recreate,true);
            //刷新图片数据
            if (resetSource) {
                matchAspectLayout();
            } else {
                // Without a new source, vessels keep their current bitmaps and only call
                // updateScale for the new bounds.
                ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
                if(vessels != null) {
                    for (Vessel vessel : vessels) {
                        vessel.updateScale();
                    }
                }
            }


            //刷新最大缝隙值
            TemplateHelper.getInstance().refreshMaxGap();
            // When updateGap returns true for the current gap, the whole layout pass repeats with
            // the same arguments so that the canvas shrink and vessel bounds follow the helper's
            // value.
            if(TemplateHelper.getInstance().updateGap(TemplateHelper.getInstance().getGap())){
                //初始化view的尺寸
                calculatePosition();
                //修正Vessel尺寸
                createAndUpdateVessels(templates, recreate,true);
                //刷新图片数据
                if (resetSource) {
                    matchAspectLayout();
                } else {
                    ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
                    if(vessels != null) {
                        for (Vessel vessel : vessels) {
                            vessel.updateScale();
                        }
                    }
                }
            }
        }else {

            //初始化view的尺寸,根据不同比例分配尺寸
            calculatePosition();
            //修正Vessel尺寸
            createAndUpdateVessels(templates, recreate,false);

            //更正缝隙值
            ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
            if(vessels != null){
                for(Vessel vessel : vessels){
                    vessel.calculatePositionWithGap();
                    vessel.updateScale();
                }
            }

        }
            //重置矩阵
            resetBackgroundMatrix();
            // The flag is set on the first successful refresh and never cleared.
            if(!isLoadDataReady){
                isLoadDataReady = true;
            }
            invalidate();



    }

    /**
     * 更改长宽比或模板布局
     */
    public void changeLayoutOrAspect(Mode mode, float[][] templates , ArrayList<Bitmap> source){

        // An empty source is rejected quietly with a toast; after this, the later check can only
        // throw for null or empty templates.
        if(source == null || source.size() == 0){
            STToastUtil.showMessage(getContext(),"停留时间过长，请退出重试");
            PELog.e("you can't apply a empty template or a empty source list");
            return;
        }

        this.mMode = mode;
        if(templates == null || source == null || templates.length == 0 || source.size() == 0){
            throw new InvalidParameterException("you can't apply a empty template or a empty source list");
        }

        this.mTemplates = templates;


        STLog.d("data and layout refresh...");

        this.mTemplateCount = templates.length;
        this.mSourceCount = source.size();

        // The old vessels are captured before createAndUpdateVessels replaces them, so their
        // transforms, filters and bitmaps can be copied across.
        ArrayList<Vessel> lastVessels = TemplateHelper.getInstance().getVessels();
        float lastGap = TemplateHelper.getInstance().getGap();
        // The first pass runs with zero gap, so vessel bounds and neighbour lists are built from
        // edges that touch, with no gap taken into account.
        TemplateHelper.getInstance().updateGap(0);//去掉缝隙
        //初始化view的尺寸,根据不同比例分配尺寸
        calculatePosition();
        //修正Vessel尺寸
        createAndUpdateVessels(templates, true ,true);
        //刷新最大缝隙值
        TemplateHelper.getInstance().refreshMaxGap();

        // The saved gap is restored, and the next updateGap call passes the helper's current value
        // to it.
        TemplateHelper.getInstance().updateGap(lastGap);

        TemplateHelper.getInstance().updateGap(TemplateHelper.getInstance().getGap());
        //初始化view的尺寸,根据不同比例分配尺寸
        calculatePosition();
        //修正Vessel尺寸
        createAndUpdateVessels(templates,false,false);
        //更正缝隙值
        ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
        if(vessels != null){
            for(Vessel vessel : vessels){
                vessel.calculatePositionWithGap();
            }
        }

        // With no earlier vessels, bitmaps come from the source list; otherwise each new cell
        // inherits from the old cell with the same index.
        if(lastVessels == null || lastVessels.size() == 0){
            matchAspectLayout();
        }else {
            recoverLastAspectAndLayoutState(lastVessels, TemplateHelper.getInstance().getVessels());
        }

        //重置矩阵
        resetBackgroundMatrix();
        if(!isLoadDataReady){
            isLoadDataReady = true;
        }
        invalidate();
    }

    /**
     * 此方法需要与<code>createAndUpdateVessels</code>方法配合使用
     */
    private void recoverLastAspectAndLayoutState(ArrayList<Vessel> lastVessels,ArrayList<Vessel> currentVessels){

        // Cells are paired strictly by index; the three branches differ only in how the
        // StitchMemory lists are kept in step with the new count.
        int lastSize = lastVessels.size() , curSize = currentVessels.size();


        if(lastSize == curSize){
            Vessel lastVessel, curVessel;
            for (int i = 0; i < curSize; i++) {
                lastVessel = lastVessels.get(i);
                curVessel = currentVessels.get(i);

                curVessel.transformer.deepCopy(lastVessel.transformer);
                curVessel.filter.deepCopy(lastVessel.filter);
                curVessel.setResource(lastVessel.source,lastVessel.getBackupBitmap());
            }
        }else if(lastSize > curSize){

            // With fewer cells, the new lists follow each copied originIndex. For old origins
            // 2,0,3,1 and two new cells, the lists become old[2], old[0], the origins are
            // renumbered 0,1, and old[3] and old[1] are dropped.
            ArrayList<Bitmap> newBitmaps = new ArrayList<>(curSize);
            ArrayList<String> newPaths = new ArrayList<>(curSize);
            ArrayList<Bitmap> oldBitmaps = StitchMemory.getTemplateBitmaps();
            ArrayList<String> oldPaths = StitchMemory.getTemplatePaths();
            Vessel lastVessel,curVessel;
            for(int i=0;i<curSize;i++){//拷贝旧模板状态，可能存在顺序变化

                lastVessel = lastVessels.get(i);
                curVessel = currentVessels.get(i);

                curVessel.transformer.deepCopy(lastVessel.transformer);
                curVessel.filter.deepCopy(lastVessel.filter);
                curVessel.setResource(lastVessel.source,lastVessel.getBackupBitmap());

                newBitmaps.add(i,oldBitmaps.get(curVessel.transformer.originIndex));
                newPaths.add(i,oldPaths.get(curVessel.transformer.originIndex));
                curVessel.transformer.originIndex = i;
            }

            // The lists returned by StitchMemory are cleared and refilled rather than replaced.
            oldBitmaps.clear();
            oldPaths.clear();
            oldBitmaps.addAll(newBitmaps);
            oldPaths.addAll(newPaths);

        }else if(lastSize < curSize){
            ArrayList<Bitmap> tempList = StitchMemory.getTemplateBitmaps();
            // Requires at least one stored bitmap and one stored path; every added cell reuses
            // these first entries.
            Bitmap firstItem = tempList.get(0);



            Vessel lastVessel,curVessel;
            for(int i=0;i<curSize;i++){
                curVessel = currentVessels.get(i);

                if(i < lastSize) {//准备好模板状态
                    lastVessel = lastVessels.get(i);

                    curVessel.transformer.deepCopy(lastVessel.transformer);
                    curVessel.filter.deepCopy(lastVessel.filter);
                    curVessel.setResource(lastVessel.source,lastVessel.getBackupBitmap());
                }else{//新增的位置使用第一张图片

                    curVessel.setResource(firstItem,firstItem);
                    curVessel.transformer.originIndex = i;
                }
            }
            //补充模板数据，确保解析不会出错
            ArrayList<String> pathList = StitchMemory.getTemplatePaths();
            String firstPath = pathList.get(0);
            // The lists are padded at indices lastSize to curSize-1; add(i, ...) needs each list
            // to hold at least lastSize entries, otherwise it throws IndexOutOfBoundsException.
            // Going from 2 to 4 cells inserts the first entry at indices 2 and 3.
            for(int i=lastSize;i<curSize;i++){


                pathList.add(i,firstPath);
                tempList.add(i,firstItem);
            }
        }
    }

    /**
     * 重新为所有vessel设置监听器，并重建缩放手势检测器
     */
    public void resetListener(){
        ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();

        if(vessels != null && vessels.size() != 0){
            for (Vessel vessel : vessels) {
                vessel.setStitchListener(this);
            }
        }

        // The detector is rebuilt along with the listeners, so later scale events reach this view.
        mDetector = new ScaleGestureDetector(this);
    }


    /**
     * 此方法需要放在加入图片等数据操作之后并reset数据之前调用，以保证size对应上
     */
    private void matchAspectLayout(){
        // With equal counts, vessel i gets source bitmap i as both its shown bitmap and its
        // backup.
        if(mTemplateCount == mSourceCount){
            ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
            ArrayList<Bitmap> source = TemplateHelper.getInstance().getSource();
            Vessel vessel;
            for(int i=0;i<mSourceCount;i++){
                vessel = vessels.get(i);
                if(vessel != null){
                    vessel.setResource(source.get(i),source.get(i));
                }
            }

        }else if(mTemplateCount <= mSourceCount){
            ArrayList<Bitmap> source = TemplateHelper.getInstance().getSource();
            if(source == null || source.size() == 0){
               PELog.i("图片源为0");
            }else {
                source.remove(source.size() - 1);
                mSourceCount = source.size();
                PELog.e("view can't arrange source source into template because template size < source size ");
                matchAspectLayout();
            }
        }
    }



    /**
     * 此方法执行在确保已经初始化后调用，否则会出错
     */
    private void calculatePosition(){

        // mMode must be set, since a switch on a null enum throws. Each case fits the largest
        // rectangle of its ratio into the free area and centres it on the other axis. For a
        // 1080x1920 free area, FOUR_THREE takes the width branch: canvas 1080x810, top
        // (1920-810)/2 = 555.
        switch (mMode){
            case ONE_ONE:
                if(mFreeHeight >= mFreeWidth){
                    mCanvasWidth = mFreeWidth - (BASE_OFFSET * 2);
                    mCanvasHeight = mCanvasWidth * 1 / 1;
                    mLeftOffset = BASE_OFFSET;
                    mTopOffset = (mFreeHeight - mCanvasHeight) / 2;
                }else{

                    mCanvasHeight = mFreeHeight - (BASE_OFFSET * 2);
                    mCanvasWidth = mCanvasHeight * 1 / 1;
                    mTopOffset = BASE_OFFSET;
                    mLeftOffset = (mFreeWidth - mCanvasWidth) / 2;
                }
                mShorterCanvasLength = mCanvasWidth;
                break;
            case NINE_SIXTEEN:
                // The free area's width/height ratio is compared with the target ratio: at or
                // below it, the width is the limiting side; above it, the height is.
                if(mFreeWidth / mFreeHeight <= (float)9/16){
                    mCanvasWidth = mFreeWidth - (BASE_OFFSET * 2);
                    mCanvasHeight = mCanvasWidth * 16 / 9;
                    mLeftOffset = BASE_OFFSET;
                    mTopOffset = (mFreeHeight - mCanvasHeight) / 2;
                }else{

                    mCanvasHeight = mFreeHeight - (BASE_OFFSET * 2);
                    mCanvasWidth = mCanvasHeight * 9 / 16;
                    mTopOffset = BASE_OFFSET;
                    mLeftOffset = (mFreeWidth - mCanvasWidth) / 2;
                }
                mShorterCanvasLength = mCanvasWidth;
                break;
            case SIXTEEN_NINE:
                if(mFreeWidth / mFreeHeight <= (float)16/9){
                    mCanvasWidth = mFreeWidth - (BASE_OFFSET * 2);
                    mCanvasHeight = mCanvasWidth * 9 / 16;
                    mLeftOffset = BASE_OFFSET;
                    mTopOffset = (mFreeHeight - mCanvasHeight) / 2;
                }else{

                    mCanvasHeight = mFreeHeight - (BASE_OFFSET * 2);
                    mCanvasWidth = mCanvasHeight * 16 / 9;
                    mTopOffset = BASE_OFFSET;
                    mLeftOffset = (mFreeWidth - mCanvasWidth) / 2;
                }
                mShorterCanvasLength = mCanvasHeight;
                break;
            case THREE_FOUR:
                if(mFreeWidth / mFreeHeight <= 3/4f){
                    mCanvasWidth = mFreeWidth - (BASE_OFFSET * 2);
                    mCanvasHeight = mCanvasWidth * 4 / 3;
                    mLeftOffset = BASE_OFFSET;
                    mTopOffset = (mFreeHeight - mCanvasHeight) / 2;
                }else{

                    mCanvasHeight = mFreeHeight - (BASE_OFFSET * 2);
                    mCanvasWidth = mCanvasHeight * 3 / 4;
                    mTopOffset = BASE_OFFSET;
                    mLeftOffset = (mFreeWidth - mCanvasWidth) / 2;
                }
                mShorterCanvasLength = mCanvasWidth;
                break;
            case FOUR_THREE:
                if(mFreeWidth / mFreeHeight <= 4/3f){
                    mCanvasWidth = mFreeWidth - (BASE_OFFSET * 2);
                    mCanvasHeight = mCanvasWidth * 3 / 4;
                    mLeftOffset = BASE_OFFSET;
                    mTopOffset = (mFreeHeight - mCanvasHeight) / 2;
                }else{

                    mCanvasHeight = mFreeHeight - (BASE_OFFSET * 2);
                    mCanvasWidth = mCanvasHeight * 4 / 3;
                    mTopOffset = BASE_OFFSET;
                    mLeftOffset = (mFreeWidth - mCanvasWidth) / 2;
                }
                mShorterCanvasLength = mCanvasHeight;
                break;
            default:
                break;
        }

        float gap = TemplateHelper.getInstance().getGap();
        //初始化显示区域
        mDisplayRect = new RectF(mLeftOffset,mTopOffset,mLeftOffset + mCanvasWidth ,mTopOffset + mCanvasHeight);
        TemplateHelper.getInstance().updateDisplayRect(mDisplayRect);

        PELog.e("display rect left :" + mLeftOffset + ",top :" + mTopOffset + ",right :"
                + (mLeftOffset + mCanvasWidth) + ",bottom :" + (mTopOffset + mCanvasHeight));

        TemplateHelper.getInstance().updateMinWidth(mCanvasWidth * 0.125f);
        TemplateHelper.getInstance().updateMinHeight(mCanvasHeight * 0.125f);
        TemplateHelper.getInstance().updateCurrentDisplaySize(mCanvasWidth,mCanvasHeight);

        // The cell area shrinks by one gap and moves by half a gap. With gap 20 and a 1080x810
        // canvas at (0,555), the cells span 1060x790 from (10,565) while mDisplayRect stays at
        // (0,555)-(1080,1365).
        mLeftOffset += gap / 2;
        mTopOffset += gap / 2;
        mCanvasWidth -= gap;
        mCanvasHeight-= gap;
    }

    /**
     * 需要根据<code>calculatePosition()</code>后的绘制尺寸来生成展示在UI上的模板vessel对象
     * 建议和<code>calculatePosition()</code>放在一起调用
     * @param judgePosition 是否需要在生成vessel对象后对vessel进行定位指定比例的位置信息（即position mode）
     */
    private void createAndUpdateVessels(float[][] templates,boolean decreate,boolean judgePosition){
        // Invalid template rows throw here, before any vessel is touched.
        checkTemplate(templates);
        if(mTemplateCount > 0){
            ArrayList<Vessel> vessels;
            // With decreate, a new list is built and stored; without it, the helper's existing
            // vessels are moved in place.
            if(decreate){
                vessels = new ArrayList<>(mTemplateCount);

            }else{
                vessels = TemplateHelper.getInstance().getVessels();
            }
            float l,r,t,b, itemW,itemH;
            float[] arr;
            for(int i=0;i<mTemplateCount;i++){

                arr = templates[i];

                // Fractions scale by the gap-shrunk canvas. Row {0.5, 0, 0.5, 1} on a 1060x790
                // canvas at offsets (10,565) gives left 540, top 565, right 1070, bottom 1355.
                itemW = arr[2] * mCanvasWidth;
                itemH = arr[3] * mCanvasHeight;
                l = arr[0] * mCanvasWidth + mLeftOffset;

                t = arr[1] * mCanvasHeight + mTopOffset;
                b = t + itemH;
                r = l + itemW;
                if(decreate) {
                    Vessel vessel = new Vessel(i, l, r, t, b,itemW,itemH, arr[2], arr[3]);
                    vessel.setStitchListener(this);
                    vessels.add(vessel);
                }else{//更新数据

                    // When the stored list is shorter than the template array, the extra rows are
                    // skipped rather than added.
                    if(i >= vessels.size()) {
                        PELog.e("Handle error : template size is not same as vessel size , check current state");
                        continue;
                    }
                    Vessel vessel = vessels.get(i);
                    vessel.left = l;
                    vessel.right = r;
                    vessel.top = t;
                    vessel.bottom = b;
                }
            }
            if(decreate) {
                TemplateHelper.getInstance().setVessels(vessels);
                // The selection is cleared whenever the list is replaced, so mSelectPosition never
                // points into the new list.
                onClearSelectState();
            }
            // Neighbour lists are recomputed only on request, because calls that keep earlier
            // layout relations pass false.
            if(judgePosition)
            judgeVesselRelativePosition(vessels);
        }
    }

    /**
     * !!!!!!! 只能在vessel有确定left，top，right，bottom后才能调用该方法 !!!!!!!
     * <p>
     * 在{@link #createAndUpdateVessels(float[][] templates ,boolean decreate,boolean judgePosition)}方法结束前调用该方法的原因是
     * 因为模板每次重新分配比例或者更新缝隙都会生成新的Vessel相关的信息，虽然缝隙未改变时的
     * sameLefts，lefts等未作改变，但是更新其他的模板布局非缝隙信息就会导致lefts状态不准确
     */
    private void judgeVesselRelativePosition(ArrayList<Vessel> vessels) {

        // Lists hold indices into the same vessel list and are rebuilt from scratch on every call.
        for (Vessel vessel : vessels) {
            vessel.sameBottoms.clear();
            vessel.sameTops.clear();
            vessel.sameLefts.clear();
            vessel.sameRights.clear();
            vessel.tops.clear();
            vessel.bottoms.clear();
            vessel.lefts.clear();
            vessel.rights.clear();

            //标记贴着显示区域边缘的方向
            vessel.positionMode &= ~15;
            if (vessel.left == mLeftOffset)
                vessel.positionMode |= 2;
            if (vessel.top == mTopOffset)
                vessel.positionMode |= 1;
            if (isApproximateWithLoss(vessel.right, mLeftOffset + mCanvasWidth))
                vessel.positionMode |= 8;
            if (isApproximateWithLoss(vessel.bottom, mTopOffset + mCanvasHeight))
                vessel.positionMode |= 4;

            vessel.calculatePositionWithGap();

        }

        int size = vessels.size();



        // Every ordered pair is checked, so each relation appears in both vessels. The same-edge
        // lists use exact equality; the neighbour lists shift by one gap and allow 2 units, so
        // with gap 20 a cell whose left is 560 lists any target whose right lies between 538 and
        // 542.
        float gap = TemplateHelper.getInstance().getGap();
        for (int i = 0; i < size; i++) {
            Vessel cur = vessels.get(i), target;
            for (int j = 0; j < size; j++) {

                if (j == i) continue;

                target = vessels.get(j);
                if (cur.top == target.top) {
                    cur.sameTops.add(j);
                }
                if (cur.bottom == target.bottom) {
                    cur.sameBottoms.add(j);
                }
                if (cur.left == target.left) {
                    cur.sameLefts.add(j);
                }
                if (cur.right == target.right) {
                    cur.sameRights.add(j);
                }

                if (isApproximateWithLoss(cur.left - gap,target.right)) {//此处用容差，使有缝与无缝状态可以正确表示
                    cur.lefts.add(j);
                }
                if (isApproximateWithLoss(cur.top - gap,target.bottom)) {
                    cur.tops.add(j);
                }
                if (isApproximateWithLoss(cur.right + gap,target.left)) {
                    cur.rights.add(j);
                }
                if (isApproximateWithLoss(cur.bottom + gap,target.top)) {
                    cur.bottoms.add(j);
                }

            }
        }
    }

    /**
     * 浮点型大致相等
     */
    private boolean isApproximateWithLoss(float a,float b){
        // Inclusive tolerance of 2 units on each side; 100 and 102 match, 100 and 102.5 do not.
        return Math.abs(a - b) <= 2;
    }

    /**
     * An empty array passes. Each row must be non-null and have four non-negative values; values
     * above 1 are not rejected.
     */
    private void checkTemplate(float[][] templates){
        for (float[] item : templates) {
            if(item == null){
                throw new InvalidParameterException("your templates item can't be null");
            }
            if(item.length != 4){
                throw new InvalidParameterException("your templates item can't be null");
            }
            for(float value : item){
                if(value < 0){
                    throw new InvalidParameterException("your templates item data can't < 0");
                }
            }
        }
    }


    public void setBitmapBackground(Bitmap bitmap){
        // A null bitmap is ignored; this method does not invalidate, so the new background appears
        // on the next redraw.
        if(bitmap != null && mDisplayRect != null){
            TemplateHelper.getInstance().updateBackgroundBitmap(bitmap);
            resetBackgroundMatrix();
        }
    }

    public Bitmap getBackgroundBitmap(){
        return TemplateHelper.getInstance().getBackgroundBitmap();
    }


    public void recoverLastBitmap(){
        TemplateHelper.getInstance().recoverLastBitmap();
        resetBackgroundMatrix();
        invalidate();
    }
    public void updateTempBitmap(){
        TemplateHelper.getInstance().updateTempBitmap();
    }

    /**
     * Centre-crop fit to mDisplayRect. A 1000x1000 bitmap on a 1080x810 rect has ratio 1 <= 1.333,
     * so scale = 1.08, scaled height 1080, transY = (1080-810)/2 = 135, and the top and bottom 135
     * are cut off.
     */
    private void resetBackgroundMatrix(){
        Bitmap bitmap = TemplateHelper.getInstance().getBackgroundBitmap();

        if(bitmap != null) {
            mBackgroundMatrix.reset();
            float scaleX , scaleY, transX = 0 ,transY = 0;
            float gap = TemplateHelper.getInstance().getGap();
            float viewWidth = mDisplayRect.width();
            float viewHeight = mDisplayRect.height();
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            if(bitmapWidth / bitmapHeight <= viewWidth / viewHeight){
                scaleX = viewWidth / bitmapWidth;
                scaleY = scaleX;

                transY = (bitmapHeight * scaleY - viewHeight) / 2;
            }else{
                scaleY = viewHeight / bitmapHeight;
                scaleX = scaleY;

                transX = (bitmapWidth * scaleX - viewWidth) / 2;
            }
            mBackgroundMatrix.postScale(scaleX,scaleY);


            // mLeftOffset - gap/2 recovers the display rectangle's left edge, because
            // calculatePosition moved the offsets by half the gap.
            mBackgroundMatrix.postTranslate(mLeftOffset - gap / 2 - transX,mTopOffset - gap / 2 - transY);
        }
    }


    /**
     * zoom && translate
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // While the helper reports touch disabled, every event is refused with a toast.
        if(!TemplateHelper.getInstance().getTouchState()){
            STToastUtil.showMessage(getContext(),"正在处理中，请稍后。。。");
            return false;
        }

        // mPointerSize counts fingers: it is reset to 1 on the first down and stepped on each
        // extra pointer down or up.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            mPointerSize ++;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            mPointerSize --;
        } else if(action == MotionEvent.ACTION_DOWN){
            mPointerSize = 1;
        }

        // Down events flagged at a screen edge are refused, so the rest of that gesture is not
        // delivered here.
        if(action == MotionEvent.ACTION_DOWN && event.getEdgeFlags()!=0){
            return false;
        }

        //选中状态下的双指缩放
        if(isSelect && (mDetector.onTouchEvent(event,mPointerSize) && mPointerSize == 2)){
            return true;
        }

        //本来分发事件给选中的view就可以，但是为了防止改变边框大小而导致
        //view的边界改变，适应性不是很好，所以每次都需要重新遍历判断
        ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
        // A down event on the selected vessel's border goes straight to that vessel before normal
        // routing, so the border can be dragged.
        if(action == MotionEvent.ACTION_DOWN && TemplateHelper.getInstance().isNeedClickToMoveBorder()){//点击拖边框时，跳过布局尝试移动边框大小
            Vessel vessel = TemplateHelper.getInstance().getSelectVessel();
            if(vessel != null){
                if(mPointerSize != 1){//多点按边框只让view消费，不让边框跟着移动大小
                    return false;
                }

                int quadrant = vessel.getBorderEnableState(event.getX(),event.getY());
                if(quadrant != -1) {
                    return vessel.dispatchEvent(event);
                }
            }
        }

        if(isSelect){ //选中后分发事件给选中的item
            if(mPointerSize != 1){//多点按边框只让view消费，不让边框跟着移动大小
                return false;
            }

            // mSelectPosition is valid whenever isSelect is true, because onUpdateSelectPosition
            // rejects out-of-range positions and recreating the vessels clears the selection.
            Vessel vessel = vessels.get(mSelectPosition);
            if(vessel != null) {
                if (vessel.dispatchEvent(event)) {
                    return true;
                }
            }
        }else{
            // With no selection, the first vessel in list order that consumes the event wins;
            // later vessels never see it.
            if(vessels != null && vessels.size() > 0) {
                for (Vessel vessel : vessels) {
                    if (vessel != null && vessel.dispatchEvent(event)) {
                        return true;
                    }
                }
            }
        }

        // No vessel consumed the event: the single-click state is cleared, edit mode is cancelled
        // when a listener is set, and false is returned, which on a down event ends delivery of
        // that gesture.
        TemplateHelper.getInstance().clearSingleClickVessel();
        if(mEditPicListener != null) {//在没有任何子view消费触摸事件时，之前如果选中了图片可以安全调用，证明现在没有选中，所以需要重置mClickPosition
            onUpdateClickPosition(-1);
        }
        invalidate();
        return false;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isLoadDataReady) {
            canvas.save();
            // Background and cells are clipped to the display rectangle, so nothing spills into
            // the margin.
            canvas.clipRect(mDisplayRect);
            if (TemplateHelper.getInstance().isDrawColorBackground()) {

                canvas.drawColor(Color.WHITE);
                STLog.d("draw color....");
            } else {
                if (TemplateHelper.getInstance().getBackgroundBitmap() != null) {

                    canvas.drawBitmap(TemplateHelper.getInstance().getBackgroundBitmap(), mBackgroundMatrix, DrawingUtil.getNullPaint());

                }
                STLog.d("draw bitmap....");
            }

            ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
            // Two passes: every vessel's base is drawn before any drawTop, so each top layer lies
            // over all neighbouring cells.
            for (Vessel vessel : vessels) {
                vessel.draw(canvas, false);
            }

            for (Vessel vessel : vessels) {
                vessel.drawTop(canvas);
            }
            canvas.restore();
            // The touch bar is drawn after restore, outside the clip, so it may extend past the
            // display rectangle.
            Vessel vessel = TemplateHelper.getInstance().getSelectVessel();
            if (vessel != null) {
                vessel.drawTouchBar(canvas);
            }
        }
    }

    /**
     * 保存图片
     */
    @Deprecated
    public String saveStitchResult(){
        Bitmap bitmap = null;
        String path = null;
        // Each mode gets a fixed output size in its own ratio; FOUR_THREE is 2880x2160 and
        // THREE_FOUR is 1620x2160.
        if(mMode == Mode.SIXTEEN_NINE) {
             bitmap = Bitmap.createBitmap(3840, 2160, Bitmap.Config.ARGB_8888);

        }else if(mMode == Mode.NINE_SIXTEEN){
             bitmap = Bitmap.createBitmap(2160, 3840, Bitmap.Config.ARGB_8888);
        }else if(mMode == Mode.ONE_ONE){
             bitmap = Bitmap.createBitmap(2160, 2160, Bitmap.Config.ARGB_8888);

        }else if(mMode == Mode.THREE_FOUR){

           bitmap = Bitmap.createBitmap(1620, 2160, Bitmap.Config.ARGB_8888);

        }else if(mMode == Mode.FOUR_THREE){

             bitmap = Bitmap.createBitmap(2880, 2160, Bitmap.Config.ARGB_8888);

        }
        if(bitmap != null && mCanvasHeight != 0 ) {
            float gap = TemplateHelper.getInstance().getGap();
            Canvas canvas = new Canvas(bitmap);
            // mCanvasHeight + gap is the display height. For a 810-tall display, scale = 2160/810
            // ≈ 2.67, and the translate moves the display rectangle's top-left corner to the
            // origin.
            float scale = bitmap.getHeight() / (mCanvasHeight + gap);
            canvas.translate(-(mLeftOffset - gap / 2 ) * scale, -(mTopOffset - gap / 2 ) * scale);
            canvas.scale(scale, scale);
            drawBitmap(canvas);
            path = FileUtils.saveBitmap(bitmap);
        }
        return path;
    }

    /**
     * Used for export: no clip, vessels are drawn with true, and no drawTop or touch bar is drawn.
     */
    private void drawBitmap(Canvas canvas) {
        if(isLoadDataReady) {
            if (TemplateHelper.getInstance().isDrawColorBackground()) {

                canvas.drawColor(Color.WHITE);
                STLog.d("draw color....");
            } else {
                if (TemplateHelper.getInstance().getBackgroundBitmap() != null) {

                    canvas.drawBitmap(TemplateHelper.getInstance().getBackgroundBitmap(), mBackgroundMatrix, DrawingUtil.getNullPaint());

                }
                STLog.d("draw bitmap....");
            }

            for (Vessel vessel : TemplateHelper.getInstance().getVessels()) {
                vessel.draw(canvas, true);
            }
        }
    }


    /******************************* 控制渐变效果区 **************************************/
    /**
     * 根据width控制渐变，如果此处设置为0，则代表close掉全部的渐变
     * @param width 渐变宽度占模板总比例，可以通过计算使用绝对像素计算
     */
    public void setGradualnessWidth(float width){
        // The view redraws right away so the new width shows without a separate invalidate.
        TemplateHelper.getInstance().setGradualnessWidth(width);
        invalidate();
    }


    /******************************* 导出高清效果 **************************************/

    public interface SaveListener{
        void onSuccess(String path);
        void onFail();
    }

    /**
     * If mMode matches no case, no bitmap is created and the listener is never called.
     */
    public void saveOrigin4KResult(final SaveListener listener){

        Bitmap bitmap = null;
        if(mMode == Mode.SIXTEEN_NINE) {

             bitmap = Bitmap.createBitmap(3840, 2160, Bitmap.Config.ARGB_8888);
        }else if(mMode == Mode.NINE_SIXTEEN){

             bitmap = Bitmap.createBitmap(2160, 3840, Bitmap.Config.ARGB_8888);
        }else if(mMode == Mode.ONE_ONE){

             bitmap = Bitmap.createBitmap(2160, 2160, Bitmap.Config.ARGB_8888);
        }else if(mMode == Mode.THREE_FOUR){

              bitmap = Bitmap.createBitmap(1620, 2160, Bitmap.Config.ARGB_8888);

        }else if(mMode == Mode.FOUR_THREE){

             bitmap = Bitmap.createBitmap(2880, 2160, Bitmap.Config.ARGB_8888);

        }
       if(bitmap !=null) {



           final float gap = TemplateHelper.getInstance().getGap();
           TemplateSaver templateSaver = new TemplateSaver();
           final Bitmap canvasBitmap = bitmap;
           Canvas canvas = new Canvas(canvasBitmap);
           float scale = canvasBitmap.getHeight() / (mCanvasHeight + gap);
           // The scale is stored in the helper before saving; the saver receives the display size
           // and the gap-shifted offsets.
           TemplateHelper.getInstance().setSaveScaleFactor(scale);
           canvas.translate(-(mLeftOffset - gap / 2) * scale, -(mTopOffset - gap / 2) * scale);
           canvas.scale(scale, scale);

           templateSaver.saveBitmap(canvas, mDisplayRect.width(), mDisplayRect.height(), mLeftOffset, mTopOffset, new SaveResultListener() {
               @Override
               public void onSuccess() {
                   // On success the bitmap is written as JPEG at quality 100 and recycled, and
                   // then the listener receives the returned path.
                   String path = FileUtils.saveBitmapWithJPEG(canvasBitmap,100,"Scale");
                   if (!canvasBitmap.isRecycled()) {
                       canvasBitmap.recycle();
                   }
                   if (listener != null) {
                       listener.onSuccess(path);
                   }
               }

               @Override
               public void onFail(String message) {
                   STLog.e("save -- error : " + message);
                   if (listener != null) {
                       listener.onFail();
                   }
               }
           });
       }


    }


    /**
     * Width-to-height ratios used by calculatePosition and by the export sizes.
     */
    public enum Mode{
        ONE_ONE,NINE_SIXTEEN,SIXTEEN_NINE,THREE_FOUR,FOUR_THREE
    }

    public boolean isDataLoadedReady(){
        return isLoadDataReady;
    }


    private static final int BACKGROUND_COLOR  = 0xFFFFFFFF;


    /**
     * Margin kept around the canvas on its limiting axis; at 0 the canvas touches both view edges
     * on that axis.
     */
    private static final float BASE_OFFSET = 0.0f;

    /**
     * Finger count kept by onTouchEvent and passed to the detector.
     */
    private int mPointerSize = 0;


    /**
     * 缩放事件
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Scale callbacks go only to the selected vessel, tagged as begin, scale or end.
        if(isSelect) {
            ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
            return vessels.get(mSelectPosition).dispatchScaleEvent(detector, Type.SCALE);
        }
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {

        if(isSelect) {
            ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
            return vessels.get(mSelectPosition).dispatchScaleEvent(detector, Type.SCALE_BEGIN);
        }
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if(isSelect) {
            ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
            vessels.get(mSelectPosition).dispatchScaleEvent(detector, Type.SCALE_END);
        }
    }

    /**
     * Any change of drawing order from a vessel only needs a redraw.
     */
    @Override
    public void onDrawOrder(int order) {
        invalidate();
    }

    @Override
    public void onUpdateSelectPosition(int position) {
        ArrayList<Vessel> vessels = TemplateHelper.getInstance().getVessels();
        // Out-of-range positions are ignored and leave the earlier selection in place.
        if (position < 0 || position >= vessels.size()) return;
        isSelect = true;
        mSelectPosition = position;

    }

    @Override
    public void onClearSelectState() {
        isSelect = false;
        mSelectPosition = -1;
    }

    @Override
    public void onUpdateClickPosition(int clickPosition) {
        // The position is recorded even without a listener; -1 fires onCancelEdit, and any other
        // value fires onEditPicture.
        mClickPosition = clickPosition;
        if(clickPosition == -1){
            if(mEditPicListener != null)
            mEditPicListener.onCancelEdit();
        }else{
            if(mEditPicListener != null)
            mEditPicListener.onEditPicture();
        }
    }

    @Override
    public void onSwapTwoVessels() {
        // Swap and border-move events are forwarded only when a listener is set.
        if(mSwapListener != null){
            mSwapListener.onSwap();
        }
    }

    @Override
    public void onBorderMoved() {
        if(mBorderMovedListener != null){
            mBorderMovedListener.onMove();
        }
    }

    /**
     * 点单击图片事件的监听
     */
    public interface EditPicListener{

        /**
         * 编辑状态被打开
         */
        void onEditPicture();

        /**
         * 编辑状态关闭
         */
        void onCancelEdit();
    }



    /**
     * 两图片交换事件的监听
     */
    public interface SwapListener{

        /**
         * 两图片交换
         */
        void onSwap();

    }

    /**
     * 边框拖动事件的监听
     */
    public interface BorderMovedListener{

        /**
         * 边框拖动
         */
        void onMove();

    }

}
