/*
 * Applies the crop aspect ratio of one chosen picture to every other picture in a batch, as a
 * background IntentService. The intent carries the chosen position, an array of PicEditBean
 * parcelables and the list of source image paths. Each other entry gets a task on a shared pool.
 * The task first creates a bean from the source image if the slot is null, then sets a centred
 * crop rectangle of the same ratio. The handling thread waits on the tasks in order while
 * broadcasting ALL_CROP progress, then broadcasts the updated bean array with a finish flag.
 */
package com.galmelix.hzx.pesdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;

import com.galmelix.hzx.pesdk.bean.PicEditBean;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;
import com.galmelix.hzx.pesdk.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AllCropService extends IntentService {

    /**
     * Action used for both progress and finish broadcasts; receivers tell them apart by the
     * "finish" extra.
     */
    public static final String ALL_CROP = "ALL_CROP";

    private ExecutorService fixedThreadExecutor;

    {
        // The pool is sized from the core count, e.g. 4 cores give 9 threads, and is created once
        // per service instance.
        fixedThreadExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);
    }

    public AllCropService() {
        super(AllCropService.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Shutdown lets already submitted tasks run to completion but accepts no new ones.
        fixedThreadExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        int currentPos = intent.getIntExtra("pos", 0);
        Parcelable[] picBeans = intent.getParcelableArrayExtra("picEditBeans");
        final List<String> srcImages = (List<String>) intent.getSerializableExtra("srcImages");
        // The bean at pos supplies the reference crop bounds and rate type for all the others.
        final PicEditBean selectPicEditBean = (PicEditBean) picBeans[currentPos];
        List<Future<?>> futures = new ArrayList<>();
        for (int i = 0; i < picBeans.length; i++) {
            // Entries are compared by reference, so only the chosen bean itself is skipped; every
            // other slot, including null ones, gets a task.
            if (picBeans[i] == selectPicEditBean) {
                continue;
            }
            final int finalI = i;
            Future<?> submit = fixedThreadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    PicEditBean picEditBean = (PicEditBean) picBeans[finalI];
                    // A null slot gets its source image decoded at the device's max size and
                    // saved. A new bean pointing all three paths at that file is written back into
                    // the array, so the finish broadcast carries it.
                    if (picEditBean == null) {
                        int maxSize = BitmapUtils.getMaxSize(AllCropService.this);
                        Bitmap bitmap = BitmapUtils.getBitmapWithMaxSize(srcImages.get(finalI), maxSize, AllCropService.this);

                        String originalPath = FileUtil.saveBitmap(AllCropService.this.getApplicationContext(), bitmap, true);
                        bitmap.recycle();
                        PicEditBean picEditBean0 = new PicEditBean();
                        picEditBean0.setOriginalPath(originalPath);
                        picEditBean0.setEnhancePath(originalPath);
                        picEditBean0.setResultPath(originalPath);
                        picEditBean0.setOriginWidth(bitmap.getWidth());
                        picEditBean = picEditBean0;
                        picBeans[finalI] = picEditBean0;
                    }
                    // duration is the chosen crop's width-to-height ratio, e.g. left 0, right 300,
                    // top 0, bottom 200 gives 1.5; a non-positive width leaves it 0 and the task
                    // ends without touching the bean.
                    double duration = 0;
                    if (selectPicEditBean.getRight() - selectPicEditBean.getLeft() > 0) {
                        duration = (selectPicEditBean.getRight() - selectPicEditBean.getLeft()) * 1.0 / (selectPicEditBean.getBottom() - selectPicEditBean.getTop());
                    }
                    if (duration == 0) {
                        return;
                    }
                    int[] resultWH = FileUtil.getBitmapWH(picEditBean.getResultPath());
                    // A picture narrower than the ratio keeps its full width and gets a vertically
                    // centred band. For example, 1000x1000 at ratio 1.5 gives realHeight 666, top
                    // 167 and a crop of (0,167)-(1000,833).
                    if (resultWH[0] * 1.0 / resultWH[1] < duration) {
                        int realHeight = (int) (resultWH[0] / duration);
                        int top = resultWH[1] / 2 - realHeight / 2;
                        picEditBean.setRotate(0);
                        picEditBean.setFlipX(1);
                        picEditBean.setFlipY(1);
                        picEditBean.setLeft(0);
                        picEditBean.setTop(top);
                        picEditBean.setRight(resultWH[0]);
                        picEditBean.setBottom(top + realHeight);
                        picEditBean.setRateType(selectPicEditBean.getRateType());
                    } else {
                        // Otherwise the full height is kept and the width is centred: 2000x1000 at
                        // ratio 1.5 gives realWidth 1500, left 250, crop (250,0)-(1750,1000).
                        int realWidth = (int) (resultWH[1] * duration);
                        int left = resultWH[0] / 2 - realWidth / 2;
                        picEditBean.setRotate(0);
                        picEditBean.setFlipX(1);
                        picEditBean.setFlipY(1);
                        picEditBean.setLeft(left);
                        picEditBean.setTop(0);
                        picEditBean.setRight(left + realWidth);
                        picEditBean.setBottom(resultWH[1]);
                        picEditBean.setRateType(selectPicEditBean.getRateType());
                    }
                }
            });
            futures.add(submit);
        }
        // Each progress broadcast goes out before waiting on that future, so progress n of all
        // means the nth task is being awaited, not that it has finished.
        int progress = 0;
        for (Future<?> f : futures) {
            progress++;
            try {
                Intent i = new Intent(ALL_CROP);
                i.putExtra("all", futures.size());
                i.putExtra("progress", progress);
                sendBroadcast(i);
                // A failed task is only printed; the loop goes on and the finish broadcast is
                // still sent.
                f.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        System.gc();
        Intent intentFinish = new Intent(ALL_CROP);
        intentFinish.putExtra("finish", 1);
        intentFinish.putExtra("picEditBeans", picBeans);
        sendBroadcast(intentFinish);
    }


}
