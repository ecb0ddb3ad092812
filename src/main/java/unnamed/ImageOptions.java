package unnamed;

import android.content.Context;

import com.galmelix.client.config.CacheManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The app's display options for ImageLoader, by what an image shows (CacheManager's presets), and
 * the folders its images are written to.
 */
public class ImageOptions {

    /** Works, covers and large pictures: bg_default while loading or missing, cached. */
    public static DisplayImageOptions photoOptions() {
        return CacheManager.getTeamDefaultBg();
    }

    public static DisplayImageOptions defaultOptions() {
        return photoOptions();
    }

    public static DisplayImageOptions getDefault() {
        return photoOptions();
    }

    public static DisplayImageOptions galleryOptions() {
        return photoOptions();
    }

    public static DisplayImageOptions coverOptions() {
        return photoOptions();
    }

    public static DisplayImageOptions getWorkImageOptions() {
        return photoOptions();
    }

    public static DisplayImageOptions getNetworkImageOptions() {
        return photoOptions();
    }

    /** Small previews: not cached in memory. */
    public static DisplayImageOptions thumbnailOptions() {
        return CacheManager.getDefaultDisplay();
    }

    /** A user's photo: the empty-user picture while loading or missing. */
    public static DisplayImageOptions avatarOptions() {
        return CacheManager.getUserPhotoDefaultBg();
    }

    public static DisplayImageOptions authorOptions() {
        return avatarOptions();
    }

    public static DisplayImageOptions qrCodeOptions() {
        return CacheManager.getQrcodeDisplay();
    }

    /** Files on this device (picked or taken photos): not cached. */
    public static DisplayImageOptions getLocalImageOptions() {
        return CacheManager.getLocalDisplayerOptions();
    }

    public static DisplayImageOptions displayOptions() {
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
