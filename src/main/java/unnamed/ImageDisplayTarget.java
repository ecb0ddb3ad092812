package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Where an ImageRequests image goes: the ImageView it is made with. When the image is ready,
 * onResourceReady hands it to setResource, which shows it in the view; when it cannot be loaded,
 * onLoadFailed is called instead.
 */
public class ImageDisplayTarget {
    private final ImageView view;

    public ImageDisplayTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    public void onResourceReady(Object resource, ImageTransition transition) {
        setResource((ImageResource) resource, transition);
    }

    public void setResource(ImageResource resource, ImageTransition<? super ImageResource> transition) {
        view.setImageDrawable(resource);
    }

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
