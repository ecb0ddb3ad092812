package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Starts an image request for a screen (Glide).
 */
public class ImageRequestFactory {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
