package unnamed;

import android.widget.ImageView;

/**
 * An ImageDisplayTarget for an ImageRequests image that a screen receives as an ImageResource
 * (onResourceReady(ImageResource, ...)); by default it shows the image in its view.
 */
public class ImageViewResourceTarget extends ImageDisplayTarget {

    public ImageViewResourceTarget(ImageView view) {
        super(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResourceReady(Object resource, ImageTransition transition) {
        onResourceReady((ImageResource) resource, (ImageTransition<? super ImageResource>) transition);
    }

    public void onResourceReady(ImageResource resource, ImageTransition<? super ImageResource> transition) {
        setResource(resource, transition);
    }
}
