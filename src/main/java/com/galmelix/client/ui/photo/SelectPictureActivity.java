/*
 * Shows the device's images in a grid grouped by folder, and returns the chosen image paths to the
 * caller. initViews builds both adapters and then calls loadImages, which scans MediaStore once
 * and fills allFolder and the per-folder entries. Picking a folder points both adapters at it. A
 * grid click at position 0, or the adapter's callback, goes through checkCameraPermission to
 * openCamera. The camera result is rotated to match its EXIF orientation and returned ahead of the
 * earlier selections. ok returns the adapter's selection without a capture. Both exits put an
 * ArrayList<String> under EXTRA_SELECTED_PICTURE.
 */
package com.galmelix.client.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.adapter.FolderAdapter;
import com.galmelix.client.adapter.SelectPictureAdapter;
import com.galmelix.client.bean.ImageFloder;
import com.galmelix.client.bean.ImageItem;
import com.ixnezo.util.ImageTool;
import com.ixnezo.util.LogOut;
import com.ixnezo.util.PhotoUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ImageOptions;

public class SelectPictureActivity extends Activity {

	/**
	 * Caller's limit on selected pictures, read in onCreate with a default of 4.
	 */
	public static final String EXTRA_MAX_NUM = "intent_max_num";
	/**
	 * Result extra holding the chosen paths. Callers that pass a preselection use the separate key
	 * "selectedPicture" instead.
	 */
	public static final String EXTRA_SELECTED_PICTURE = "intent_selected_picture";
	/**
	 * The capture request code of openCamera; onActivityResult matches it.
	 */
	public static final int REQUEST_CAPTURE = 0x1;
	private static final int IMAGE_SIZE = 520;

	private Context context;
	private DisplayImageOptions displayOptions;
	public Button okButton;
	private GridView gridView;
	private ListView folderListView;

	private ContentResolver contentResolver;
	/**
	 * Maps a directory path to its index in folders. It is only meaningful during loadImages,
	 * which sets it to null at the end.
	 */
	private HashMap<String, Integer> folderIndexMap = new HashMap<>();
	private String currentPhotoName = null;
    /**
     * Static, so it is shared by all instances and overwritten by each onCreate.
     */
    private static int maxNum = 4;

	/**
	 * Always the first entry of folders and holds every scanned image, so position 0 in the folder
	 * list is the all-pictures entry.
	 */
	private ImageFloder allFolder;
	private ImageFloder currentFolder;
	private ArrayList<ImageFloder> folders = new ArrayList<ImageFloder>();

	private ArrayList<String> selectedPictures;
    private SelectPictureAdapter adapter;
	private ImageLoader imageLoader;
    private String imageDir;
	private String currentPhotoPath;
	public static void startForResult(Activity context, int requestCode) {
		Intent intent = new Intent(context, SelectPictureActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	public static void startWithSelected(Activity context, ArrayList<String> pictures, int requestCode) {
		Intent intent = new Intent(context, SelectPictureActivity.class);
		intent.putExtra("selectedPicture", pictures);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_picture);
		maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, 4);
		context = this;
		contentResolver = getContentResolver();
		imageLoader = ImageLoader.getInstance();
		// Every state falls back to the launcher icon. RGB_565 uses 2 bytes per pixel instead of
		// 4, which halves the memory per thumbnail. considerExifParams makes thumbnails follow
		// their EXIF orientation.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher)
				.showImageForEmptyUri(R.mipmap.ic_launcher)
				.showImageOnFail(R.mipmap.ic_launcher)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Must run after setContentView because it looks up views by id.
		initViews();
	}

	public void select(View view) {
		if (folderListView.getVisibility() == View.VISIBLE) {
			hideFolderList();
		}
		else {
			// The view is made visible before the slide-in starts; hiding sets GONE only when the
			// slide-out ends.
			folderListView.setVisibility(View.VISIBLE);
			showFolderList();
		}
	}

	public void showFolderList() {
		// Slides the list up from one own-height below its place to its final place in 200 ms.
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		folderListView.startAnimation(animation);
	}

	public void hideFolderList() {
		// The reverse slide. The view stays visible until onAnimationEnd sets it to GONE.
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(200);
		folderListView.startAnimation(animation);
		animation.setAnimationListener(new TranslateAnimation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				folderListView.setVisibility(View.GONE);
			}
		});


	}

	public void ok(View view) {
		Intent data = new Intent();
        // Returns whatever the adapter currently holds as selected, without a capture.
        selectedPictures = adapter.selectedPicture;
        data.putExtra(EXTRA_SELECTED_PICTURE, selectedPictures);
        setResult(RESULT_OK, data);
        finish();
	}

	private void initViews() {
        // Runs first because openCamera builds the photo path from imageDir.
        initImageDir();
		allFolder = new ImageFloder();
		allFolder.setDir(getString(R.string.pic_all_root));
		currentFolder = allFolder;
		folders.add(allFolder);

		okButton = (Button) findViewById(R.id.btn_ok);
		gridView = (GridView) findViewById(R.id.gridview);
        // 判断是否有传入已经选择的图片。
        selectedPictures = (ArrayList<String>) getIntent().getSerializableExtra("selectedPicture");
        // A non-empty preselection is handed to the adapter. An empty or missing one gives an
        // adapter with no preselection.
        if (selectedPictures != null) {
            // 如果有已选的图片
            if (selectedPictures.size() > 0)
                adapter = new SelectPictureAdapter(context, okButton, selectedPictures, itemClickListener);
            else
                adapter = new SelectPictureAdapter(context, okButton, itemClickListener);
        } else {
            selectedPictures = new ArrayList<String>();
            adapter = new SelectPictureAdapter(context, okButton, itemClickListener);
        }
		adapter.mCurrentImageFolder = currentFolder;
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // Each grid click refreshes the button text with the current count and the limit,
                // for example 2 of 4. Position 0 also starts the camera path.
                int num = adapter.selectedPicture.size();
                okButton.setText(getString(R.string.max_complete_nums_tips, num, maxNum));
                if(position==0){
                    checkCameraPermission();
                }
			}
		});

		folderListView = (ListView) findViewById(R.id.listview);
		final FolderAdapter folderAdapter = new FolderAdapter(context);
		// Shares the folders list, so entries added later by loadImages show up in this adapter.
		folderAdapter.mDirPaths = folders;
		folderAdapter.currentImageFolder = currentFolder;
		folderListView.setAdapter(folderAdapter);

		folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentFolder = folders.get(position);
				Log.d("abc",position+"-------"+currentFolder.getName()+"----"+currentFolder.images.size());
				hideFolderList();
				
				// Both adapters are pointed at the chosen folder before being redrawn, so the grid
				// and the folder-list highlight stay in step.
				adapter.mCurrentImageFolder = folderAdapter.currentImageFolder = currentFolder;
				adapter.notifyDataSetChanged();
				folderAdapter.notifyDataSetChanged();

			}
		});
        loadImages();
    }

    private SelectPictureAdapter.CallbackAdapter itemClickListener = new SelectPictureAdapter.CallbackAdapter() {
        @Override
        public void click(View view, int position) {
            checkCameraPermission();
        }
    };



    public void checkCameraPermission(){
        LogOut.d("Build.VERSION.SDK_INT=", Build.VERSION.SDK_INT+"");
        // Runtime permissions apply only above API 22. Below that the camera opens directly.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1){
            int i = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
            boolean b = i== PackageManager.PERMISSION_GRANTED;
            LogOut.d("i =" + i," 授权返回值为： "+ PackageManager.PERMISSION_GRANTED);
            if(!b){
                boolean b1 =  ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA);
                LogOut.d("b1 ", " " + b1);
                // When a rationale is due, a dialog offers to open this app's system settings
                // page. Otherwise the system prompt is requested with code 7.
                if(b1){
                    new AlertDialog.Builder(this).setMessage(getString(R.string.check_carmer_permission_failed_txt)).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent localIntent = new Intent();
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(localIntent);

                        }
                    }).setNegativeButton("Cancel", null).create().show();
                }else{
                    requestPermissions(new String[]{Manifest.permission.CAMERA},7);
                }
            }else{
                openCamera();
            }
        }else{
            openCamera();
        }


    }

    private void showConfirmDialog(String text,DialogInterface.OnClickListener onClickListener){
        new AlertDialog.Builder(this).setMessage(text).setPositiveButton("OK", onClickListener).setNegativeButton("Cancel", null).create().show();
    }

    /**
     * Equals the 7 passed to requestPermissions, so the prompt's answer lands in this case.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 0x7;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:{
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // On denial only a message is shown and the camera is not opened.
                    new AlertDialog.Builder(this).setMessage(getString(R.string.check_carmer_permission_failed_txt)).setPositiveButton("OK",null).setNegativeButton("Cancel", null).create().show();
                    return;
                }
                break;
            }

        }

    }

	private void initImageDir(){
        imageDir = ImageOptions.getImageDir(this);

	}
    protected void openCamera()
    {
        // Example: with maxNum 4 and 4 already selected, 4+1 > 4, so a toast is shown and the
        // camera is not started.
        if(adapter.selectedPicture.size()+1>maxNum){
            Toast.makeText(context,getString(R.string.max_select_limit,maxNum),Toast.LENGTH_SHORT).show();
            return;
        }
        String currentPhotoName = PhotoUtil.createDefaultName();
        LogOut.d(" currentPhotoName ", "  "+currentPhotoName);
        // The path is kept in a field because onActivityResult reads the file the camera writes
        // there.
        currentPhotoPath = imageDir + currentPhotoName;
        LogOut.d(" currentPhotoPath ", "  "+currentPhotoPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if(TextUtils.isEmpty(currentPhotoName)){
            LogOut.d(" currentPhotoName "," 为空 ");
            currentPhotoName = PhotoUtil.createDefaultName();
        }
        LogOut.d(" IMG_DIR ", "   " + imageDir);
        // The directory is created before the camera is told to write into it.
        File file = new File(imageDir);
        if(!file.exists())
        {
            LogOut.d(" IMG_DIR "," IMG_DIR为空 ");
            file.mkdirs();
        }
        Uri uri = Uri.fromFile(new File(imageDir+currentPhotoName));
        LogOut.d(" uri ", "   " + uri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // REQUEST_CAPTURE is the code onActivityResult switches on.
        startActivityForResult(intent,REQUEST_CAPTURE);

    }

	/**
	 * 选择完成回到这里，处理图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && currentPhotoName != null) {
			selectedPictures.add(currentPhotoName);
			Intent intent = new Intent();
			intent.putExtra(EXTRA_SELECTED_PICTURE, selectedPictures);
			setResult(RESULT_OK, intent);
			finish();
		}
        if(resultCode ==Activity.RESULT_OK)
        {
            // Only a successful capture is handled here. Any other request code or a cancelled
            // result leaves the activity open.
            switch (requestCode) {
                case REQUEST_CAPTURE:
					Intent intent = new Intent();
					try
					{
						ExifInterface exif = new ExifInterface(currentPhotoPath);
						int orientation =exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
								ExifInterface.ORIENTATION_NORMAL);
						LogOut.e("开始裁剪  qmt ", " orientation = " + orientation);
						int degree = 0;
						// Only the three rotations set a degree. Normal, flipped or unknown values
						// leave it at 0, so the file is left untouched.
						switch (orientation){
							case ExifInterface.ORIENTATION_ROTATE_90:
								degree = 90;
								break;
							case ExifInterface.ORIENTATION_ROTATE_180:
								degree= 180;
								break;
							case ExifInterface.ORIENTATION_ROTATE_270:
								degree = 270;
								break;

						}
						if(degree>0)
						{
							//参数：图片旋转的角度
							Matrix m = new Matrix();
							m.postRotate(degree);

                            try {
                                // Decodes the full-size photo, rotates it with filtering, and
                                // saves it back to the same path. If memory runs out, the error is
                                // caught and the photo is returned unrotated.
                                Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath);// 打开图片
                                Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                        bitmap.getHeight(), m, true);// 旋转图片
                                LogOut.d("开始裁剪字节数", bit.getByteCount() + "");
                                ImageTool.saveJPGE_After(bit,currentPhotoPath);
                            }catch (OutOfMemoryError outOfMemoryError){

                            }
						}
					}catch (IOException e)
					{
						e.printStackTrace();
					}

                    // The new photo goes first. Example: with [a, b] selected, capturing c returns
                    // [c, a, b].
                    ArrayList<String> obj = new ArrayList<String>();
                    obj.add(currentPhotoPath);
                    obj.addAll(adapter.selectedPicture);
					intent.putExtra(EXTRA_SELECTED_PICTURE, obj);
					setResult(RESULT_OK, intent);
					finish();
                    break;
            }
        }
	}
	public void back(View view) {
        onBackPressed();
	}

	/**
	 * Load images
	 */
	private void loadImages() {
		// Reads only the file path column with no filter, newest first by DATE_ADDED.
		Cursor imagesCursor = contentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
				MediaStore.Images.Media.DATA }, "",
				null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (imagesCursor.moveToFirst()) {
			int dataColumn = imagesCursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			do {
				String path = imagesCursor.getString(dataColumn);
				// Added to allFolder before the parent check, so an image without a parent still
				// appears in the all-pictures entry.
				allFolder.images.add(new ImageItem(path));
				ImageFloder folder;
				File parentFile = new File(path).getParentFile();
				if (parentFile == null)
					continue;
				String dir = parentFile.getAbsolutePath();
				// The first image seen in a directory creates its folder. Because the scan is
				// newest first, that image becomes the folder's cover. The index recorded is the
				// one just appended.
				if (!folderIndexMap.containsKey(dir)) {
					folder = new ImageFloder();
					folder.setDir(dir);
					folder.setFirstImagePath(path);
					folders.add(folder);
					folderIndexMap.put(dir, folders.indexOf(folder));
				} else {
					folder = folders.get(folderIndexMap.get(dir));
				}
				folder.images.add(new ImageItem(path));
			} while (imagesCursor.moveToNext());
		}
		imagesCursor.close();
		// Dropped after the single scan; loadImages is only called from initViews.
		folderIndexMap = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the image loader's memory cache when the screen closes.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		System.runFinalization();
	}

	class ViewHolder {
		ImageView coverImage;
		ImageView checkImage;
		TextView nameText;
		TextView countText;
	}
}
