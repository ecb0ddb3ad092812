/*
 * Forwards display and memory-clearing calls to the shared Universal Image Loader, which must be
 * initialised before these calls; the single instance keeps no state of its own.
 */
package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows large pictures through ImageLoader; clearMemory frees the decoded ones.
 */
public class PictureLoader {
    private static final PictureLoader INSTANCE = new PictureLoader();

    public static PictureLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public void clearMemory() {
        // Only the memory cache is emptied; files cached on disk stay.
        ImageLoader.getInstance().clearMemoryCache();
    }
}
