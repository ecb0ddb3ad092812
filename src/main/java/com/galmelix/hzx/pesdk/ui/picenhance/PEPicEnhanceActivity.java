/*
 * Shows one image and hosts the enhance panels that edit it. The image is read from the "srcPath"
 * intent extra on a worker pool and then shown in a CutImageView, which takes its flips, rotation
 * and rectangle from a PicEditBean extra. At the same time, max shadow and max highlight bitmaps
 * are computed into static Consts fields. One of two fragments sits in a shared container, and
 * mBackFlag decides whether back closes the screen or returns from the single panel to the
 * overview. Enhance settings gather in enhanceBeans, one entry per enhance type.
 */
package com.galmelix.hzx.pesdk.ui.picenhance;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galmelix.hzx.pesdk.R;

import com.galmelix.hzx.pesdk.bean.EnhanceBean;
import com.galmelix.hzx.pesdk.bean.PicEditBean;
import com.galmelix.hzx.pesdk.core.base.PEBaseActivity;
import com.galmelix.hzx.pesdk.ui.picenhance.constants.Consts;
import com.galmelix.hzx.pesdk.ui.picenhance.fragment.AllEnhanceFragment;
import com.galmelix.hzx.pesdk.ui.picenhance.fragment.SingleEnhanceFragment;
import com.galmelix.hzx.pesdk.ui.picenhance.tools.Enhancer;
import com.galmelix.hzx.pesdk.utils.FileUtil;
import com.galmelix.hzx.pesdk.view.CutImageView;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PEPicEnhanceActivity extends PEBaseActivity implements IActivityOperator {

    private CutImageView iv0_display;

    private FragmentManager mFragmentManager;
    private Fragment mAllEnhanceFragment;
    private Fragment mSingleEnhanceFragment;

    private Bitmap srcBitmap;

    private int[] srcPixels;
    private int[] maxPixels;

    private int listPosition;

    private int seekBarInitialProgress;

    private boolean hasOperation;

    private ThreadPoolExecutor mThreadPoolExecutor;

    private ArrayList<EnhanceBean> enhanceBeans;

    public int mBackFlag = 0;

    public PEPicEnhanceActivity() {
        enhanceBeans = new ArrayList<>();
        // The queue is unbounded, so extra tasks wait in it instead of starting a third thread,
        // and at most two tasks run at once. The outer load task holds one thread while the two
        // tasks it submits share the other.
        mThreadPoolExecutor = new ThreadPoolExecutor(2, 3, 1, TimeUnit.MINUTES, new LinkedBlockingDeque<Runnable>());
        // With core timeout allowed, even the two core threads exit after one idle minute, so an
        // unused pool keeps no threads.
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    public void initField() {

        // Settings passed in by the caller seed the list. If the extra is missing, the list starts
        // empty.
        ArrayList<EnhanceBean> extras = getIntent().getParcelableArrayListExtra("ENHANCE_BEANS");
        if (extras != null)
            enhanceBeans.addAll(extras);

        iv0_display = (CutImageView) findViewById(R.id.activity_picEnhance_iv0);

        mFragmentManager = getSupportFragmentManager();

        // The overview panel is added at once, before the image has loaded.
        addAllEnhanceFragment();

        // The dialog stays up until the UI-thread step below has set the bitmap and calls
        // hideDialog.
        showDialog();

        // Load the source image off the UI thread, then precompute the shadow/highlight maxima in parallel
        mThreadPoolExecutor.execute( new Runnable() {
            @Override
            public void run() {
                srcBitmap = FileUtil.getBitmap( getIntent().getStringExtra( "srcPath" ) );
                // Both arrays hold one ARGB int per pixel in row-major order. For example, a
                // 400x300 image gives 120000 entries each.
                srcPixels = new int[ srcBitmap.getHeight() * srcBitmap.getWidth() ];
                maxPixels = new int[ srcBitmap.getHeight() * srcBitmap.getWidth() ];
                srcBitmap.getPixels( srcPixels, 0, srcBitmap.getWidth(), 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight() );

                // Each result is written to Consts only when its task finishes. Nothing here waits
                // for either one, so the screen becomes usable before they are ready.
                mThreadPoolExecutor.execute( new Runnable() {
                    @Override
                    public void run() {
                        Consts.maxShadowBitmap = Enhancer.getMaxShadow( srcBitmap, srcPixels, maxPixels );
                    }
                } );

                mThreadPoolExecutor.execute( new Runnable() {
                    @Override
                    public void run() {
                        Consts.maxHighLightBitmap = Enhancer.getMaxHighlight(srcBitmap, srcPixels, maxPixels );
                    }
                } );

                // View changes must run on the main thread. This step is posted right after the
                // two tasks are queued, not after they finish.
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        PicEditBean picEditBean = getIntent().getParcelableExtra( "PIC_EDIT_BEAN" );
                        iv0_display.setBitmap( srcBitmap );
                        iv0_display.setFlipX( picEditBean.getFlipX() );
                        iv0_display.setFlipY( picEditBean.getFlipY() );
                        iv0_display.setRotate( picEditBean.getRotate() );
                        iv0_display.updateRect( picEditBean.getLeft()
                                , picEditBean.getTop()
                                , picEditBean.getRight()
                                , picEditBean.getBottom() );
                        // Called last, once the bitmap, flips, rotation and rectangle have all
                        // been set.
                        iv0_display.resetMatrix();

                        hideDialog();
                    }
                } );
            }
        } );

    }

    @Override
    protected void initConfigBeforeLayout() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.pe_activity_picenhance;
    }

    @Override
    protected void initContentView() {
        initField();
    }

    @Override
    public void onBackPressed() {
        // Flag 0 closes the screen. Flag 1 leaves the single panel for the overview and resets the
        // flag to 0. Any other value makes back do nothing.
        switch ( mBackFlag ){
            case 0:
                finish();
                break;
            case 1:
                // Replaces whatever preview the single panel last set with the stored source
                // bitmap.
                setImage( srcBitmap );
                removeSingleEnhanceFragment();
                addAllEnhanceFragment();
                mBackFlag = 0;
                break;
        }

    }



    @Override
    public Bitmap getSourceBitmap() {
        return srcBitmap;
    }

    @Override
    public int getListPosition() {
        return listPosition;
    }

    @Override
    public void setListPosition( int listPosition ) {
        this.listPosition = listPosition;
    }

    @Override
    public void setImage( Bitmap bitmap ) {
        iv0_display.setBitmap( bitmap );

    }

    @Override
    public void setSourceBitmap( Bitmap srcBitmap ) {
        // onBackPressed restores whichever bitmap was stored here last.
        this.srcBitmap = srcBitmap;
    }

    @Override
    public void setSeekBarInitialProgress( int p ) {
        seekBarInitialProgress = p;
    }

    @Override
    public int getSeekBarInitialProgress() {
        return seekBarInitialProgress;
    }

    @Override
    public void setHasOperation( boolean hasOperation ) {
        this.hasOperation = hasOperation;
    }

    @Override
    public boolean getHasOperation() {
        return hasOperation;
    }

    @Override
    public void addAllEnhanceFragment() {
        // Each call creates a new fragment instance; the old reference is dropped.
        mAllEnhanceFragment = new AllEnhanceFragment();
        mFragmentManager.beginTransaction().add(R.id.activity_picEnhance_fl1, mAllEnhanceFragment ).commit();
    }

    @Override
    public void removeAllEnhanceFragment() {
        // The fragment is removed and then detached in the same transaction.
        mFragmentManager.beginTransaction().remove(mAllEnhanceFragment ).detach( mAllEnhanceFragment ).commit();
    }

    @Override
    public void addSingleEnhanceFragment() {
        mSingleEnhanceFragment = new SingleEnhanceFragment();
        // replace removes every fragment currently in the container, including the overview panel,
        // before adding the new one.
        mFragmentManager.beginTransaction().replace(R.id.activity_picEnhance_fl1, mSingleEnhanceFragment ).commit();
    }

    @Override
    public void removeSingleEnhanceFragment() {
        mFragmentManager.beginTransaction().remove( mSingleEnhanceFragment ).detach( mSingleEnhanceFragment ).commit();
    }

    @Override
    public void setBackFlag( int mBackFlag ) {
        this.mBackFlag = mBackFlag;
    }

    @Override
    public ArrayList<EnhanceBean> getEnhanceBeans() {
        // Returns the live list, so callers' changes affect the settings kept here.
        return enhanceBeans;
    }

    /**
     * Inserts or updates by type: enhance types are compared with ==, and a match only has its
     * progress overwritten. For example, a list holding type 3 at 20 that receives type 3 at 50
     * ends with that entry at 50 and the same size.
     */
    @Override
    public void addFilterBean( EnhanceBean filterBean ) {

        boolean isExist = false;

        for (EnhanceBean bean : enhanceBeans) {
            if (bean.getEnhanceType() == filterBean.getEnhanceType()) {//此滤镜已经存在，直接设置进度
                bean.setFilterProgress( filterBean.getFilterProgress() );
                isExist = true;
                break;
            }
        }

        if( !isExist ){//此滤镜类型不存在，增加此类型的滤镜
            enhanceBeans.add( filterBean );
        }

    }
}
