package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * ImageLoader under its short name: a() the loader, a(uri, view, options) shows an image, d()
 * empties the memory cache.
 */
public class rj {
    private static final rj INSTANCE = new rj();

    public static rj a() {
        return INSTANCE;
    }

    public void a(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public void d() {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
