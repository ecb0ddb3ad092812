/*
 * Copies the filter of one chosen picture onto every other picture in a batch, as a background
 * IntentService. Each other entry gets a task on a two-thread pool. The task creates a bean from
 * the source image if the slot is null, then looks up the chosen bean's filter by id in the
 * database. It renders that filter's LUT blended by the target bean's own filter progress, saves
 * the result and points the bean's result path at it. The handling thread waits on the tasks in
 * order while broadcasting ALL_FILTER progress, then broadcasts the updated bean array with a
 * finish flag.
 */
package com.galmelix.hzx.pesdk.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;

import com.galmelix.hzx.pesdk.bean.PicEditBean;
import com.galmelix.hzx.pesdk.db.AppDatabase;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;
import com.galmelix.hzx.pesdk.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AllFilterService extends IntentService {
    public static final String ALL_FILTER = "ALL_FILTER";
    private ExecutorService fixedThreadExecutor;

    {
        // At most two filter tasks run at the same time, whatever the core count.
        fixedThreadExecutor = Executors.newFixedThreadPool(2);
    }


    public AllFilterService() {
        super(AllFilterService.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fixedThreadExecutor.shutdown();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        int currentPos = intent.getIntExtra("pos", 0);
        Parcelable[] picBeans = intent.getParcelableArrayExtra("picEditBeans");
        final List<String> srcImages = (List<String>) intent.getSerializableExtra("srcImages");
        final PicEditBean selectPicEditBean = (PicEditBean) picBeans[currentPos];
        List<Future<?>> futures = new ArrayList<>();
        for (int i = 0; i < picBeans.length; i++) {
            // Compared by reference, so only the chosen bean's own slot is skipped.
            if (picBeans[i] == selectPicEditBean) {
                continue;
            }
            final int finalI = i;
            Future<?> submit = fixedThreadExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        PicEditBean picEditBean = (PicEditBean) picBeans[finalI];
                        Bitmap bitmap = null;
                        // For a null slot the freshly decoded source bitmap stays in bitmap and is
                        // handed to setIntension. Otherwise bitmap stays null and setIntension
                        // decodes the bean's enhance path instead of its current result.
                        if (picEditBean == null) {
                            int maxSize = BitmapUtils.getMaxSize(AllFilterService.this);
                            bitmap = BitmapUtils.getBitmapWithMaxSize(srcImages.get(finalI), maxSize, AllFilterService.this);

                            String originalPath = FileUtil.saveBitmap(AllFilterService.this.getApplicationContext(), bitmap, true);
                            PicEditBean picEditBean0 = new PicEditBean();
                            picEditBean0.setOriginalPath(originalPath);
                            picEditBean0.setEnhancePath(originalPath);
                            picEditBean0.setResultPath(originalPath);
                            picEditBean0.setOriginWidth(bitmap.getWidth());
                            picEditBean = picEditBean0;
                            picBeans[finalI] = picEditBean0;
                        }
                        // Only the filter id comes from the chosen bean; the blend strength comes
                        // from each target bean's own filter progress.
                        FilterBean filter = AppDatabase.getInstance().filterDao().findFilterById(selectPicEditBean.getFilterId());
                        // With no matching filter the bean keeps its current result path.
                        if (filter != null) {
                            Bitmap btmap = setIntension(picEditBean, filter, bitmap);
                            String path2 = FileUtil.saveBitmap(AllFilterService.this, btmap, true);
                            picEditBean.setResultPath(path2);
                            btmap.recycle();
                        }
                    } catch (Exception e) {

                    }
                }
            });
            futures.add(submit);
        }
        // Progress n is broadcast before waiting on the nth future; all is the number of submitted
        // tasks.
        int progress = 0;
        for (Future<?> f : futures) {
            progress++;
            try {
                Intent i = new Intent(ALL_FILTER);
                i.putExtra("all", futures.size());
                i.putExtra("progress", progress);
                sendBroadcast(i);
                f.get();
                System.gc();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intentFinish = new Intent(ALL_FILTER);
        intentFinish.putExtra("finish", 1);
        // The array holds the same bean objects the tasks changed, plus beans created for null
        // slots.
        intentFinish.putExtra("picEditBeans", picBeans);
        sendBroadcast(intentFinish);
    }

    /**
     * Decodes the LUT bytes to an image and applies it to img as a 3D lookup. The filtered copy is
     * then overlaid on img with the value from adjustOverlayMethod. Returns null when the filter
     * has no LUT bytes or they do not decode. On success both img and the intermediate bitmap are
     * recycled, so img must not be used afterwards.
     */
    private Bitmap setIntension(PicEditBean picEditBean, FilterBean item, Bitmap img) {
        Bitmap result;
        if (img == null) {
            img = FileUtil.getBitmap(picEditBean.getEnhancePath());
        }

        if (item.getLut() == null || item.getLut().length == 0) {
            return null;
        }
        Bitmap lut = BitmapUtils.decodeImage(item.getLut());
        if (lut != null) {
            Bitmap filterImg = BitmapUtils.apply3Dluts(img, lut);
            result = BitmapUtils.filterOverlay(img, null, filterImg, adjustOverlayMethod(picEditBean.getFilterProgress()));
            img.recycle();
            filterImg.recycle();
        } else {
            return null;
        }

        return result;
    }

    /**
     * Maps a 0 to 100 progress onto 0 to 255 with integer maths: 50 gives 12750 / 100 = 127, 100
     * gives 255.
     */
    private int adjustOverlayMethod(int progress) {

        return progress * 255 / 100;

    }

}
