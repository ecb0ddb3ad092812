package unnamed;

import android.content.Context;

import com.galmelix.client.config.CacheManager;

/**
 * The app's display options for ImageLoader, by what an image shows (CacheManager's presets), and
 * the folders its images are written to.
 */
public class ImageOptions {

    /** Works, covers and large pictures: bg_default while loading or missing, cached. */
    public static DisplayOptions photoOptions() {
        return new DisplayOptions(CacheManager.getTeamDefaultBg());
    }

    public static DisplayOptions defaultOptions() {
        return photoOptions();
    }

    public static DisplayOptions getDefault() {
        return photoOptions();
    }

    public static DisplayOptions galleryOptions() {
        return photoOptions();
    }

    public static DisplayOptions coverOptions() {
        return photoOptions();
    }

    public static DisplayOptions getWorkImageOptions() {
        return photoOptions();
    }

    public static DisplayOptions getNetworkImageOptions() {
        return photoOptions();
    }

    /** Small previews: not cached in memory. */
    public static DisplayOptions thumbnailOptions() {
        return new DisplayOptions(CacheManager.getDefaultDisplay());
    }

    /** A user's photo: the empty-user picture while loading or missing. */
    public static DisplayOptions avatarOptions() {
        return new DisplayOptions(CacheManager.getUserPhotoDefaultBg());
    }

    public static DisplayOptions authorOptions() {
        return avatarOptions();
    }

    public static DisplayOptions qrCodeOptions() {
        return new DisplayOptions(CacheManager.getQrcodeDisplay());
    }

    /** Files on this device (picked or taken photos): not cached. */
    public static DisplayOptions getLocalImageOptions() {
        return new DisplayOptions(CacheManager.getLocalDisplayerOptions());
    }

    public static DisplayOptions displayOptions() {
        return getLocalImageOptions();
    }

    /** Where the app keeps the images it makes (taken, cut or compressed photos). */
    public static String getImageDir(Context context) {
        return CacheManager.getImgDir(context);
    }

    public static String getSaveDir(Context context) {
        return CacheManager.getImgDir(context);
    }

    /** Where images the user saves from a screen go. */
    public static String getImageSaveDir(Context context) {
        return CacheManager.getDownLoadDir(context);
    }
}
