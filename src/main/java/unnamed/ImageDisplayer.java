/*
 * Hands display calls on to Universal Image Loader's shared ImageLoader through one instance for
 * the whole process.
 */
package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows an image in a view through ImageLoader.
 */
public class ImageDisplayer {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final ImageDisplayer INSTANCE = new ImageDisplayer();

    public static ImageDisplayer getInstance() {
        return INSTANCE;
    }

    public void display(String uri, ImageView imageView, DisplayImageOptions options) {
        // Loading, caching and placeholders follow the options passed in.
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
