/*
 * Loads pictures by address through three levels: an LRU memory cache sized in kilobytes, files in
 * the app cache directory named by the MD5 of the address, and an HttpURLConnection download.
 * bindBitmap runs loadBitmap on the shared LocalThreadPool and posts the result to the main
 * thread, using the view's tag to drop results for an address the view no longer shows.
 * downloadBitmap decodes straight from the network and touches neither cache.
 */
package com.galmelix.hzx.pesdk.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.galmelix.hzx.pesdk.utils.LocalThreadPool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Loads the server's pictures (filter icons, filtered results, backgrounds): memory cache first,
 * then the disk cache under the key of the address, then the network.
 */
public final class ImageLoader {
    private static final String DISK_DIR = "pe_image_cache";
    /**
     * Volatile so that the double-checked locking in build publishes a fully constructed instance.
     */
    private static volatile ImageLoader sInstance;

    private final Context mContext;
    private final LruCache<String, Bitmap> mMemoryCache;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        // Keeps the application context, so the process-wide instance does not hold on to an
        // activity.
        mContext = context.getApplicationContext();
        // One eighth of the VM heap limit, in KB; for example, a 256 MB limit gives 262144 / 8 =
        // 32768 KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counted in KB to match the unit of the cache size.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static ImageLoader build(Context context) {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Loads in the background and sets the picture on the view, unless the view has been given
     * another address meanwhile.
     */
    public void bindBitmap(final String uri, final ImageView imageView) {
        // The tag is set before the cache lookup, so any pending background load for an earlier
        // address on this reused view is discarded.
        imageView.setTag(uri);
        // The plain key matches only full-size entries, which is what loadBitmap(uri, 0, 0) below
        // stores.
        Bitmap cached = mMemoryCache.get(hashKeyFromUri(uri));
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        LocalThreadPool.retrievePool().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(uri, 0, 0);
                // On failure the view keeps whatever it showed before.
                if (bitmap == null) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Blocking load, reduced to about reqWidth x reqHeight when both are above 0. Null when the
     * picture cannot be had.
     */
    public Bitmap loadBitmap(String uri, int reqWidth, int reqHeight) {
        if (uri == null || uri.isEmpty()) {
            return null;
        }
        String key = hashKeyFromUri(uri);
        // A sized load gets its own memory entry (for example key_200x100) because the same file
        // decodes to a different bitmap; the disk file is shared.
        String memoryKey = reqWidth > 0 && reqHeight > 0 ? key + "_" + reqWidth + "x" + reqHeight : key;
        Bitmap bitmap = mMemoryCache.get(memoryKey);
        if (bitmap != null) {
            return bitmap;
        }
        File file = new File(diskDir(), key);
        // An existing file is decoded as it is, without asking the server again.
        if (!file.exists()) {
            byte[] bytes = downloadBytes(uri);
            if (bytes == null) {
                return null;
            }
            try (FileOutputStream os = new FileOutputStream(file)) {
                os.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
                // The partial file is removed; decode then finds no file and returns null, and the
                // next call downloads again.
                file.delete();
            }
        }
        bitmap = decode(file.getAbsolutePath(), reqWidth, reqHeight);
        // Only decoded bitmaps are cached in memory, and a null result is not remembered.
        if (bitmap != null) {
            mMemoryCache.put(memoryKey, bitmap);
        }
        return bitmap;
    }

    public void clearMemory() {
        mMemoryCache.evictAll();
    }

    private File diskDir() {
        File dir = new File(mContext.getCacheDir(), DISK_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWidth > 0 && reqHeight > 0) {
            // The first pass reads only the dimensions, not the pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample while both halved sides still meet the request. For 4000x3000
            // with a 1000x1000 request: at sample 2, 4000/4 = 1000 and 3000/4 = 750, and 750
            // fails, so the sample stays 2 and the decode is 2000x1500.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Blocking download of a picture; null on any failure.
     */
    public static Bitmap downloadBitmap(String url) {
        byte[] bytes = downloadBytes(url);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static byte[] downloadBytes(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any final status other than 200 gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = new BufferedInputStream(connection.getInputStream())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * MD5 of the address in hex, used as the cache file name.
     */
    public static String hashKeyFromUri(String uri) {
        // A null address hashes the same as an empty one.
        String value = uri == null ? "" : uri;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(value.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking makes the byte unsigned, and single digits get a leading zero, so each
                // byte gives two hex characters (32 for MD5).
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the String hash is used instead; it can be negative and is
            // far shorter.
            return String.valueOf(value.hashCode());
        }
    }
}
