package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.config.CacheManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The app's image loader, handing on to Universal Image Loader (set up by
 * CacheManager.initImageLoader on first use). a() is getInstance(); a(uri, view, options) shows an
 * image; a(uri, listener) loads one and reports its stages.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader a() {
        return INSTANCE;
    }

    static com.nostra13.universalimageloader.core.ImageLoader uil() {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            CacheManager.initImageLoader(IGalleryApplication.getApplication());
        }
        return loader;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        uil().displayImage(uri, imageView, options);
    }

    public void displayImage(String uri, ImageView imageView) {
        uil().displayImage(uri, imageView);
    }

    public void display(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options);
    }

    public void a(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options);
    }

    public void a(String uri, final ImageLoadingListener listener) {
        uil().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.a(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(imageUri, view, new LoadFailReason(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.b(imageUri, view);
            }
        });
    }

    public void clearMemoryCache() {
        uil().clearMemoryCache();
    }
}
