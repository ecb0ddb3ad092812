/*
 * Lets the user adjust four corners on an image and hands the straightened result on. The source
 * path comes in as the srcPath extra. startCrop copies the bitmap's pixels and runs
 * Processing.getImageVertex on a background thread, which fills the shared pointArray and line
 * arrays, then posts message 0. The main-thread handler uses those arrays to build the
 * HighlightView overlay. On confirm, onClick flattens the overlay's corners, runs
 * Processing.distortionProcess, saves the output and starts PEAspectRatioActivity, and
 * onActivityResult passes that activity's saved path back to this activity's caller.
 */
package com.galmelix.hzx.pesdk.ui.procedure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.BOEAIBD.imgProcessing.Processing;
import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.base.PEBaseActivity;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.navigator.PEImageEditComponent;
import com.galmelix.hzx.pesdk.utils.FileUtil;
import com.galmelix.hzx.pesdk.view.crop.CropImageView;
import com.galmelix.hzx.pesdk.view.crop.HighlightView;
import com.galmelix.hzx.pesdk.view.crop.ImageViewTouchBase;
import com.galmelix.hzx.pesdk.view.crop.RotateBitmap;

/**
 * 图像矫正（畸变矫正，透视矫正）：边缘识别
 */
public class PEDistorActivity extends PEBaseActivity implements View.OnClickListener {
    private final String TAG = PEDistorActivity.class.getSimpleName();

    private CropImageView imageView;
    private ProgressBar process;
    private ImageView cancelIV, sureIV;
    private ImageView detailV;
    private ImageView btnBack;
    private Uri sourceUri;
    /**
     * Loaded once by loadInput with rotation 0; it stays null when loading throws, which makes
     * initContentView finish the activity.
     */
    private RotateBitmap rotateBitmap;
    /**
     * Built in startCrop as a centered square and turned into the overlay's drawn rectangle by the
     * handler via computeLayout.
     */
    private Rect cropRect; // 选框的位置
    private Rect imageRect; // rotateBitmap的相对大小和位置
    private HighlightView cropView;
    /**
     * Row-major copy of the whole bitmap with stride equal to its width, filled in startCrop and
     * read by the detection thread.
     */
    private int[] pixels;
    /**
     * Four corners as x,y pairs in indices 0 to 7, written by the detection thread and read by the
     * handler only after message 0 arrives.
     */
    private int[] pointArray;
    /**
     * Filled by detection in groups of four ints; cutLineArray trims it before it is handed to the
     * overlay.
     */
    private int[] verLineArray;
    private int[] horLineArray;
    /**
     * Overlay created in startCrop and set up in the handler; cropView is later read back from
     * imageView.highlightViews for onClick.
     */
    private HighlightView hv;

    @Override
    protected int getContentLayout() {
        return R.layout.pe_activity_distor;
    }

    /**
     * 在layout之前调用，一般用于设置Activity显示方式，如全屏等
     */
    @Override
    protected void initConfigBeforeLayout() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initContentView() {
        // initView must run first, because startCrop uses the imageView and detailV references it
        // looks up.
        initView();
        loadInput();
        // loadInput swallows its exception, so null here means the image could not be read.
        if (rotateBitmap == null) {
            PELog.i("rotateBitmap = null");
            finish();
            return;
        }
        try {
            startCrop();
        } catch (Exception e) {
            PELog.e("Exception =" + e);
            e.printStackTrace();
        }
    }

    private void initView() {
        cancelIV = (ImageView) findViewById(R.id.btn_cancel);
        sureIV = (ImageView) findViewById(R.id.btn_sure);
        detailV = (ImageView) findViewById(R.id.partImage);
        btnBack = (ImageView) findViewById(R.id.btn_back);

        process = (ProgressBar) findViewById(R.id.pb_progress);
        detailV.setVisibility(View.INVISIBLE);
        cancelIV.setOnClickListener(this);
        sureIV.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        imageView = (CropImageView) findViewById(R.id.crop_image);
        imageView.context = this;
        // Bitmaps the view hands to this recycler are recycled at once, so nothing may keep
        // drawing them afterwards.
        imageView.setRecycler(new ImageViewTouchBase.Recycler() {
            @Override
            public void recycle(Bitmap b) {
                b.recycle();
                System.gc();
            }
        });
    }

    /**
     * 按每4个为一组，截掉第一个全0组及其后的数据；第一组即为全0时返回null。
     * 例如 {1,5,8,6,0,0,0,0} 修剪为 {1,5,8,6}
     */
    private int[] cutLineArray(int[] array) {
        // Integer division ignores a trailing partial group, and the 200-element arrays used here
        // give 50 groups; if no group is all zero, the same array comes back unchanged.
        int line = array.length / 4;
        int i, j;
        for (i = 0; i < line; i++) {
            j = i * 4;
            if (array[j] == 0 && array[j + 1] == 0 && array[j + 2] == 0 && array[j + 3] == 0) {
                if (i == 0)
                    return null;

                // j is the index where the first zero group starts, so exactly the complete groups
                // before it are kept; a zero group at i = 2 gives j = 8, and 8 ints are copied.
                int[] newArr = new int[j];
                System.arraycopy(array, 0, newArr, 0, j);
                return newArr;
            }
        }
        return array;
    }


    /**
     * 边缘识别：自动生成选框（选框边长为图片短边的4/5）
     */
    private void startCrop() {
        if (isFinishing())
            return;

        imageView.setImageRotateBitmapResetBase(rotateBitmap, true);
        hv = new HighlightView(imageView);

        hv.setPartImageView(detailV, rotateBitmap);
        final int imageWidth = rotateBitmap.getWidth();
        final int imageHeight = rotateBitmap.getHeight();
        PELog.i("RotateBitmap w=" + imageWidth + ",h=" + imageHeight + ",vw=" + imageView.getWidth() + ",vh=" + imageView.getHeight());

        imageRect = new Rect(0, 0, imageWidth, imageHeight); /* Rect(left,top,right,bottom) */
        // Make the default size about 4/5 of the shorter side of the image Rect
        int cropWidth = Math.min(imageWidth, imageHeight) * 4 / 5;
        @SuppressWarnings("SuspiciousNameCombination")
        final int cropHeight = cropWidth;
        int x = (imageWidth - cropWidth) / 2;
        int y = (imageHeight - cropHeight) / 2;
        cropRect = new Rect(x, y, x + cropWidth, y + cropHeight); /* Rect(left,top,right,bottom) */

        final Bitmap btmap = rotateBitmap.getBitmap();
        pixels = new int[btmap.getHeight() * btmap.getWidth()];
        // The pixels are copied on the main thread before the worker starts, so the worker reads
        // only these arrays and the bitmap's size.
        btmap.getPixels(pixels, 0, btmap.getWidth(), 0, 0, btmap.getWidth(), btmap.getHeight());
        pointArray = new int[8];
        // Fresh int arrays start zero-filled, so groups that detection leaves untouched read as
        // all zero for cutLineArray.
        verLineArray = new int[200];
        horLineArray = new int[200];

        new Thread() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                // This blocking native call runs off the main thread and writes its results into
                // the three output arrays in place.
                Processing.getImageVertex(pixels, btmap.getWidth(), btmap.getHeight(), pointArray, verLineArray, horLineArray);
                PELog.e("识别轮廓耗时：" + (System.currentTimeMillis() - time) + "ms");
                Message message = new Message();
                message.what = 0;
                // what = 0 is the only code the handler acts on, and it tells the handler that the
                // arrays are filled.
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * A no-argument Handler binds to the looper of the creating thread, here the UI thread, so
     * handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("ConstantConditions")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // pointArray entries are paired in order: indices 0 and 1 form the first corner, 2
                // and 3 the second, and so on.
                Point[] vertexs = new Point[4];
                vertexs[0] = new Point(pointArray[0], pointArray[1]);
                vertexs[1] = new Point(pointArray[2], pointArray[3]);
                vertexs[2] = new Point(pointArray[4], pointArray[5]);
                vertexs[3] = new Point(pointArray[6], pointArray[7]);

                PELog.i(pointArray[0] + "---" + pointArray[1]);
                PELog.i(pointArray[2] + "---" + pointArray[3]);
                PELog.i(pointArray[4] + "---" + pointArray[5]);
                PELog.i(pointArray[6] + "---" + pointArray[7]);

                // Either trimmed line array is null when its first group is all zero.
                hv.setup(imageView.getUnRotatedMatrix(), imageRect, vertexs, cutLineArray(verLineArray), cutLineArray(horLineArray), true);
                hv.drawRect = hv.computeLayout(cropRect);
                imageView.add(hv);
                int number = imageView.highlightViews.size();
                PELog.i("包含的view数量为：" + number);
                // Focus is set and the progress bar hidden only when exactly one overlay is
                // present.
                if (number == 1) {
                    cropView = imageView.highlightViews.get(0);
                    if (cropView != null) {
                        cropView.setFocus(true);
                    }
                    imageView.invalidate();
                    process.setVisibility(View.INVISIBLE);
                }

                PELog.i(TAG + "  startCrop end!");
            }
        }
    };


    private void loadInput() {
        try {
            rotateBitmap = new RotateBitmap(FileUtil.getBitmap(getIntent().getStringExtra("srcPath")), 0);
        } catch (Exception e) {
            PELog.e("get bitmap e: " + e);
        }
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_sure) {
            process.setVisibility(View.VISIBLE);
            PELog.i("begin distortionProcess!");
            // cropView is set only after the handler has added the single overlay, so a tap before
            // detection finishes goes no further.
            if (cropView == null)
                return;
            Point[] vertexPoint = cropView.computeCropVertext();

            for (int i = 0; i < vertexPoint.length; i++) {
                PELog.i("Vertex " + i + ",x=" + vertexPoint[i].x + ",y=" + vertexPoint[i].y);
            }

            final Bitmap btmap = rotateBitmap.getBitmap();
            // distortionProcess gets this array as both input and output, and the result is read
            // back from its start.
            int[] pixels = new int[btmap.getHeight() * btmap.getWidth()];
            btmap.getPixels(pixels, 0, btmap.getWidth(), 0, 0, btmap.getWidth(), btmap.getHeight());
            int vertexBuf[] = new int[8];
            // Receives the output size: index 0 is the height and index 1 the width, as
            // createBitmap uses them below.
            int retImag[] = new int[2];

            vertexBuf[0] = vertexPoint[0].x;
            vertexBuf[1] = vertexPoint[0].y;

            vertexBuf[2] = vertexPoint[1].x;
            vertexBuf[3] = vertexPoint[1].y;

            vertexBuf[4] = vertexPoint[2].x;
            vertexBuf[5] = vertexPoint[2].y;

            vertexBuf[6] = vertexPoint[3].x;
            vertexBuf[7] = vertexPoint[3].y;

            long time = System.currentTimeMillis();
            // The first highlight view's moveFlag is passed to the native routine as 1 or 0.
            int isMove = imageView.highlightViews.get(0).moveFlag ? 1 : 0;

            int ret = Processing.distortionProcess(pixels, btmap.getWidth(), btmap.getHeight(), vertexBuf, pixels, retImag, isMove);

            PELog.i("end distortionProcess!new Imagew=" + retImag[1] + ",ImageH=" + retImag[0] + ",ret=" + ret);

            // A return of 0 means the corners were rejected; the overlay stays so the user can
            // pick the points again.
            if (ret == 0) {
                Toast.makeText(this, "点位置出错，请重新选择!", Toast.LENGTH_SHORT).show();
                process.setVisibility(View.INVISIBLE);
                return;
            }

            // setPixels reads width*height ints from pixels, with stride equal to the output
            // width.
            Bitmap outBitmap = Bitmap.createBitmap(retImag[1], retImag[0], Bitmap.Config.ARGB_8888);
            outBitmap.setPixels(pixels, 0, outBitmap.getWidth(), 0, 0, outBitmap.getWidth(), outBitmap.getHeight());
            PELog.e("图形矫正耗时：" + (System.currentTimeMillis() - time) + "ms");

            Intent intent = new Intent(this, PEAspectRatioActivity.class);
            intent.putExtra("bitmap_path", FileUtil.saveBitmap(this, outBitmap, true));
            // 4098 is the request code that onActivityResult checks.
            startActivityForResult(intent, 4098);

            process.setVisibility(View.INVISIBLE);
        }

        if (vId == R.id.btn_cancel || vId == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4098) {
            // Only result code 4099 is handled; any other result leaves this activity open.
            if (resultCode == 4099) {
                String bitmapPath = "";
                if (data != null) {
                    bitmapPath = data.getStringExtra("bitmap_path");
                }
                // An empty path finishes the activity without setting a result here.
                if (!TextUtils.isEmpty(bitmapPath)) {
                    // Reusing the incoming intent returns its original extras, such as srcPath,
                    // together with the new bitmap_path.
                    Intent intent = getIntent();
                    intent.putExtra("bitmap_path", bitmapPath);
                    setResult(PEImageEditComponent.SCANNER_RESULT_CODE, intent);
                }
                finish();
            }
        }
    }
}
