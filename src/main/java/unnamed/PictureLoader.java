package unnamed;

import android.widget.ImageView;

/**
 * Shows large pictures through ImageLoader; clearMemory frees the decoded ones.
 */
public class PictureLoader {
    private static final PictureLoader INSTANCE = new PictureLoader();

    public static PictureLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView, DisplayOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public void clearMemory() {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
