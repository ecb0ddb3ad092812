/*
 * Shows one image at full screen width in a portrait 9:16 frame, loads it by URL through
 * CommonImageLoader, and closes on any tap. The launch helpers put the path, a gif flag and a
 * secrecy flag into the Intent. initContentView reads the path and gif flag in initViews, then
 * initData sizes the frame, shows a loading dialog and chooses one of two views. A flag of "1"
 * sends the image to the GifImageView and anything else to the PhotoView, with the other view
 * hidden. Each load callback sets the drawable and hides the dialog.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.view.photo.PhotoView;
import com.galmelix.client.thirdparty.view.photo.PhotoViewAttacher;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

/**
 * 查看图片
 */
public class PhotoLookVerticalActivity extends PhotoLookBaseActivity implements PhotoViewAttacher.onSingleTapUp {

    /**
     * Shown for still images. Taps on it reach onSingleTapUp through the callback registered in
     * initViews.
     */
    private PhotoView ivPhoto;
    private GifImageView ivPhotoGif;
    /**
     * Raw "isGif" extra. Only the exact string "1" selects the gif path; null or any other value
     * takes the still-image path.
     */
    private String isGif;

    /**
     * Puts the extras this activity reads. The Context overload below builds the same Intent.
     */
    public static void startActivity(Activity mWeakActivity, String iconUrl, String isGif, boolean secrecy) {
        Intent intent = new Intent(mWeakActivity, PhotoLookVerticalActivity.class);
        intent.putExtra("imagePath", iconUrl);
        intent.putExtra("isGif", isGif);
        intent.putExtra("secrecy", secrecy);
        mWeakActivity.startActivity(intent);
    }

    public static void startActivity(Context mWeakActivity, String iconUrl, String isGif, boolean secrecy) {
        Intent intent = new Intent(mWeakActivity, PhotoLookVerticalActivity.class);
        intent.putExtra("imagePath", iconUrl);
        intent.putExtra("isGif", isGif);
        intent.putExtra("secrecy", secrecy);
        mWeakActivity.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        topTitleView.setVisibility(View.GONE);
        // imagePath is an inherited field. It and both image views are set before
        // super.initViews() runs.
        imagePath = getIntent().getStringExtra("imagePath");
        isGif = getIntent().getStringExtra("isGif");
        ivPhoto = (PhotoView) findViewById(R.id.image_look);
        ivPhoto.setSingleTapConfirm(this);
        ivPhotoGif = (GifImageView) findViewById(R.id.image_look_gif);
        super.initViews();
    }

    protected void initData() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // 获取屏幕的宽高
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float padding = getResources().getDimension(R.dimen.activity_vertical_margin);

        ViewGroup.LayoutParams params = ivPhoto.getLayoutParams();
        float padding_width = width;

        params.width = (int) (padding_width);
        // Height is 16/9 of the screen width: a 1080 px wide screen gives 1080 / 9 * 16 = 1920 px.
        // The same params object is applied to whichever view is shown.
        params.height = (int) (padding_width / 9 * 16);

        // The dialog stays up until a load callback calls hideDialog.
        showDialog();
        if ("1".equals(isGif)) {//gif图片的处理、
            ivPhoto.setVisibility(View.GONE);
            ivPhotoGif.setVisibility(View.VISIBLE);
            ivPhotoGif.setLayoutParams(params);
            CommonImageLoader.getLoader(this)
                    .placeholder(R.drawable.default_bg_cdb3dd)
                    .load(imagePath)
                    .getGif(new ImageLoaderBuilder.loadGifFinishListener() {
                        @Override
                        public void onLoadFinish(GifDrawable drawable) {
                            pl.droidsonroids.gif.GifDrawable gifFromBytes = null;
                            try {
                                // Glide's GifDrawable is converted by handing its raw bytes to the
                                // android-gif-drawable GifDrawable, which GifImageView displays.
                                // If decoding throws IOException, the view keeps its placeholder
                                // and the dialog is still hidden below.
                                gifFromBytes = new pl.droidsonroids.gif.GifDrawable(drawable.getBuffer());
                                ivPhotoGif.setImageDrawable(gifFromBytes);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            hideDialog();
                        }
                    });

        } else {
            ivPhoto.setVisibility(View.VISIBLE);
            ivPhotoGif.setVisibility(View.GONE);

            ivPhoto.setLayoutParams(params);
            CommonImageLoader.getLoader(this)
                    .placeholder(R.drawable.default_bg_cdb3dd)
                    .load(imagePath)
                    .GetDrawable(new ImageLoaderBuilder.LoadDrawableFinishListener() {
                        @Override

                        public void onLoadFinish(Drawable drawable) {
                            ivPhoto.setImageDrawable(drawable);
                            hideDialog();
                        }
                    });
        }

        // Both views close the screen on click, so a tap anywhere on the image ends it. The
        // PhotoView also closes through onSingleTapUp.
        ivPhotoGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setContentListener() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photo_look;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the path and the PhotoView drawable after the base class has been destroyed.
        imagePath = null;
        ivPhoto.setImageDrawable(null);
        System.gc();
    }

    /**
     * Called by PhotoViewAttacher after setSingleTapConfirm registered this activity in initViews.
     */
    @Override
    public void onSingleTapUp() {
        finish();
    }
}
