/*
 * Requests a bitmap from Glide for a URL and passes the loaded bitmap, or an optional error image,
 * to a listener; a failed load without an error image calls nothing.
 */
package com.galmelix.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a picture from a URL as a Bitmap through Glide and hands it to a listener.
 */
public class GlideManager {

    public interface BitmapListener {
        void onObtain(Bitmap bitmap);
    }

    public static void setOnBitmapObtainFromUrlListener(Context context, String url, BitmapListener listener) {
        // 0 means no error image, so a failed load never reaches the listener.
        load(context, url, 0, listener);
    }

    /** The placeholder image is handed to the listener when the load fails. */
    public static void setOnBitmapObtainFromUrlListener(Context context, String url, int errorRes, BitmapListener listener) {
        load(context, url, errorRes, listener);
    }

    private static void load(Context context, String url, int errorRes, final BitmapListener listener) {
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url);
        if (errorRes != 0) {
            // The fallback is loaded as a bitmap too, so it arrives through the same
            // onResourceReady callback.
            request = request.error(Glide.with(context).asBitmap().load(errorRes));
        }
        // The target is given no size, so Glide delivers the picture at its original size.
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A null listener is allowed; the load still runs and its result is dropped.
                if (listener != null) {
                    listener.onObtain(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
