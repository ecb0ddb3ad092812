package com.galmelix.client.testsupport;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the native GIF decoder of android-gif-drawable (its .so files are built for
 * Android only and can't load in the host's JVM): the library is not loaded, a GIF opens as one still
 * 1x1 frame. Registered for every run in {@code robolectric.properties}.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {
    }

    @Implementation
    protected int getWidth() {
        return 1;
    }

    @Implementation
    protected int getHeight() {
        return 1;
    }

    @Implementation
    protected int getNumberOfFrames() {
        return 1;
    }

    @Implementation
    protected long renderFrame(Bitmap frame) {
        return -1;
    }
}
