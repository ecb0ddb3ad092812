package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The stages of one image load by ImageLoader: a(uri, view) started, a(uri, view, reason) failed,
 * a(uri, view, bitmap) loaded, b(uri, view) cancelled.
 */
public interface ImageLoadingListener {
    void a(String imageUri, View view);

    void a(String imageUri, View view, LoadFailReason failReason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b(String imageUri, View view);
}
