/*
 * Lets the user stretch an image's aspect ratio with a slider and returns the result to the
 * calling screen. The image path arrives as the "bitmap_path" extra and is decoded once into
 * curBitmap, which stays the source of every adjustment, so changes never compound. Each slider
 * move copies curBitmap's pixels and passes them to Processing.adjustRatio on a new thread. A
 * main-thread handler then turns the result into a bitmap, shows it and stores it as lastBitmap.
 * Confirming saves lastBitmap and returns its path with result code 4099, and cancelling returns
 * an empty path with the same code.
 */
package com.galmelix.hzx.pesdk.ui.procedure;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.BOEAIBD.imgProcessing.Processing;
import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.base.PEBaseActivity;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.utils.FileUtil;
import com.galmelix.hzx.pesdk.utils.FloatUtil;
import com.galmelix.hzx.pesdk.view.crop.RotateBitmap;

public class PEAspectRatioActivity extends PEBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private final String TAG = "PEAspectRatioActivity";
    private int flag = 0;
    /**
     * Slider position of the most recently started adjustment. It starts at 50 to match the
     * slider's initial, neutral value, and handleMessage compares it with the live position to
     * catch moves ignored while busy.
     */
    private int lastProgress = 50;
    private Bitmap bmp = null;
    private Bitmap bmp1 = null;
    private int refreshFlag = 1;
    private int displapFlag = 0;

    private static Context Context;

    private ImageView cancelIV;
    private ImageView sureIV;
    private ImageView ctrImgV;//中间图像
    private Bitmap curBitmap; //当前图像
    private Bitmap lastBitmap; //处理后的图像
    private ImageView btnBack;
    private SeekBar briBar;
    private LinearLayout mProgressBar; // 图像处理进度条
    private TextView mProportionTv; // 长宽比
    /**
     * Height divided by width: a 1920-wide, 1080-tall image gives 0.5625, shown as two decimals
     * via FloatUtil.transform.
     */
    private float mProportion; // 长宽比

    private RotateBitmap rotateBitmap;
    /**
     * Shared by the worker thread and the handler: it is filled from curBitmap, passed to
     * adjustRatio as both input and output, and read back by handleMessage.
     */
    private int[] pixels;//用于存放图像点信息
    /**
     * Two entries written by adjustRatio; handleMessage uses size[1] as the new width and size[0]
     * as the new height.
     */
    private int[] size;//处理后图像的尺寸

    Bitmap newBmp1;
    private long mStart;
    private long mEnd;

    @Override
    protected void initConfigBeforeLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pe_activity_setting;
    }

    @Override
    protected void initContentView() {
        initView();
    }

    public static Context getContext() {
        return Context;
    }

    private void initView() {
        cancelIV = (ImageView) findViewById(R.id.btn_cancel);
        sureIV = (ImageView) findViewById(R.id.btn_sure);
        ctrImgV = (ImageView) findViewById(R.id.iv_imgctr);
        btnBack = (ImageView) findViewById(R.id.btn_back);
        briBar = (SeekBar) findViewById(R.id.bri_seek);
        mProgressBar = (LinearLayout) findViewById(R.id.pb_progress);
        mProportionTv = (TextView) findViewById(R.id.proportion);
        //设置SeekBar拖动条
        briBar.setMax(100);
        briBar.setProgress(50);
        briBar.setOnSeekBarChangeListener(this);

        cancelIV.setOnClickListener(this);
        sureIV.setOnClickListener(this);
        ctrImgV.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        try {
            // lastBitmap starts as the original, so confirming before any adjustment finishes
            // saves the unchanged image. If loading throws, the exception is only printed,
            // curBitmap stays null and slider moves do nothing.
            curBitmap = FileUtil.getBitmap(getIntent().getStringExtra("bitmap_path"));
            lastBitmap = curBitmap;
            if (curBitmap != null) {
                ctrImgV.setImageBitmap(curBitmap);
                int width = curBitmap.getWidth();
                int height = curBitmap.getHeight();
                mProportion = (float) height / width;
                mProportionTv.setText(FloatUtil.transform(2, mProportion));
                PELog.i("Bitmap's width=" + width + ",height=" + height + ",proportion=" + mProportion);
            } else {
                PELog.i("curBitmap=null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_sure) {
            // 确定
            mProgressBar.setVisibility(View.VISIBLE);
            Intent intent = getIntent();
            // lastBitmap holds the newest finished adjustment, or the original if none has
            // completed.
            String path = FileUtil.saveBitmap(this, lastBitmap, true);
            intent.putExtra("bitmap_path", path);
            setResult(4099, intent);
            mProgressBar.setVisibility(View.INVISIBLE);
            finish();
        } else if (viewId == R.id.btn_back) {
            // 返回
            finish();
        } else if (viewId == R.id.btn_cancel) {
            // 取消
            Intent intent2 = getIntent();
            // An empty path tells the caller nothing changed, since confirm and cancel share
            // result code 4099.
            intent2.putExtra("bitmap_path", "");
            setResult(4099, intent2);
            finish();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // flag works as a busy guard. While a background adjustment is running, further slider
        // changes are not queued; only handleMessage clears it, then processes the latest position.
        if (flag == 1 || curBitmap == null) {
            PELog.i("curBitmap=null.");
        } else {
            flag = 1;
            lastProgress = i;
            // Maps progress 0..100 onto -1..1, so 50 gives 0, 75 gives 0.5 and 0 gives -1.
            final float adjRatio = (float)(i - 50) / 50;
            // Three ints per source pixel are allocated; getPixels fills the first width*height of
            // them.
            pixels = new int[curBitmap.getHeight() * curBitmap.getWidth() * 3];
            size = new int[2];
            curBitmap.getPixels(pixels, 0, curBitmap.getWidth(), 0, 0, curBitmap.getWidth(), curBitmap.getHeight());

            Runnable processRunnable = new Runnable() {
                @Override
                public void run() {
                    PELog.i("run: 缩放开始");
                    long start = System.currentTimeMillis(); //获取开始时间
                    // Runs off the main thread, so views must not be touched here; results land in
                    // pixels and size.
                    Processing.adjustRatio(pixels, curBitmap.getWidth(), curBitmap.getHeight(), adjRatio, pixels, size);
                    long end = System.currentTimeMillis();//获取结束时间
                    PELog.e("图形横纵比调整耗时：" + (end - start) + "ms"); //输出程序运行时间
                    PELog.i("run: 缩放结束");

                    Message msg = new Message();
                    PELog.i("in new thread after msg." + Thread.currentThread().getName());
                    msg.what = 0;
                    // The handler was created with the activity on the main thread, so
                    // handleMessage runs where the views may be updated.
                    handler.sendMessage(msg);
                }
            };
            Thread processThread = new Thread(processRunnable);
            processThread.start();

            PELog.i("curBitmap!=null.");
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int nCount = msg.what;
            // A fresh bitmap per result, so the one shown earlier is never rewritten while on
            // screen.
            newBmp1 = Bitmap.createBitmap(size[1], size[0], Bitmap.Config.ARGB_8888);
            PELog.d("width:" + size[0] + ",height:" + size[1] + ",pixels size:" + pixels.length + ",size 0 is" + size[0]);
            PELog.i("run: 设置像素开始");
            newBmp1.setPixels(pixels, 0, newBmp1.getWidth(), 0, 0, newBmp1.getWidth(), newBmp1.getHeight());
            PELog.i("run: 设置像素结束");

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(5);
            paint.setTextSize(80);
            paint.setColor(Color.BLUE);
            Canvas canvas = new Canvas(newBmp1);
            canvas.drawBitmap(newBmp1, 0, 0, paint);

            PELog.i("in refresh handleMessage.");
            ctrImgV.setImageBitmap(newBmp1);
            // curBitmap is left alone, so the next adjustment again starts from the original
            // image.
            lastBitmap = newBmp1;
            PELog.i("in handler handleMessage.");
            // Cleared before the check below so the re-entrant onProgressChanged call is not
            // rejected as busy.
            flag = 0;
            refreshFlag = 0;
            int width = newBmp1.getWidth();
            int height = newBmp1.getHeight();
            mProportion = (float) height / width;
            mProportionTv.setText(FloatUtil.transform(2, mProportion));
            // Picks up moves made while busy: if processing started at 60 and the user dragged to
            // 80 meanwhile, the image is adjusted again for 80.
            if (briBar.getProgress() != lastProgress) {
                onProgressChanged(briBar, briBar.getProgress(), false);
            }
        }
    };

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
