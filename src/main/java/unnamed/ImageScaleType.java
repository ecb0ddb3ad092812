package unnamed;

/**
 * How a loaded image is scaled down for its view (Universal Image Loader's scale types).
 */
public enum ImageScaleType {
    EXACTLY(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY);

    final com.nostra13.universalimageloader.core.assist.ImageScaleType uil;

    ImageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType uil) {
        this.uil = uil;
    }
}
