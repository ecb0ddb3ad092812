/*
 * Holds the settings of one image load as package-visible fields that fluent setters fill and that
 * subclasses read when one of the abstract display, Get or cancel methods runs. init resets the
 * fields to their defaults and has to run before a builder is reused, because load(String) appends
 * to imgUrl rather than replacing it. load(String) also rewrites x-oss-process URLs: it adds a
 * webp format step to image processing when the global useWebp switch is on, and an ar_auto step
 * to video processing. Results come back through the listener interfaces declared here.
 */
package com.task.force.commonacc.sdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

public abstract class ImageLoaderBuilder {
    /**
     * Static, so turning it off stops the webp rewrite for every builder in the process.
     */
    public static boolean useWebp = true;

    public interface ImageLoaderListener {
        void onLoadingComplete(Drawable imageBitmap);
    }


    public interface LoadBitmapFinishWithKeyListener {
        void onLoadFinish(int key, Bitmap bitmap);
    }

    public interface LoadBitmapFinishListener {
        void onLoadFinish(Bitmap bitmap);
    }

    public interface loadFileFinishListener {
        void onLoadFinish(File file);
    }

    public interface loadGifFinishListener {
        void onLoadFinish(GifDrawable gif);
    }

    public interface LoadDrawableFinishListener {
        void onLoadFinish(Drawable drawable);
    }

    /**
     * Adds a failure callback to LoadBitmapFinishListener; GetBitmap1 takes this type.
     */
    public interface LoadBitmapFinishListener1 extends LoadBitmapFinishListener {
        void onLoadFailed();

    }

    /**
     * A StringBuilder so load(String) can insert the format step in place; in the code here only
     * init empties it.
     */
    StringBuilder imgUrl = new StringBuilder();
    File imgFile;
    Uri imgUri;
    /**
     * Resource ids; init resets all three to 0.
     */
    int imgId, placeHolderId, errorId;
    /**
     * init sets animate to true, so after init a builder animates unless dontAnimate is called;
     * before init it is false.
     */
    boolean animate = false;
    boolean fadeOut = false;
    boolean showLog; //show log
    SCALE_TYPE scale_type = SCALE_TYPE.CENTER_CROP;//FIT_CENTER, CENTER_CROP,FIT_XY, CIRCLE_CROP, CENTER_INSIDE;
    boolean cacheFile = true;
    int width = 0, height = 0;
    boolean needCache = true;
    /**
     * Null until init or a priority setter runs, since the field has no initial value.
     */
    Priority priority; //priority
    boolean noScaleType = false;

    public enum SCALE_TYPE {
        FIT_CENTER, CENTER_CROP, FIT_XY, CIRCLE_CROP, CENTER_INSIDE
    }

    public ImageLoaderBuilder() {
    }

    public ImageLoaderBuilder withNoScaleType() {
        noScaleType = true;
        return this;
    }

    public abstract void clear();

    /**
     * context is not used here; the method only restores defaults such as CENTER_CROP scaling,
     * NORMAL priority and caching on.
     */
    public void init(Context context) {
        imgUrl.setLength(0);
        imgFile = null;
        imgUri = null;
        imgId = 0;
        placeHolderId = 0;
        errorId = 0;
        animate = true;
        showLog = false;
        scale_type = SCALE_TYPE.CENTER_CROP;
        cacheFile = true;
        width = 0;
        height = 0;
        needCache = true;
        priority = Priority.NORMAL;
        fadeOut = false;
        noScaleType = false;
    }

    public ImageLoaderBuilder load(String loadurl) {
        // Appending means a second call without init joins both strings into one URL.
        imgUrl.append(loadurl);
        // The webp step is added only to image-processing URLs that have no format step yet,
        // contain neither Signature nor OSSAccessKeyId, and mention .png, .jpg, .jif or .jpeg.
        if (useWebp && loadurl != null && loadurl.contains("x-oss-process=image")
                && !loadurl.contains("/format,") && !loadurl.contains("Signature") && !loadurl.contains("OSSAccessKeyId")
                && (loadurl.contains(".png") || loadurl.contains(".jpg") ||loadurl.contains(".jif")|| loadurl.contains(".jpeg"))) {
            int processStart = loadurl.indexOf("x-oss-process=image");
            // The processing value ends at the next &, or at the end of the string when none
            // follows.
            int processEnd = loadurl.indexOf('&', processStart);
            if (processEnd < 0) {
                processEnd = loadurl.length();
            }
            // For a.jpg?x-oss-process=image/resize,w_100&t=1 the end is the &, the char before it
            // is 0, so /format,webp goes in, giving resize,w_100/format,webp&t=1; a value already
            // ending in / gets format,webp to avoid a double slash.
            String formatStep = loadurl.charAt(processEnd - 1) == '/' ? "format,webp" : "/format,webp";
            // imgUrl.length() - loadurl.length() is where loadurl starts inside imgUrl, so the
            // insert lands at processEnd even when earlier text was appended.
            imgUrl.insert(imgUrl.length() - loadurl.length() + processEnd, formatStep);
        }else if (loadurl != null && loadurl.contains("x-oss-process=video") && !loadurl.contains("ar_auto")){
            if (!loadurl.endsWith(",")) {
                imgUrl.append(",");
            }
            imgUrl.append("ar_auto");
        }
        return this;
    }

    public ImageLoaderBuilder load(File file) {
        imgFile = file;
        return this;
    }

    public ImageLoaderBuilder load(Uri imageUri) {
        imgUri = imageUri;
        return this;
    }

    public ImageLoaderBuilder load(int imageResourceId) {
        imgId = imageResourceId;
        return this;
    }

    public ImageLoaderBuilder placeholder(int imageResourceId) {
        placeHolderId = imageResourceId;
        return this;
    }

    public ImageLoaderBuilder error(int imageResourceId) {
        errorId = imageResourceId;
        return this;
    }

    public ImageLoaderBuilder dontAnimate() {
        animate = false;
        return this;
    }

    public ImageLoaderBuilder fadeOut() {
        fadeOut = true;
        return this;
    }

    public ImageLoaderBuilder dontFadeOut() {
        fadeOut = false;
        return this;
    }

    public ImageLoaderBuilder showLog() {
        showLog = true;
        return this;
    }

    public ImageLoaderBuilder cacheFile(boolean cacheFile) {
        this.cacheFile = cacheFile;
        return this;
    }

    public ImageLoaderBuilder fitCenter() {
        scale_type = SCALE_TYPE.FIT_CENTER;
        return this;
    }

    public ImageLoaderBuilder priorityNormal() {
        priority = Priority.NORMAL;
        return this;
    }

    public ImageLoaderBuilder priorityHigh() {
        priority = Priority.HIGH;
        return this;
    }

    public ImageLoaderBuilder priority(Priority pri) {
        priority = pri;
        return this;
    }

    public ImageLoaderBuilder centerCrop() {
        scale_type = SCALE_TYPE.CENTER_CROP;
        return this;
    }

    public ImageLoaderBuilder fitXY() {
        scale_type = SCALE_TYPE.FIT_XY;
        return this;
    }

    public ImageLoaderBuilder circleCrop() {
        scale_type = SCALE_TYPE.CIRCLE_CROP;
        return this;
    }

    public ImageLoaderBuilder centerInside() {
        scale_type = SCALE_TYPE.CENTER_INSIDE;
        return this;
    }

    /**
     * Target size in pixels; init resets both values to 0.
     */
    public ImageLoaderBuilder size(int widthPixels, int heightPixels) {
        width = widthPixels;
        height = heightPixels;
        return this;
    }

    public ImageLoaderBuilder cache(boolean _needCache) {
        needCache = _needCache;
        return this;
    }

    /**
     * The abstract operations read the fields set above; each subclass decides how they become a
     * request.
     */
    public abstract void display(ImageView imageView);

    public abstract void displayBlackWhiteImage(ImageView imageView);

    public abstract void display(ImageView imageView, ImageLoaderListener listener);

    public abstract void displayRoundCornerImage(final float radiusDips, final ImageView imageView);

    public abstract void displayRoundCornerImage(final float radiusDips, final ImageView imageView, final boolean isTopCorners);

    public abstract void displayBlurImage(final ImageView imageView, final float radius);

    public abstract void displayCircleImage(final ImageView imageView);

    public abstract void displayCustomStyleImage(final ImageView imageView, final BitmapTransformation bitmapTransformation);

    public abstract void displayCustomStyleImage(final ImageView imageView, final BitmapTransformation bitmapTransformation, boolean cache);

    public abstract void displayCustomStyleImageWithLoadListener(final ImageView imageView, final BitmapTransformation bitmapTransformation, final ImageLoaderListener listener);

    public abstract void displayFrame(final ImageView imageView, final long frameTimeMicros);

    public abstract void GetBitmap(LoadBitmapFinishListener listener);

    public abstract void GetBitmap1(LoadBitmapFinishListener1 listener);

    public abstract void onlyLoadFromCache(ImageView imageView,ImageLoaderListener listener);

    public abstract void GetBitmap(int key,LoadBitmapFinishWithKeyListener listener);

    public abstract void GetDrawable(BitmapTransformation bitmapTransform,LoadDrawableFinishListener listener);

    public abstract void GetDrawable(LoadDrawableFinishListener listener);

    public abstract void GetFile(loadFileFinishListener listener);

    public abstract void getGif(loadGifFinishListener listener);

    public abstract void cancleLoad(ImageView imageView);

    public abstract void displayLocal(ImageView imageView);

}
