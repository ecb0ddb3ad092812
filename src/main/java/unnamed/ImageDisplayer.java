package unnamed;

import android.widget.ImageView;

/**
 * Shows an image in a view through ImageLoader.
 */
public class ImageDisplayer {
    private static final ImageDisplayer INSTANCE = new ImageDisplayer();

    public static ImageDisplayer getInstance() {
        return INSTANCE;
    }

    public void display(String uri, ImageView imageView, DisplayOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
