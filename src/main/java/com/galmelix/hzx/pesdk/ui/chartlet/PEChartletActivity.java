/*
 * Lets the user place up to seven stickers over a picture and returns the combined image to the
 * caller. initField decodes the picture named by the srcPath extra on one worker thread. It builds
 * the sticker collections on a second thread, which then posts message 1 so mHandler fills both
 * lists on the main thread. A static counter in Consts caps the stickers added and is reset in
 * onDestroy. On confirm the sticker view gets the picture's on-screen geometry, and its composed
 * bitmap is saved. The saved path is then returned with SCANNER_RESULT_CODE.
 */
package com.galmelix.hzx.pesdk.ui.chartlet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.hzx.pesdk.R;
import com.galmelix.hzx.pesdk.core.base.PEBaseActivity;
import com.galmelix.hzx.pesdk.navigator.PEImageEditComponent;
import com.galmelix.hzx.pesdk.ui.chartlet.adapter.ChartletCollectionsAdapter;
import com.galmelix.hzx.pesdk.ui.chartlet.adapter.ChartletsAdapter;
import com.galmelix.hzx.pesdk.ui.chartlet.bean.ChartletBean;
import com.galmelix.hzx.pesdk.ui.chartlet.bean.ChartletCollectionBean;
import com.galmelix.hzx.pesdk.ui.chartlet.constant.Consts;
import com.galmelix.hzx.pesdk.ui.chartlet.sticker.BitmapStickerIcon;
import com.galmelix.hzx.pesdk.ui.chartlet.sticker.DeleteIconEvent;
import com.galmelix.hzx.pesdk.ui.chartlet.sticker.DrawableSticker;
import com.galmelix.hzx.pesdk.ui.chartlet.sticker.FlipHorizontallyEvent;
import com.galmelix.hzx.pesdk.ui.chartlet.sticker.Sticker;
import com.galmelix.hzx.pesdk.ui.chartlet.sticker.StickerView;
import com.galmelix.hzx.pesdk.ui.chartlet.sticker.ZoomIconEvent;
import com.galmelix.hzx.pesdk.utils.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PEChartletActivity extends PEBaseActivity implements View.OnClickListener {

    /**
     * Drawable resource ids per collection; the produce thread turns each into a ChartletBean
     * tagged with that collection's label.
     */
    private final int[] birthdayIcons = new int[]{
            R.mipmap.pe_birthday_1,
            R.mipmap.pe_birthday_2,
            R.mipmap.pe_birthday_3,
            R.mipmap.pe_birthday_4,
            R.mipmap.pe_birthday_5,
            R.mipmap.pe_birthday_6,
            R.mipmap.pe_birthday_7,
            R.mipmap.pe_birthday_8

    };
    private final int[] foodIcons = new int[]{
            R.mipmap.pe_food_0,
            R.mipmap.pe_food_1,
            R.mipmap.pe_food_2,
            R.mipmap.pe_food_3,
            R.mipmap.pe_food_4,
            R.mipmap.pe_food_5

    };
    private final int[] lookIcons = new int[]{
            R.mipmap.pe_look_0,
            R.mipmap.pe_look_1,
            R.mipmap.pe_look_2,
            R.mipmap.pe_look_3,
            R.mipmap.pe_look_4,
            R.mipmap.pe_look_5,
            R.mipmap.pe_look_6,
            R.mipmap.pe_look_7

    };
    private final int[] weddingIcons = new int[]{
            R.mipmap.pe_wedding_0,
            R.mipmap.pe_wedding_1,
            R.mipmap.pe_wedding_2,
            R.mipmap.pe_wedding_3,
            R.mipmap.pe_wedding_4,
            R.mipmap.pe_wedding_5,
            R.mipmap.pe_wedding_6,
            R.mipmap.pe_wedding_7,
            R.mipmap.pe_wedding_8,
            R.mipmap.pe_wedding_9
    };
    /**
     * rv0 lists the stickers of the current collection and rv1 the collections themselves, per the
     * adapters attached in mHandler.
     */
    private RecyclerView rv0;
    private RecyclerView rv1;
    private ChartletsAdapter mChartletsAdapter;
    private ChartletCollectionsAdapter mChartletCollectionsAdapter;
    private List<ChartletCollectionBean> chartletCollections;
    /**
     * chartlets holds every sticker and is built on the produce thread; tmpChartlets is the
     * filtered subset currently shown in rv0.
     */
    private List<ChartletBean> chartlets;
    private List<ChartletBean> tmpChartlets;
    private StickerView sv0;
    private ImageView iv0;
    private ImageView iv0_cancel;
    private ImageView iv1_confirm;

    //图片真实宽度
    private int mBitmapWidth;
    //图片真实高度
    private int mBitmapHeight;

    /**
     * Scratch array for the nine values of the image view's matrix, reused on each confirm.
     */
    private float[] matrixValues;

    private Thread produceThread;
    private String collectionName;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; message 1 means the sticker data is ready.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            if (msg.what == 1) {
                // The first collection is shown at start; with the order built in the produce
                // thread, that is the one filled from birthdayIcons.
                collectionName = chartletCollections.get(0).getChartletCollectionName();
                tmpChartlets = fetchChartlets(collectionName, chartlets);
                mChartletsAdapter.setData(tmpChartlets);
                mChartletCollectionsAdapter.setData(chartletCollections);
                mChartletsAdapter.setOnceClickListener(new ChartletsAdapter.OnceClickListener() {
                    @Override
                    public void onceClick(int position) {

                        // The check runs before the increment, so at count 6 one more sticker is
                        // placed and the count becomes 7. After that, every click only shows the
                        // toast. Deleting a sticker does not lower the count; it resets only in
                        // onDestroy.
                        if (Consts.operationCount >= 7) {
                            Toast.makeText(PEChartletActivity.this, "最多放置7张贴纸", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Consts.operationCount++;
                        Drawable drawable = getResources().getDrawable(tmpChartlets.get(position).getChartletPicId());
                        sv0.addSticker(new DrawableSticker(drawable), 1);

                    }
                });

                mChartletCollectionsAdapter.setOnceClickListener(new ChartletCollectionsAdapter.OnceClickListener() {
                    @Override
                    public void onceClick(int position) {

                        // Switching collection only refilters the full list; stickers already on
                        // the canvas stay.
                        collectionName = chartletCollections.get(position).getChartletCollectionName();
                        tmpChartlets = fetchChartlets(collectionName, chartlets);
                        mChartletsAdapter.setData(tmpChartlets);
                    }
                });

                // Adapters are attached only once the data exists, so both lists stay empty until
                // the produce thread finishes.
                rv1.setAdapter(mChartletCollectionsAdapter);
                rv0.setAdapter(mChartletsAdapter);
            }
        }
    };

    @Override
    protected void initConfigBeforeLayout() {

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getContentLayout() {

        return R.layout.pe_activity_chartlet;
    }

    @Override
    protected void initContentView() {

        initField();
    }

    /**
     * Sets up views and listeners on the main thread and starts two worker threads; the dialog
     * shown here is hidden once the picture is set on iv0.
     */
    public void initField() {

        matrixValues = new float[9];

        rv0 = findViewById(R.id.activity_chartlet_rv0);
        rv1 = findViewById(R.id.activity_chartlet_rv1);
        sv0 = findViewById(R.id.activity_chartlet_sv0);
        iv0 = findViewById(R.id.activity_chartlet_iv0);

        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding runs off the main thread; only the view update is posted back to it.
                final Bitmap bmp = FileUtil.getBitmap(getIntent().getStringExtra("srcPath"));
                PEChartletActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        iv0.setImageDrawable(new BitmapDrawable(bmp));
                        hideDialog();
                    }
                });
                // The real picture size is stored after the view update is posted and is read by
                // setStickerCrop when confirm is pressed.
                mBitmapWidth = bmp.getWidth();
                mBitmapHeight = bmp.getHeight();
            }
        }).start();

        iv0.bringToFront();

        iv0_cancel = findViewById(R.id.activity_chartlet_cancel);
        iv1_confirm = findViewById(R.id.activity_chartlet_confirm);

        iv0_cancel.setOnClickListener(this);
        iv1_confirm.setOnClickListener(this);

        mChartletsAdapter = new ChartletsAdapter(this);
        mChartletCollectionsAdapter = new ChartletCollectionsAdapter(this);

        rv0.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The three icons, with their events, delete, scale and mirror the selected sticker.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.pe_sticker_delete),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.pe_sticker_scale),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.pe_sticker_mirror),
                1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        sv0.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        sv0.setBackgroundColor(Color.BLACK);
        sv0.setLocked(false);
        sv0.setConstrained(true);
        // Every callback is empty, so sticker actions change nothing in this activity, including
        // the sticker count.
        sv0.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {

            }
        });

        // Builds four collections and one ChartletBean per icon. Each bean's label must equal its
        // collection's label exactly, since fetchChartlets matches them with equals.
        produceThread = new Thread(new Runnable() {
            @Override
            public void run() {

                chartlets = new ArrayList<>();
                chartletCollections = new ArrayList<>();
                chartletCollections.add(new ChartletCollectionBean("生日", R.mipmap.pe_birthday_1));
                chartletCollections.add(new ChartletCollectionBean("表情", R.mipmap.pe_look_0));
                chartletCollections.add(new ChartletCollectionBean("婚礼", R.mipmap.pe_wedding_0));
                chartletCollections.add(new ChartletCollectionBean("美食", R.mipmap.pe_food_0));

                for (int i = 0; i < birthdayIcons.length; i++) {
                    chartlets.add(new ChartletBean("生日", birthdayIcons[i]));
                }

                for (int i = 0; i < foodIcons.length; i++) {
                    chartlets.add(new ChartletBean("美食", foodIcons[i]));
                }

                for (int i = 0; i < lookIcons.length; i++) {
                    chartlets.add(new ChartletBean("表情", lookIcons[i]));
                }

                for (int i = 0; i < weddingIcons.length; i++) {
                    chartlets.add(new ChartletBean("婚礼", weddingIcons[i]));
                }

                // obtainMessage binds the message to mHandler, so sendToTarget delivers it on the
                // main thread.
                Message message = PEChartletActivity.this.mHandler.obtainMessage();
                message.what = 1;
                message.sendToTarget();
            }
        });
        produceThread.start();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.activity_chartlet_confirm) {                   // 确定贴图

            // Runs first so the sticker view has the picture's on-screen size, offset and real
            // size before it composes the bitmap.
            setStickerCrop();
            Bitmap bitmap = sv0.getBitmap2();
            // A result is set only when at least one sticker was added and a bitmap came back.
            // Otherwise the activity just finishes and the caller gets Android's default cancelled
            // result.
            if (Consts.operationCount > 0 && bitmap != null) {
                Log.e("yy", "Chart operation");
                Intent intent = new Intent();
                String bitmapPath = FileUtil.saveBitmap(PEChartletActivity.this, bitmap, true);
                intent.putExtra("bitmap_path", bitmapPath);
                setResult(PEImageEditComponent.SCANNER_RESULT_CODE, intent);
            }
            finish();
        } else if (id == R.id.activity_chartlet_cancel) {
            finish();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Resets the static sticker count so the next opening of this screen starts from zero.
        Consts.operationCount = 0;
    }

    /**
     * Reads scale and translation from iv0's matrix to find where the picture is drawn. For
     * example, a 2000x1500 drawable at scale 0.5 is drawn 1000x750 at offset transX, transY. These
     * values go to the sticker view together with the real bitmap size.
     */
    private void setStickerCrop() {

        Matrix matrix = iv0.getImageMatrix();

        if (matrix != null) {
            matrix.getValues(matrixValues);
            float scaleX = matrixValues[Matrix.MSCALE_X];
            float scaleY = matrixValues[Matrix.MSCALE_Y];
            float transX = matrixValues[Matrix.MTRANS_X];
            float transY = matrixValues[Matrix.MTRANS_Y];

            int bwidth = iv0.getDrawable().getIntrinsicWidth();
            int bheight = iv0.getDrawable().getIntrinsicHeight();

            sv0.setCropWidthAndHeight((int) (bwidth * scaleX), (int) (bheight * scaleY), mBitmapWidth, mBitmapHeight, scaleX, scaleY, transX, transY);
        }
    }

    /**
     * Returns, in original order, the stickers whose label equals collectionName; an unknown name
     * gives an empty list, and the passed list is left unchanged.
     */
    public List<ChartletBean> fetchChartlets(String collectionName, final List<ChartletBean> chartlets) {

        List<ChartletBean> tmpChartlets = new ArrayList<>();
        for (int i = 0; i < chartlets.size(); i++) {
            if (collectionName.equals(chartlets.get(i).getChartletCollectionName())) {
                tmpChartlets.add(chartlets.get(i));
            }
        }
        return tmpChartlets;
    }


}
