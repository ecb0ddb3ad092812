/*
 * Shows a swipeable full-screen viewer over a photo list that the static start methods store in a
 * shared static field before launching. onCreate sets a PhotoViewPagerAdapter on the pager and
 * keeps a "3 / 5" style counter in step with the selected page. The adapter builds one PhotoView
 * per page from a remote URL, a local file or a drawable resource. Remote images are downloaded on
 * a worker thread and handed to a main-thread Handler, which rotates them 90 degrees when plates
 * is "1". A long press remembers the page's path and opens SavePhotoPupuActivity; on its OK
 * result, saveImage reloads the image and writes it as a JPEG.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.encrypt.MD5;
import com.galmelix.client.R;
import com.galmelix.client.bean.IPhoto;
import com.ixnezo.photoview.PhotoView;
import com.ixnezo.photoview.PhotoViewAttacher;
import com.ixnezo.util.DimenUtils;
import com.ixnezo.util.ImageTool;
import com.ixnezo.util.LogOut;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import unnamed.ImageOptions;

/**
 * 图片浏览页面
 */
public class PhotoViewActivity extends FragmentActivity {

	/**
	 * Start index taken from the intent, 0 when the extra is absent.
	 */
	private int position;// 当前图片的位置

	/**
	 * Only the value "1" changes behaviour: it turns on 90 degree rotation of remote and local
	 * images. It is null when the viewer is launched through startViewer.
	 */
	private String plates;//  传过来的平台、厂商类型

	/**
	 * Static, so it is shared by every instance and outlives the activity; each start method
	 * overwrites it, and the last caller's list is the one shown.
	 */
	public static List<? extends IPhoto> photoList;

	private Activity activity;

	/**
	 * Holds the most recent bitmap the handler put on screen.
	 */
	private Bitmap rotatedBitmap;

	/**
	 * Path of the last long-pressed photo, kept until the save dialog returns its result.
	 */
	private String pendingPhotoPath;

	/**
	 * Page counter text; it stays empty when the list has a single photo.
	 */
	private TextView sizeText;

	public static final String EXTRA_IMG_URLS = "img_urls";

	/**
	 * Intent key for the start index, read in onCreate.
	 */
	public static final String EXTRA_IMG_POSITION = "img_position";

	public static final String EXTRA_IMG_TYPE_HEAD = "img_type_head";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pub_activity_photo_view);

		activity = this;


		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		sizeText = (TextView)findViewById(R.id.tvSize);


		position = getIntent().getIntExtra(EXTRA_IMG_POSITION, 0);

		// With a null or empty list no adapter is set, and the pager shows nothing.
		if (PhotoViewActivity.photoList != null
				&& PhotoViewActivity.photoList.size() > 0) {

			viewPager.setAdapter(new PhotoViewPagerAdapter());

			// The counter and the jump happen only for an in-range index in a list of two or more.
			// For example, position 2 of 5 shows "3 / 5"; an out-of-range index leaves the pager
			// on its first page.
			if (position >= 0 && position < PhotoViewActivity.photoList.size()) {
				if (PhotoViewActivity.photoList.size() > 1){
					sizeText.setText((position+1)+" / "+ PhotoViewActivity.photoList.size());
					viewPager.setCurrentItem(position);
				}
			}
		}

		plates  = getIntent().getStringExtra("plates");
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page indexes are zero-based, so page 0 shows as 1.
                sizeText.setText((i+1)+" / "+ PhotoViewActivity.photoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

	}

	/**
	 * @param position  跳转图片的位置
	 * @param photoList	图片列表
	 * @param plates	平台、厂商的区别
	 */
	public static void startViewerWithPlates(Context ctx, int position, List<? extends IPhoto> photoList, String plates){
		Intent intent = new Intent(ctx, PhotoViewActivity.class);
		intent.putExtra(EXTRA_IMG_POSITION, position);
		intent.putExtra("plates" , plates);
		// Stored before startActivity so that onCreate finds the list when the new activity
		// starts.
		PhotoViewActivity.photoList = photoList;
		ctx.startActivity(intent);
	}

	/**
	 * @param position  跳转图片的位置
	 * @param photoList	图片列表
	 */
	public static void startViewer(Context ctx, int position, List<? extends IPhoto> photoList) {
		Intent intent = new Intent(ctx, PhotoViewActivity.class);
		intent.putExtra(EXTRA_IMG_POSITION, position);
		// Leaves plates unset, so the rotation branches are skipped for this launch.
		PhotoViewActivity.photoList = photoList;
		ctx.startActivity(intent);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * One PhotoView is created per page. The photoView field always refers to the page created
	 * last; the handler draws into the page sent along with each message.
	 */
	class PhotoViewPagerAdapter extends PagerAdapter{

		PhotoView photoView;

		/**
		 * Created with the adapter in onCreate, so it is bound to the main thread and
		 * handleMessage can touch views.
		 */
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {

				// Each message carries the target page and the decoded bitmap, so a late download
				// still lands on the page that asked for it.
				Object[] page = (Object[]) msg.obj;
				PhotoView target = (PhotoView) page[0];
				Bitmap bitmap_before = (Bitmap) page[1]; //原始大小的传递过来，但是旋转后，顺时针90度 ， 宽/高就会颠倒
				// A null bitmap comes from data that BitmapFactory could not decode, and it leaves
				// the page blank.
				if (bitmap_before == null)
					return;

				int w = bitmap_before.getWidth();
				int h = bitmap_before.getHeight();

				Toast.makeText(activity ,"  " +plates , Toast.LENGTH_SHORT).show();

				Matrix matrix = new Matrix();
                // Without "1" the matrix stays identity, and the bitmap keeps its orientation.
                if ("1".equals(plates))
				    matrix.postRotate(90);

				// For a 90 degree turn, width and height swap; for example, 800x600 becomes
				// 600x800. With an identity matrix over the whole bitmap, createBitmap may return
				// the source object itself.
				rotatedBitmap = Bitmap.createBitmap(bitmap_before, 0, 0, w, h, matrix, true);

				target.setImageBitmap(rotatedBitmap);

				// The identity check keeps the bitmap now on screen from being recycled when
				// createBitmap returned its source.
				if (rotatedBitmap != bitmap_before && !bitmap_before.isRecycled())
					bitmap_before.recycle();
			}
		};

        Bitmap loadedBitmap;
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		@Override
		public int getCount() {
			// Zero pages while the list is null.
			return photoList != null ? photoList.size() : 0;
		}

		/**
		 * 生成一页
		 */
		public View createPage(final ViewGroup container, int position) {
			final IPhoto photo = photoList.get(position);
			photoView = new PhotoView(container.getContext());
			// A final local copy of this page is kept because the photoView field is replaced by
			// the next createPage call before the download finishes.
			final PhotoView pageView = photoView;

            // -1 is MATCH_PARENT for both sides; adding the view here also gives it the layout
            // params that the remote branches read and change.
            container.addView(photoView, -1, -1);


			LogOut.d(" mPlates " , " = " + plates);
			int grid_spacing = (int) activity.getResources().getDimension(R.dimen.grid_spacing) * 2;//2个margin
					if (photo != null) {
						final String photoPath = photo.getPhotoPath();
						if (!TextUtils.isEmpty(photoPath)) {
							// Only http and https paths are downloaded; any other non-empty path
							// is treated as a local file.
							if (photoPath.startsWith("http://") || photoPath.startsWith("https://")) {


								if ("1".equals(plates)){
									// Both remote branches size and crop the page the same way,
									// using element 0 of DimenUtils.getScreenSize for the height
									// and element 1 for the width. Rotation is decided later, in
									// the handler.
									photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
									ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
									layoutParams.height = DimenUtils.getScreenSize(activity)[0];
									layoutParams.width = DimenUtils.getScreenSize(activity)[1];
									photoView.setLayoutParams(layoutParams);

							// Runs the blocking HTTP request off the main thread, where Android
							// does not allow network I/O, and passes the result to the handler.
							new Thread() {
                                @Override
                                public void run() {
                                    HttpClient client = new DefaultHttpClient();
                                    try {

                                        HttpGet get = new HttpGet(photoPath);
                                        HttpResponse response = client.execute(get);

                                        // Any status other than 200 sends no message, so the page
                                        // stays empty.
                                        if (response.getStatusLine().getStatusCode() == 200) {
                                            HttpEntity entity = response.getEntity();
                                            byte b[] = EntityUtils.toByteArray(entity);
                                            Bitmap loadedBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

                                            Message message = Message.obtain();
                                            message.obj = new Object[]{pageView, loadedBitmap};
                                            handler.sendMessage(message);	//调用handle传递图片

                                            if (loadedBitmap.isRecycled()) {
                                                loadedBitmap.recycle();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Runs on success, on failure and on non-200 answers
                                        // alike, releasing the client's connections.
                                        client.getConnectionManager().shutdown();
                                    }
                                }
                            }.start();
                        } else {

                            // Same download as the "1" branch; only the handler's rotation step
                            // differs.
                            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
                            layoutParams.height = DimenUtils.getScreenSize(activity)[0];
                            layoutParams.width = DimenUtils.getScreenSize(activity)[1];
                            photoView.setLayoutParams(layoutParams);

                            new Thread() {
                                @Override
                                public void run() {
                                    HttpClient client = new DefaultHttpClient();
                                    try {

                                        HttpGet get = new HttpGet(photoPath);
                                        HttpResponse response = client.execute(get);

                                        if (response.getStatusLine().getStatusCode() == 200) {
                                            HttpEntity entity = response.getEntity();
                                            byte b[] = EntityUtils.toByteArray(entity);
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

                                            Message message = Message.obtain();
                                            message.obj = new Object[]{pageView, bitmap};
                                            handler.sendMessage(message);	//调用handle传递图片

                                            if (bitmap.isRecycled()) {
                                                bitmap.recycle();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        client.getConnectionManager().shutdown();
                                    }
                                }
                            }.start();
                        }
                    } else {
                        //本地图片
                        if ("1".equals(plates)) {
                            // For plates "1" the local file is decoded, scaled down by powers of two
                            // toward the screen size, rotated 90
                            // degrees clockwise and set directly, without ImageLoader. For
                            // example, a 4000x3000 file shows taller than wide.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass reads only the image size into outWidth and
                            // outHeight, without allocating pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(photoPath, options);
                            // The longer screen side is the target the sample size is reduced
                            // toward.
                            int maxSide = Math.max(DimenUtils.getScreenSize(activity)[0], DimenUtils.getScreenSize(activity)[1]);
                            options.inSampleSize = 1;
                            // Doubles inSampleSize while the halved longest image side still
                            // reaches the screen's longest side. For a 4000x3000 file and a
                            // maxSide of 1920, 4000/2=2000 is at least 1920, which gives 2; then
                            // 4000/4=1000 stops the loop, so the file decodes at about 2000x1500.
                            // The maxSide > 0 test keeps the loop from running forever when the
                            // screen size is zero.
                            while (maxSide > 0 && Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                                options.inSampleSize *= 2;
                            }
                            // The second pass decodes the pixels with the chosen sample size.
                            options.inJustDecodeBounds = false;
                            Bitmap bitmap_before = BitmapFactory.decodeFile(photoPath, options);

                            // decodeFile returns null for a missing or unreadable file, and the
                            // page is then left blank.
                            if (bitmap_before != null) {
                            int w = bitmap_before.getWidth();
                            int h = bitmap_before.getHeight();

                            Matrix matrix = new Matrix();
                            matrix.postRotate(90);
                            Bitmap bitmap_after = Bitmap.createBitmap(bitmap_before, 0, 0, w, h, matrix, true);

                            LogOut.d(" 本地图片  ", " 图片要旋转90度  ");
                            photoView.setImageBitmap(bitmap_after);
                            }

                        } else {
                            ImageLoader.getInstance().displayImage(Uri.fromFile(new File(photoPath)).toString(), photoView, ImageOptions.getLocalImageOptions());
                        }
                    }
                } else if (photo.getPhotoRes() > 0)
                    ImageLoader.getInstance().displayImage("drawable://" + photo.getPhotoRes(), photoView, ImageOptions.getLocalImageOptions());
            }
            // A single tap on any page closes the viewer.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v1) {
                    finish();
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Stores this page's path in the activity field because the dialog's answer
                    // arrives later, in onActivityResult. The request code 1 here must match the
                    // case handled there.
                    pendingPhotoPath = photo.getPhotoPath();
                    SavePhotoPupuActivity.open(activity, 1);
                    return true;
                }
            });
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on RESULT_OK for request code 1. The choice is read from the static
		// SavePhotoPupuActivity.isSave, not from the returned intent.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1:
				boolean isChoose = SavePhotoPupuActivity.isSave;
				if (isChoose) {
					saveImage(pendingPhotoPath);
				}
				break;

			}
			break;
		}
	}

	private void saveImage(final String photoPath){
		// A photo shown from a drawable resource can have a null path, and nothing is saved then.
		if (photoPath == null) {
			return;
		}
		String uri = photoPath;
		if (!photoPath.startsWith("http://") && !photoPath.startsWith("https://")) {
			uri = Uri.fromFile(new File(uri)).toString();
		}
		// Loads asynchronously; only completion does anything, and a failed or cancelled load
		// gives no message.
		ImageLoader.getInstance().loadImage(uri, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				try {
					String localPath = ImageOptions.getImageSaveDir(getApplicationContext());

					// The file name is MD5.a of the original path plus .jpg, so saving the same
					// photo again uses the same name. The directory string is joined to the name
					// with no separator added.
					ImageTool.saveJPGE_After(loadedImage, localPath
							+ MD5.a(photoPath.getBytes()) + ".jpg");
					// The same path is passed to ImageTool.scanPhotos once the write has returned.
					ImageTool.scanPhotos(localPath
							+ MD5.a(photoPath.getBytes()) + ".jpg",
							getApplicationContext());
					Toast.makeText(getApplicationContext(), R.string.save_to_local,
							Toast.LENGTH_SHORT).show();

				} catch (Exception e) {
					// Any error while writing is only printed, and the success toast is skipped
					// because it comes after the write.
					e.printStackTrace();
				}

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

}
