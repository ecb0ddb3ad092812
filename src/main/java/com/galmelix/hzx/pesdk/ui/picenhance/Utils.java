/*
 * Blends an overlay bitmap onto a base bitmap by a progress strength and returns a new bitmap the
 * size of the base.
 */
package com.galmelix.hzx.pesdk.ui.picenhance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class Utils {

    public static Bitmap filterOverlay( Bitmap oldImage, Bitmap overlayImage, int progress ) {

        Paint paint = new Paint();
        Bitmap bitmap = Bitmap.createBitmap( oldImage.getWidth(), oldImage.getHeight(), Bitmap.Config.ARGB_4444 );
        Canvas canvas = new Canvas( bitmap );

        // Progress is used directly as alpha. With 100, the base is drawn at alpha 155 and the
        // overlay is then added at alpha 100.
        paint.setAlpha( 255 - progress );
        canvas.drawBitmap( oldImage, 0, 0, paint );
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        paint.setAlpha( progress );
        canvas.drawBitmap( overlayImage, 0, 0, paint );
        return bitmap;
    }


}
