/*
 * Wraps a Glide bitmap request in a builder whose calls must come in order: load records the
 * model, asBitmap builds the Glide request from it, transform swaps in a transformed request, and
 * into starts it. The bitmap Glide delivers is wrapped, with the view's resources, in an
 * ImageResource and passed to the ImageDisplayTarget's onResourceReady. Failures go to its
 * onLoadFailed, and clearing puts the placeholder back into the view. One instance carries one
 * chain, held in its model and bitmapRequest fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image request in the older chained form (with(context).load(uri).asBitmap().transform(...)
 * .into(target)), run by Glide: the bitmap is handed to the target as an ImageResource.
 */
public class ImageRequests {
    private final RequestManager manager;
    /**
     * Read only by asBitmap, so calling load after asBitmap does not change the request that runs.
     */
    private Object model;
    /**
     * Null until asBitmap is called; transform and into use it directly.
     */
    private RequestBuilder<Bitmap> bitmapRequest;

    private ImageRequests(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageRequests with(Context context) {
        return new ImageRequests(Glide.with(context));
    }

    /** Cancels the request shown in the view and frees its image. */
    public static void clear(ImageView view) {
        // The application-level manager is used rather than one bound to the view's screen.
        Glide.with(view.getContext().getApplicationContext()).clear(view);
    }

    public ImageRequests load(String uri) {
        model = uri;
        return this;
    }

    public ImageRequests asBitmap() {
        bitmapRequest = manager.asBitmap().load(model);
        return this;
    }

    public ImageRequests transform(BitmapTransformation[] transformations) {
        // The builder returned by transform is kept, since it is the one that carries the
        // transformations.
        bitmapRequest = bitmapRequest.transform(transformations);
        return this;
    }

    public void into(final ImageDisplayTarget target) {
        final ImageView view = target.getView();
        bitmapRequest.into(new CustomViewTarget<ImageView, Bitmap>(view) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The Glide transition is dropped and null passed, so the target shows the image
                // at once.
                target.onResourceReady(new ImageResource(view.getResources(), resource), null);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                target.onLoadFailed(errorDrawable);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // A null placeholder empties the view.
                view.setImageDrawable(placeholder);
            }
        });
    }
}
