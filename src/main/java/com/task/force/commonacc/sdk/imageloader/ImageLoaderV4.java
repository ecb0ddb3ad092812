/*
 * A single shared instance whose methods chain placeholder, error image, size and shape settings
 * onto CommonImageLoader's builder and end with a display call on the view. One overload skips
 * that builder and goes to Glide directly with a caller-given transformation. No call keeps state
 * between loads.
 */
package com.task.force.commonacc.sdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import com.task.force.commonacc.sdk.imageloader.transformation.RoundBitmapTransformation;

/**
 * Short forms of the common loads, through CommonImageLoader. The placeholder also stands for
 * the error image; radii are in dp.
 */
public class ImageLoaderV4 {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ImageLoaderV4 INSTANCE = new ImageLoaderV4();

    public static ImageLoaderV4 getInstance() {
        return INSTANCE;
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        CommonImageLoader.getLoader(context).load(url).display(imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        CommonImageLoader.getLoader(context).load(url).placeholder(placeholder).error(placeholder).display(imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView, int placeholder, ImageSize size) {
        // The size is optional: a null size leaves the builder's own sizing in place.
        ImageLoaderBuilder builder = CommonImageLoader.getLoader(context).load(url).placeholder(placeholder).error(placeholder);
        if (size != null) {
            builder.size(size.getWidth(), size.getHeight());
        }
        builder.display(imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView, int placeholder, Transformation<Bitmap> transformation) {
        // Goes straight to Glide, not through CommonImageLoader's builder, so only the
        // placeholder, error and given transformation shape this load.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).transform(transformation).into(imageView);
    }

    public void displayCircleImage(Context context, String url, ImageView imageView, int placeholder) {
        CommonImageLoader.getLoader(context).load(url).placeholder(placeholder).error(placeholder).displayCircleImage(imageView);
    }

    /**
     * The whole image, fitted into the view, with rounded corners.
     */
    public void displayRoundImage(Context context, String url, ImageView imageView, int placeholder, float radiusDp) {
        // Fit-center scaling is requested, then a RoundBitmapTransformation is handed over; it
        // converts the dp radius to pixels at transform time.
        CommonImageLoader.getLoader(context).load(url).placeholder(placeholder).error(placeholder)
                .fitCenter().displayCustomStyleImage(imageView, new RoundBitmapTransformation(radiusDp));
    }

    /**
     * The image cropped to fill the view, with rounded corners.
     */
    public void displayImageCenterCropRound(Context context, String url, ImageView imageView, int placeholder, float radiusDp) {
        // Unlike displayRoundImage, the dp radius goes to the builder's own round-corner display,
        // after center-crop scaling.
        CommonImageLoader.getLoader(context).load(url).placeholder(placeholder).error(placeholder)
                .centerCrop().displayRoundCornerImage(radiusDp, imageView);
    }
}
