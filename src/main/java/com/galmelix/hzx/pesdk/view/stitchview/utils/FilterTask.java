/*
 * Applies a 3D LUT filter to the backup bitmap of the selected template vessel on a background
 * thread, then passes the result and the LUT string to TemplateHelper on the main thread.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.ui.procedure.bean.FilterBean;
import com.galmelix.hzx.pesdk.view.stitchview.function.template.Vessel;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;

public class FilterTask extends AsyncTask<Void, Void, Bitmap> {

    private FilterBean data;

    public FilterTask(FilterBean data) {
        this.data = data;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // The selection is read when the task runs, not when it is created; null is returned if no
        // vessel is selected, if it has no backup bitmap, or if the LUT fails to decode.
        Vessel itemConfig = TemplateHelper.getInstance().getSelectVessel();
        if (itemConfig != null) {
            Bitmap originBitmap = itemConfig.getBackupBitmap();
            Bitmap lutBitmap = BitmapUtils.decodeImage(data.getLut());
            if (originBitmap != null && lutBitmap != null) {
                Bitmap result = BitmapUtils.apply3Dluts(originBitmap, lutBitmap);
                return result;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null result only logs a warning, and the selected picture is left as it was.
        if (bitmap != null) {
            TemplateHelper.getInstance().filterSelectPicInternal(bitmap, data.getLut());
        } else {
            STLog.w("Filter failed ...");
        }
    }
}
