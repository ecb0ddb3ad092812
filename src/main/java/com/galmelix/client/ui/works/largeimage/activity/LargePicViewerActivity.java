/*
 * Shows one image full screen over a blurred copy of itself, with buttons that rotate it by
 * quarter turns and zoom it by fixed steps. One launch method opens a local file path, which is
 * decoded at once and closes on tap. The other opens a remote URL with watermark and rotation
 * options, which loadUrl serves from a disk LRU cache keyed by the MD5 of the URL. On a cache miss
 * a worker thread downloads the image into a cache entry, commits it, then goes back to the UI
 * thread to show it. URLs containing "gif" are handed to the image loader instead of being decoded
 * from the cached file.
 */
package com.galmelix.client.ui.works.largeimage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.thirdparty.utils.MD5Tool;
import com.galmelix.client.ui.works.largeimage.view.OnPhotoTapListener;
import com.galmelix.client.ui.works.largeimage.view.PhotoView;
import com.galmelix.client.util.statusbar.StatusBarHelper;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.transformation.BlackBlurTransformation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 大图查看
 */

public class LargePicViewerActivity extends IGalleryBaseActivity {
    /**
     * Remote address or local file path, depending on isPath; in the remote case it is also hashed
     * into the cache key.
     */
    private String url;
    /**
     * Optional source for the blurred background; when empty, url itself is blurred.
     */
    private String bgUrl;
    private PhotoView imageView;
    private View mTv4kWaterMark;
    private View mTvLargePicWaterMark;
    /**
     * Compared only against "1", which turns the image to 90 degrees after it loads.
     */
    private String plates;
    private boolean isPath;

    /**
     * Opens a remote image. An ifOver of 1 shows the 4K watermark and hides the large-picture
     * watermark, and any other value does the reverse. No isPath extra is put, so it reads as
     * false.
     */
    public static void launch(Activity activity, String url, String bgUrl, String plates, int ifOver) {
        Intent intent = new Intent(activity, LargePicViewerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("bgUrl", bgUrl);
        intent.putExtra("plates", plates);
        intent.putExtra("ifOver", ifOver);
        activity.startActivity(intent);
    }

    /**
     * Puts no bgUrl, plates or ifOver extras, so the background blurs url itself and ifOver reads
     * as 0.
     */
    public static void launch(Activity activity, String url, boolean isPath) {
        Intent intent = new Intent(activity, LargePicViewerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isPath", isPath);
        activity.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        isPath = getIntent().getBooleanExtra("isPath", false);
        StatusBarHelper.setImmersible(this);
        topTitleView.setVisibility(View.GONE);
        url = getIntent().getStringExtra("url");
        bgUrl = getIntent().getStringExtra("bgUrl");
        plates = getIntent().getStringExtra("plates");
        int ifOver = getIntent().getIntExtra("ifOver", 0);
        imageView = findView(R.id.imageView);
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView ivBg = findView(R.id.iv_bg);
        mTvLargePicWaterMark = findView(R.id.tv_large_pic_water_mark);
        mTv4kWaterMark = findView(R.id.tv_4k_water_mark);
        mTv4kWaterMark.setVisibility(View.GONE);
        // The background is the blurred image stretched to fill its view, using bgUrl when present
        // and url otherwise.
        CommonImageLoader.getLoader(this).load(!TextUtils.isEmpty(bgUrl) ? bgUrl : url)
                .fitXY()
                .dontFadeOut().displayCustomStyleImage(ivBg, new BlackBlurTransformation(23, 6));
        if (isPath) {
            // Decodes the local file directly, capped by BitmapUtils.getMaxSize; neither watermark
            // is shown in this branch.
            Bitmap bitmap = BitmapUtils.getBitmapWithMaxSize(url, BitmapUtils.getMaxSize(this), this);
            imageView.setImageDrawable(new BitmapDrawable(bitmap));
            mTvLargePicWaterMark.setVisibility(View.GONE);
            mTv4kWaterMark.setVisibility(View.GONE);
            imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });
        } else {
            // For example, ifOver 1 gives the 4K mark visible and the other gone; ifOver 0 gives
            // the reverse.
            mTv4kWaterMark.setVisibility(ifOver == 1 ? View.VISIBLE : View.GONE);
            mTvLargePicWaterMark.setVisibility(ifOver == 1 ? View.GONE : View.VISIBLE);
            loadUrl();
        }

        // All four buttons route to onClick below.
        findView(R.id.bt_clockwise_rotation).setOnClickListener(this);
        findView(R.id.bt_enlarge).setOnClickListener(this);
        findView(R.id.bt_narrow).setOnClickListener(this);
        findView(R.id.bt_counter_rotation).setOnClickListener(this);
    }

        /**
         * Opens the cache on each call. The hit branch closes it at once, and the miss branch
         * leaves it open for the worker thread, which closes it in its finally block.
         */
        private void loadUrl() {
        imageView.setMaximumScale(4f);
        File dist = new File(CacheManager.getImgDir(this));
        if (!dist.exists()) {
            dist.mkdirs();
        }
        // Hashing the URL means repeated launches for the same URL share one cache entry.
        final String key = MD5Tool.getStringMD5(url);
        try {
            // App version 1 with one value per entry, which is why files are always read and
            // written at index 0.
            final DiskLruCache diskLruCache = DiskLruCache.open(dist, 1, 1, 104857600);// 缓存大小为100M
            //先取缓存
            final DiskLruCache.Value value = diskLruCache.get(key);
            if (value != null) {
                // The check is case-insensitive and matches "gif" anywhere in the URL. In that
                // case the image loader fetches the URL itself so animation can play, and the
                // cached file is not used.
                if (url.toLowerCase().contains("gif")) {
                    CommonImageLoader.getLoader(this).fitCenter().load(url).dontFadeOut().display(imageView);
                } else {
                    Bitmap bitmap = BitmapUtils.getBitmapWithMaxSize(value.getFile(0).getAbsolutePath(), BitmapUtils.getMaxSize(this), this);
                    imageView.setImageDrawable(new BitmapDrawable(bitmap));
                }
                if ("1".equals(plates)) {
                    // Posting defers the rotation until the view has been laid out with the new
                    // drawable.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setRotationTo(90);
                        }
                    });
                }
                diskLruCache.close();
            } else {
                // Kept invisible until the download is decoded and any rotation applied, so the
                // image never appears unrotated first.
                imageView.setVisibility(View.INVISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // DiskLruCache.edit returns null when the entry is already being
                            // edited; then nothing is shown and the view stays invisible.
                            DiskLruCache.Editor editor = diskLruCache.edit(key);
                            if (editor != null) {
                                File outputFile = editor.getFile(0);
                                // downloadUrlToStream closes the file stream it wraps, whether the
                                // download succeeds or fails.
                                boolean downState = downloadUrlToStream(url, new FileOutputStream(outputFile));
                                if (downState) {
                                    // Commit makes the file readable under the key, while abort
                                    // discards the partial file.
                                    editor.commit();
                                } else {
                                    editor.abort();
                                }
                                diskLruCache.flush();
                                // Read again after commit, so it is null when the download failed
                                // and the view then stays invisible.
                                final DiskLruCache.Value value1 = diskLruCache.get(key);
                                // Decoding into the view and changing its visibility must happen
                                // on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (value1 != null) {
                                                if (url.toLowerCase().contains("gif")) {
                                                    CommonImageLoader.getLoader(LargePicViewerActivity.this).load(url).fitCenter()
                                                            .dontFadeOut().display(imageView);
                                                } else {
                                                    Bitmap bitmap = BitmapUtils.getBitmapWithMaxSize(value1.getFile(0).getAbsolutePath(), BitmapUtils.getMaxSize(LargePicViewerActivity.this), LargePicViewerActivity.this);
                                                    imageView.setImageDrawable(new BitmapDrawable(bitmap));
                                                }
                                                if ("1".equals(plates)) {
                                                    imageView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            imageView.setRotationTo(90);
                                                            // Made visible in the same posted step as the
                                                            // rotation, so the turn is already applied when the
                                                            // image first shows.
                                                            imageView.setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                } else {
                                                    imageView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                diskLruCache.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewId() {
        // Supplies the views looked up in initContentView, including the four control buttons.
        return R.layout.activity_large_pic_viewer;
    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        // Rotation is relative to the current angle. Zoom multiplies the current scale with
        // animation; for example, a scale of 2.0 becomes 2.5 on enlarge and 1.5 on narrow.
        switch (v.getId()) {
            case R.id.bt_clockwise_rotation:
                imageView.setRotationBy(90);
                break;
            case R.id.bt_enlarge:
                imageView.setScale(imageView.getScale() * 1.25f, true);
                break;
            case R.id.bt_narrow:
                imageView.setScale(imageView.getScale() * 0.75f, true);
                break;
            case R.id.bt_counter_rotation:
                imageView.setRotationBy(-90);
                break;

        }
    }

    /**
     * Streams the response body into outputStream through 8 KB buffers. Returns true only if the
     * whole body was read without an IOException, and false otherwise. In both cases it
     * disconnects and closes both streams.
     */
    private boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            out = new BufferedOutputStream(outputStream, 8 * 1024);
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(),
                    8 * 1024);
            int byteRead;
            // Copies one byte at a time until read returns -1 at the end of the stream.
            while (-1 != (byteRead = in.read())) {
                out.write(byteRead);
            }
            out.flush();
            return true;
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean isFastDoubleClick() {
        return false;
    }
}
