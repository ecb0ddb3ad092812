/*
 * Takes one original picture with its matrix plus the filter and transform state recorded while
 * editing, and replays that state on the full-size bitmap before it is saved. The init methods
 * fill in the bitmap, matrix and states, and must run before startHandleState, which reads
 * saveBitmap. startHandleState flips horizontally, then vertically, then rotates, and then applies
 * a native LUT filter. Each step swaps a new bitmap into saveBitmap and recycles the old one. The
 * art-filter methods instead swap in a smaller replacement bitmap and prescale originMatrix to
 * match it.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.template;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.SparseArray;

import com.galmelix.hzx.pesdk.core.PESdk;
import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.image.ImageLoader;
import com.galmelix.hzx.pesdk.core.network.ResultBean;
import com.galmelix.hzx.pesdk.core.network.manager.BOEHttpManager;
import com.galmelix.hzx.pesdk.core.network.utils.XJson;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.response.STArtFilterResultResponse;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;

import java.io.File;
import java.util.HashMap;

/**
 * applies the recorded transform and filter state of an original picture before saving
 *
 */
final class Saver {
    /**
     * Used as the key when looking up the cached art-filter bitmap in handleArtFilter.
     */
    private int originIndex;
    Bitmap saveBitmap;
    Matrix originMatrix;
    float saveBorderWidth;
    //--------------------------------//------------------原始图片的一切操作的相关参数-----------------
    //-----------filter-----------//
    private Filter.FilterType filterType = Filter.FilterType.None;
    private String netFilterId;
    private byte[] nativeFilterLut;

    //------------transform-------------//
    private Transformer.Orientation orientation = Transformer.Orientation.NUM_0;
    private boolean realHorizontalFlip = false, realVerticalFlip = false;

    void initOriginBitmap(int index, Bitmap bitmap, Matrix matrix) {
        originIndex = index;
        saveBitmap = bitmap;
        // A null matrix becomes the identity, so the later preScale calls always have a matrix to
        // change.
        originMatrix = matrix == null ? new Matrix() : matrix;
    }

    void initFilterState(Filter.FilterType f, String netFilterId, byte[] filterImage) {
        filterType = f;
        this.netFilterId = netFilterId;
        nativeFilterLut = filterImage;
    }

    void initTransformState(Transformer.Orientation orientation, boolean realHorizontalFlip, boolean realVerticalFlip) {
        this.orientation = orientation;
        this.realHorizontalFlip = realHorizontalFlip;
        this.realVerticalFlip = realVerticalFlip;
    }

    /**
     * this is method to save-process
     */
    void startHandleState() {
        /*第一步，翻转和旋转原图*/
        if(realHorizontalFlip){
            // Flips are replayed before the rotation, in the same order TransformUtils uses. Each
            // step creates the new bitmap before recycling the old one, so at most two full-size
            // copies exist at once.
            Bitmap target = BitmapUtils.flipAndScaleBitmap(saveBitmap, -1, 1);
            saveBitmap.recycle();
            System.gc();
            saveBitmap = target;
        }
        if(realVerticalFlip){
            Bitmap target = BitmapUtils.flipAndScaleBitmap(saveBitmap, 1, -1);
            saveBitmap.recycle();
            System.gc();
            saveBitmap = target;
        }
        // NUM_0 matches no case and leaves the bitmap unrotated. One rotation by the full recorded
        // angle stands in for the 90-degree steps taken while editing.
        switch (orientation){
            case NUM_90:
                Bitmap bitmap1 = BitmapUtils.rotateBitmap(saveBitmap, 90);
                saveBitmap.recycle();
                System.gc();
                saveBitmap = bitmap1;
                break;
            case NUM_180:
                Bitmap bitmap2 = BitmapUtils.rotateBitmap(saveBitmap, 180);
                saveBitmap.recycle();
                System.gc();
                saveBitmap = bitmap2;
                break;
            case NUM_270:
                Bitmap bitmap3 = BitmapUtils.rotateBitmap(saveBitmap, 270);
                saveBitmap.recycle();
                System.gc();
                saveBitmap = bitmap3;
                break;
        }

        /*第二步，添加滤镜效果*/
        switch (filterType) {
            case None:
                break;
            case Native:
                // The LUT is stored as encoded image bytes and is only decoded here. If decoding
                // yields null, the filter is skipped and the bitmap is saved unfiltered. The
                // decoded LUT is recycled once it has been applied.
                Bitmap lut = BitmapUtils.decodeImage(nativeFilterLut);
                if(lut!=null){
                    Bitmap bitmap = BitmapUtils.apply3Dluts(saveBitmap, lut);
                    saveBitmap.recycle();
                    System.gc();
                    saveBitmap = bitmap;
                    lut.recycle();
                }
                break;
                //todo 没有网络滤镜需要保存
        }
    }

    private void handleArtFilter(final String filterId) {

        HashMap<String, String> config = new HashMap<>(1);
        config.put("label", filterId);// 滤镜ID

        Bitmap tempBitmap;
        // 取出缓存中的艺术滤镜图片
        SparseArray<Bitmap> maps = StitchMemory.getArtTempBitmaps();
        tempBitmap = maps.get(originIndex);
        // The full-size width is compared with the cached bitmap's matching side, which is its
        // height at 90 or 270. Example: saveBitmap 2000 wide and the cached bitmap 500 wide at
        // NUM_0 give scale 4. Prescaling originMatrix by 4 then draws the smaller bitmap at the
        // original's extent.
        if (tempBitmap != null) {
            //缩放比例
            float scale = (float) saveBitmap.getWidth() / ((orientation == Transformer.Orientation.NUM_90 || orientation == Transformer.Orientation.NUM_270) ? tempBitmap.getHeight() : tempBitmap.getWidth());
            originMatrix.preScale(scale, scale);
            saveBitmap = tempBitmap;
        } else {
            STLog.e("获取艺术滤镜缓存图片失败");
        }
    }

    private void realCallNet(HashMap<String, String> config, File filter) {
        // Sends the file as the image part together with config. Only a 200 code leads on to
        // parsing the message as JSON.
        ResultBean response = BOEHttpManager.getInstance().getFileUploadResponse(PESdk.BASE_URL + "ig-zuul/ig-rs/artfilter/uploadImage", config, "image", filter);
        if (response.getCode() == 200) {
            STLog.i("result : " + response.getMessage());
            String result = response.getMessage();
            if (!TextUtils.isEmpty(result)) {
                STArtFilterResultResponse artFilterResultResponse = XJson.parseObject(result, STArtFilterResultResponse.class);
                if (artFilterResultResponse != null) {
                    STArtFilterResultResponse.ArtFilterResultBean data = artFilterResultResponse.getData();
                    if (data != null) {
                        //加载图片
                        Bitmap tempBitmap = ImageLoader.build(StitchMemory.getContext()).loadBitmap(data.getPath(), 0, 0);
                        if (tempBitmap != null) {
                            //缩放比例
                            float scale = (float) saveBitmap.getWidth() / ((orientation == Transformer.Orientation.NUM_90 || orientation == Transformer.Orientation.NUM_270) ? tempBitmap.getHeight() : tempBitmap.getWidth());
                            originMatrix.preScale(scale, scale);
                            saveBitmap = tempBitmap;
                        }
                    }
                }
            }
        } else {
            STLog.i("result : " + response.getMessage());
        }
    }
}
