package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options under their short name: g() those of a user's photo.
 */
public class bw {
    public static DisplayImageOptions g() {
        return ImageOptions.avatarOptions();
    }
}
