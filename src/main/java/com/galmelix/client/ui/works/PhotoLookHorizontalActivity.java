/*
 * Full-screen preview of a single image that closes on any tap. initViews reads the "imagePath"
 * and "isGif" extras and then lets the base class set up the download icon and EventBus. initData
 * sizes the view from the screen width and loads the image through CommonImageLoader. A gif is
 * converted for the GifImageView; any other image goes into the PhotoView through
 * RotateTransformation with 90.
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
import com.galmelix.client.util.RotateTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderBuilder;

import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

public class PhotoLookHorizontalActivity extends PhotoLookBaseActivity implements PhotoViewAttacher.onSingleTapUp {

  private PhotoView ivPhoto;
  private GifImageView ivPhotoGif;
  private String isGif;

  /**
   * isGif "1" selects the gif view. secrecy is passed on to the base class, which shows the
   * download icon only when it is true.
   */
  public static void startActivity(Activity activity, String imagePath, String isGif, boolean secrecy) {
    Intent intent = new Intent(activity, PhotoLookHorizontalActivity.class);
    intent.putExtra("imagePath",imagePath);
    intent.putExtra("isGif", isGif);
    intent.putExtra("secrecy", secrecy);
    activity.startActivity(intent);
  }

  public static void startActivity(Context activity, String imagePath, String isGif, boolean secrecy) {
    Intent intent = new Intent(activity, PhotoLookHorizontalActivity.class);
    intent.putExtra("imagePath",imagePath);
    intent.putExtra("isGif", isGif);
    intent.putExtra("secrecy", secrecy);
    activity.startActivity(intent);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_photo_look;
  }

  @Override
  protected void setContentListener() {

  }

  @Override
  protected void initContentView() {
    initViews();
    initData();
  }

  @Override
  protected void initViews() {
    // Hides the title bar for a full-screen view.
    topTitleView.setVisibility(View.GONE);
    imagePath = getIntent().getStringExtra("imagePath");
    isGif = getIntent().getStringExtra("isGif");
    ivPhoto = findViewById(R.id.image_look);
    ivPhoto.setSingleTapConfirm(this);
    ivPhotoGif = findViewById(R.id.image_look_gif);
    // Runs after imagePath is set, because the base class's download click posts that path.
    super.initViews();
  }

  protected void initData() {
    WindowManager wm = this.getWindowManager();
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);

    int width = metrics.widthPixels;
    int height = metrics.heightPixels;

    // 因为是横着的所以，高 = 宽/9*16
    ViewGroup.LayoutParams lp = ivPhoto.getLayoutParams();
    lp.width= width;
    // Height is width / 9 * 16, e.g. a 1080-pixel-wide screen gives 1080 / 9 * 16 = 1920.
    lp.height = (int) (width / 9.0F * 16.0F);

    // Each load callback hides this dialog; the gif branch hides it even when decoding throws.
    showDialog();
    if ("1".equals(isGif)) {
      ivPhoto.setVisibility(View.GONE);
      ivPhotoGif.setVisibility(View.VISIBLE);
      ivPhotoGif.setLayoutParams(lp);
      CommonImageLoader.getLoader(this).placeholder(R.drawable.default_bg_cdb3dd).load(imagePath).getGif(new ImageLoaderBuilder.loadGifFinishListener() {
        @Override
        public void onLoadFinish(GifDrawable gifDrawable) {
          try {
            // Rebuilds the Glide gif from its byte buffer as a droidsonroids GifDrawable, the type
            // GifImageView plays.
            pl.droidsonroids.gif.GifDrawable gifFromBytes = new pl.droidsonroids.gif.GifDrawable(gifDrawable.getBuffer());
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
      ivPhoto.setLayoutParams(lp);
      // Only the static image goes through RotateTransformation with 90; the gif branch uses no
      // transformation.
      CommonImageLoader.getLoader(this).placeholder(R.drawable.default_bg_cdb3dd).load(imagePath).GetDrawable(new RotateTransformation(this, 90), new ImageLoaderBuilder.LoadDrawableFinishListener() {
        @Override
        public void onLoadFinish(Drawable drawable) {
          ivPhoto.setImageDrawable(drawable);
          hideDialog();
        }
      });
    }

    // A tap on either view closes the screen, as does onSingleTapUp from the PhotoView.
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
  protected void onDestroy() {
    super.onDestroy();
    // Clears the drawable after the base teardown so the bitmap is no longer held, then System.gc
    // requests a collection.
    ivPhoto.setImageDrawable(null);
    System.gc();
  }

  /**
   * Called by the PhotoView attacher, registered through setSingleTapConfirm in initViews.
   */
  @Override
  public void onSingleTapUp() {
    finish();
  }


}
