package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A loaded image, as ImageRequests hands it to its ImageDisplayTarget.
 */
public class ImageResource extends BitmapDrawable {
    public ImageResource(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }
}
