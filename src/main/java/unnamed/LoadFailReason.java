package unnamed;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Why an image failed to load (Universal Image Loader's fail reason).
 */
public class LoadFailReason {
    final FailReason reason;

    LoadFailReason(FailReason reason) {
        this.reason = reason;
    }
}
