/*
 * Edits one adjustment, chosen by list position, and previews it live. It reads the host's source
 * bitmap into a pixel array once, and renders a new result on a single worker thread each time the
 * seekbar is released. A copy of each render goes back through a Handler to setImage. Cancel shows
 * the untouched source again, while confirm waits behind any pending render before it commits.
 * Confirm stores the result as the new source, records the filter type and progress, and swaps
 * back to the list fragment. mProgress, resultBitmap, resultPixels and filterType are shared
 * between the main thread and the worker.
 */
package com.galmelix.hzx.pesdk.ui.picenhance.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmelix.hzx.pesdk.R;

import com.galmelix.hzx.pesdk.bean.EnhanceBean;
import com.galmelix.hzx.pesdk.core.base.PEBaseFragment;
import com.galmelix.hzx.pesdk.ui.picenhance.IActivityOperator;
import com.galmelix.hzx.pesdk.ui.picenhance.constants.Consts;
import com.galmelix.hzx.pesdk.ui.picenhance.tools.EnhanceStyle;
import com.galmelix.hzx.pesdk.ui.picenhance.tools.Enhancer;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SingleEnhanceFragment extends PEBaseFragment implements View.OnClickListener {

    private IActivityOperator mActivityOperator;
    private String[] enhanceName;

    private ImageView iv0, iv1;
    private TextView tv0, tv1,tv2;
    private SeekBar sb0;
    /**
     * Written on the main thread by the seekbar. Worker tasks read it when they run, not when they
     * are queued, so a later drag can change the value a queued render uses.
     */
    private int mProgress;//临时保存当前progress值
    private int seekbarInitialProgress;//进入页面后seekbar初始值
    private Bitmap sourceBitmap;//原始bitmap
    /**
     * Read-only input for the per-pixel enhancers, with width*height entries in row order and a
     * stride of width.
     */
    private int[] sourcePixels;//原始bitmap矩阵像素
    private Bitmap resultBitmap;//渲染bitmap
    private int[] resultPixels;//渲染bitmap矩阵像素
    private Bitmap maxBitmap;//最大效果bitmap

    /**
     * The queue is unbounded, so the pool never grows past its single core thread. Extra tasks wait
     * in the queue and run in order.
     */
    private ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(1, 3, 1, TimeUnit.MINUTES, new LinkedBlockingDeque<>());
    /**
     * A no-argument Handler binds to the looper of the thread that builds this fragment. Message
     * what==1 carries a copy of a finished render.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mActivityOperator.setImage((Bitmap) msg.obj);

            }
        }
    };
    /**
     * Stays -1 until chooseEnhancer has run once. Confirm adds a filter bean only after that.
     */
    private int filterType = -1;

    public void initField() {
        // Indexed by getListPosition(), so it must keep the same order as the list in
        // AllEnhanceFragment.
        enhanceName = new String[]{"亮度", "对比度", "饱和度", "曝光度", "阴影", "高光", "色温"};

        //==================================================================================数据初始化==================================================================================
        sourceBitmap = mActivityOperator.getSourceBitmap();
        // The buffer holds width*height pixels, and getPixels reads the whole bitmap with stride
        // width.
        sourcePixels = new int[sourceBitmap.getHeight() * sourceBitmap.getWidth()];
        sourceBitmap.getPixels(sourcePixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

        // The result has the same size and config and starts with the source pixels, so a confirm
        // before any render stores an unchanged image.
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        resultBitmap.setPixels(sourcePixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // Scratch output buffer passed to the per-pixel enhancers on every render.
        resultPixels = new int[sourceBitmap.getHeight() * sourceBitmap.getWidth()];

        seekbarInitialProgress = mActivityOperator.getSeekBarInitialProgress();
        // Lets the single worker thread end after the one-minute keep-alive when idle. A new task
        // starts a fresh thread.
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);

        //==================================================================================页面初始化==================================================================================
        iv0 = rootView.findViewById(R.id.fragment_singleenhance_iv0);
        iv1 = rootView.findViewById(R.id.fragment_singleenhance_iv1);

        iv0.setOnClickListener(this);
        iv1.setOnClickListener(this);

        tv0 = rootView.findViewById(R.id.fragment_singleenhance_tv0);
        tv0.setText(enhanceName[mActivityOperator.getListPosition()]);

        tv1 = rootView.findViewById(R.id.fragment_singleenhance_tv1);
        // Example: brightness starting at 50 shows "0", and highlight starting at 100 shows "100".
        tv1.setText(convertProgress(seekbarInitialProgress));

        tv2 = rootView.findViewById(R.id.fragment_singleenhance_tv2);
        tv2.setText(enhanceName[mActivityOperator.getListPosition()]);

        sb0 = rootView.findViewById(R.id.fragment_singleenhance_sb0);
        sb0.setProgress(seekbarInitialProgress);//设置初始进度
        // Seeded so that any render or confirm that runs before the first drag reads the starting
        // value.
        mProgress = seekbarInitialProgress;
        sb0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A render runs only when the drag ends, not on every progress change.
                Log.e("yy", "onStopTrackingTouch");
                // AllEnhanceFragment's confirm checks this flag to decide whether to return a
                // result.
                mActivityOperator.setHasOperation(true);
                tv1.setText(convertProgress(mProgress));
                // The task is handed to the executor from the Handler's thread on a later
                // message-loop pass. Tasks then run one at a time in release order.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mThreadPoolExecutor.execute(new Runnable() {
                            @Override
                            public void run() {

                                // Runs on the worker thread. It reads the list position and
                                // mProgress at run time, and it replaces resultBitmap.
                                chooseEnhancer(mActivityOperator.getListPosition(), mProgress);

                                Message msg = mHandler.obtainMessage();
                                msg.what = 1;
                                // An immutable copy is posted, so the preview does not hold the
                                // bitmap that the next render overwrites.
                                msg.obj = resultBitmap.copy(resultBitmap.getConfig(), false);
                                msg.sendToTarget();
                            }
                        });

                    }
                });

            }
        });
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.fragment_singleenhance_iv0) {
            // Shows the original source again and does not call setSourceBitmap, so the pending
            // result is dropped.
            mActivityOperator.setBackFlag(Consts.ACTIVITY_BACK);
            mActivityOperator.setImage(sourceBitmap);
            mActivityOperator.removeSingleEnhanceFragment();
            mActivityOperator.addAllEnhanceFragment();


        } else if (id == R.id.fragment_singleenhance_iv1) {
            // Queued behind any pending render, then run on the handler's thread.
            mThreadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
            mActivityOperator.setBackFlag(Consts.ACTIVITY_BACK);
            // Passes the resultBitmap field itself as the new source.
            mActivityOperator.setSourceBitmap(resultBitmap);
            mActivityOperator.removeSingleEnhanceFragment();
            mActivityOperator.addAllEnhanceFragment();
            // Example: a brightness drag released at 75 records type brightness with progress 75,
            // which AllEnhanceFragment later restores as the seekbar start.
            if (filterType != -1) {
                EnhanceBean enhanceBean = new EnhanceBean();
                enhanceBean.setEnhanceType(filterType);
                enhanceBean.setFilterProgress(mProgress);
                mActivityOperator.addFilterBean(enhanceBean);
            }
                        }
                    });
                }
            });

        }

    }

    /**
     * Maps the list position to an EnhanceStyle, records that style's value in filterType, and
     * replaces resultBitmap with Enhancer's output. The per-pixel styles read sourcePixels and
     * write resultPixels. Shadow and highlight instead blend the source with the matching Consts
     * bitmap at enhanceValue.
     */
    public void chooseEnhancer(Integer listPosition, int enhanceValue) {


        // A null style would throw NullPointerException at this enum switch. A style with no case
        // here leaves filterType and resultBitmap unchanged.
        switch (EnhanceStyle.getStyleByValue(listPosition)) {

            case brightness:
                filterType = EnhanceStyle.getStyleByValue(listPosition).getValue();
                resultBitmap = Enhancer.changeBrightness(sourceBitmap, resultBitmap, sourcePixels, resultPixels, enhanceValue);
                break;
            case contrast:
                filterType = EnhanceStyle.getStyleByValue(listPosition).getValue();
                resultBitmap = Enhancer.changeContrast(sourceBitmap, resultBitmap, sourcePixels, resultPixels, enhanceValue);
                break;
            case saturation:
                filterType = EnhanceStyle.getStyleByValue(listPosition).getValue();
                resultBitmap = Enhancer.changeSaturation(sourceBitmap, resultBitmap, sourcePixels, resultPixels, enhanceValue);
                break;
            case exposure:
                filterType = EnhanceStyle.getStyleByValue(listPosition).getValue();
                resultBitmap = Enhancer.changeExposure(sourceBitmap, resultBitmap, sourcePixels, resultPixels, enhanceValue);
                break;
            case shadow:
                filterType = EnhanceStyle.getStyleByValue(listPosition).getValue();
                resultBitmap = Enhancer.blendBitmap_shadow(sourceBitmap, resultBitmap, Consts.maxShadowBitmap, enhanceValue);
                break;
            case highlight:
                filterType = EnhanceStyle.getStyleByValue(listPosition).getValue();
                resultBitmap = Enhancer.blendBitmap_highLight(sourceBitmap, resultBitmap, Consts.maxHighLightBitmap, enhanceValue);
                break;

            case colorTemperature:
                filterType = EnhanceStyle.getStyleByValue(listPosition).getValue();
                resultBitmap = Enhancer.changeColorTemperature(sourceBitmap, resultBitmap, sourcePixels, resultPixels, enhanceValue);
                break;
        }
    }


    //将seekbar进度转换为显示的数值
    private String convertProgress(int progress) {

        // Stays null for any style not listed below.
        String result = null;
        switch (EnhanceStyle.getStyleByValue(mActivityOperator.getListPosition())) {

            case brightness:
            case contrast:
            case saturation:
            case exposure:
            case colorTemperature:
                // Centred scale where 50 shows 0, so a progress of 30 shows "-20" and 80 shows
                // "30".
                result = String.valueOf(progress - 50);
                break;
            case shadow:
            case highlight:
                // Shadow and highlight show the raw progress, for example 40 shows "40".
                result = String.valueOf(progress);
        }

        return result;
    }

    @Override
    protected void initConfigBeforeLayout() {
        // Throws ClassCastException if the host activity does not implement IActivityOperator.
        mActivityOperator = (IActivityOperator) getActivity();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pe_fragment_singleenhance;
    }

    @Override
    protected void initContentView() {
        initField();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("yy", "Single_onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("yy", "Single_onDestroyView");
    }

}
