/*
 * Lets the user pick a picture from the device's media library or take a new photo, then returns a
 * file path to the caller. Before returning, it sends the picture through a crop screen when the
 * start type is a user photo or background. onCreate builds the grid and the folder list, then
 * gates on storage read permission. Once that is granted, getThumbnail fills an all-pictures
 * folder plus one folder per parent directory. Grid position 0 opens the camera after a camera
 * permission check, and camera and crop results come back through onActivityResult, which sets
 * this activity's result and finishes.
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.galmelix.client.R;

import com.galmelix.client.adapter.FolderAdapter;
import com.galmelix.client.adapter.PictureAdapter;
import com.galmelix.client.bean.ImageFloder;
import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.config.CacheManager;
import com.galmelix.client.thirdparty.utils.PhotoUtil;
import com.galmelix.client.ui.photo.squarecrop.UserPhotoCropActivity;
import com.galmelix.client.util.FileUtil;
import com.galmelix.client.util.PubDialogUtil;
import com.task.force.commonacc.sdk.log.Logger;
import com.task.force.commonacc.sdk.utils.ImageTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPictureCropActivity extends Activity {

    /**
     * Set to this activity in onCreate and used to build both adapters and the prompt dialog.
     */
    private Context context;

    private ContentResolver mContentResolver;

    private GridView gridview;

    private ListView listview;

    private PictureAdapter adapter;

    /**
     * imageAll is the folder that holds every scanned image; it is always entry 0 of mDirPaths,
     * and currentImageFolder starts pointing at it.
     */
    private ImageFloder currentImageFolder, imageAll;

    /**
     * While getThumbnail runs, maps a parent directory's absolute path to that folder's index in
     * mDirPaths, so each directory gets exactly one ImageFloder.
     */
    private HashMap<String, Integer> tmpDir = new HashMap<>();

    /**
     * Shared with folderAdapter by reference, so folders that getThumbnail adds appear after
     * notifyDataSetChanged without handing over a new list.
     */
    private ArrayList<ImageFloder> mDirPaths = new ArrayList<>();

    /**
     * Sent back by ok under INTENT_SELECTED_PICTURE.
     */
    private ArrayList<String> selectedPicture = new ArrayList<>();

    private FolderAdapter folderAdapter;

    /**
     * 最多选择几张
     */
    public static final String INTENT_MAX_NUM = "intent_max_num";

    /**
     * 选择的图片
     */
    public static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";

    /**
     * Values for the startType extra: user photo and background go through the crop screen, while
     * message photo returns the raw file path.
     */
    public static final String UPDATE_USER_PHOTO = "upate_user_photo";
    public static final String UPDATE_USER_BG = "upate_user_bg";
    public static final String UPDATE_MESSAGE_PHOTO = "upate_message_photo";

    /**
     * 获取手机内置缓存目录
     */
    private String IMG_DIR;

    private String cameraPath = null;

    /**
     * 开始的类型  头像、背景 或 消息图片
     */
    private String startType = "";
    /**
     * Used by both the camera and the storage request; onRequestPermissionsResult tells them apart
     * by the first permission name.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult.
     */
    public static final int REQUEST_PHOTO_CAMERA = 0x01;

    private static final int CROP_UOLOADING_PHOTO_SUCC = 0x2;

    private static final int SYSTEM_CAMARE_CROP_SUCC = 0x6;

    private static final int CROP_PHOTO = 200;

    private static final int TAKE_PICTURE = 520;

    /**
     * Created on the first showDialog call and reused after that.
     */
    private PubDialogUtil dialog;

    /**
     * Each launcher puts the start type under the "startType" extra that initView reads; it should
     * be one of the UPDATE_ constants, because the click handler and onActivityResult call equals
     * on it.
     */
    public static void startActivity(Fragment fragment, String startType) {
        Intent intent = new Intent(fragment.getActivity(), SelectPictureCropActivity.class);
        intent.putExtra("startType", startType);
        fragment.startActivity(intent);
    }

    public static void startActivity(Context fragment, String startType) {
        Intent intent = new Intent(fragment, SelectPictureCropActivity.class);
        intent.putExtra("startType", startType);
        fragment.startActivity(intent);
    }

    /**
     * The only launcher that receives a result, either a "userPhoto" path or the crop screen's
     * intent.
     */
    public static void startActivityForResult(Activity activity, int reques_code, String startType) {
        Intent intent = new Intent(activity, SelectPictureCropActivity.class);
        intent.putExtra("startType", startType);
        activity.startActivityForResult(intent, reques_code);
    }

    /**
     * 相机拍照图片保存路径
     */
    private String currentPhotoPath;

    private String sysCropPath = "";

    private String photoUploadingType = "2";

    /**
     * Any message delivered to this handler opens the camera, whatever the message holds.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            goCamare();
        }
    };


    /**
     * The title feature must be requested before setContentView, and context and mContentResolver
     * must be set before initView, which may scan the media store at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_picture);
        context = this;
        mContentResolver = getContentResolver();
        initView();
    }

    /**
     * Click handler for the folder toggle: hides the list when it is visible; otherwise makes it
     * visible before sliding it in and refreshes its rows.
     */
    public void select(View view) {
        if (listview.getVisibility() == View.VISIBLE) {
            hideListAnimation();
        } else {
            listview.setVisibility(View.VISIBLE);
            showListAnimation();
            folderAdapter.notifyDataSetChanged();
        }
    }

    public void showListAnimation() {
        // Slides up from one full own height below (Y from 1f to 0) into place over 200 ms.
        TranslateAnimation tran = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0);
        tran.setDuration(200);
        listview.startAnimation(tran);
    }

    public void hideListAnimation() {
        // Slides down by the list's own height; the list stays VISIBLE during the motion and
        // becomes GONE only in onAnimationEnd, so select still sees VISIBLE until then.
        TranslateAnimation tran = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f);
        tran.setDuration(200);
        listview.startAnimation(tran);
        tran.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns selectedPicture with RESULT_OK; initView hides the button that triggers this.
     */
    public void ok(View view) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_SELECTED_PICTURE, selectedPicture);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {

        // Null when the activity is started without the extra.
        startType = getIntent().getStringExtra("startType");

        initCacheDir();
        imageAll = new ImageFloder();
        imageAll.setDir(getString(R.string.pic_all_root));
        currentImageFolder = imageAll;
        mDirPaths.add(currentImageFolder);
        //头像 背景 不需要确定按钮
        findViewById(R.id.btn_ok).setVisibility(View.GONE);

        gridview = (GridView) findViewById(R.id.gridview);
        adapter = new PictureAdapter(context);
        // The grid and the folder list both start on imageAll, which stays empty until
        // getThumbnail runs.
        adapter.mCurrentImageFolder = mDirPaths.get(0);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera entry, so image positions are shifted by one; for
                // example, position 3 maps to images.get(2).
                if(position == 0){
                    insertDummyContactWrapper();
                }else {
                    List<ImageItem> list = adapter.mCurrentImageFolder.images;
                    ImageItem imageItem = list.get(position - 1);
                    //进行图片尺寸判断 头像 背景
                    if (startType.equals(UPDATE_USER_PHOTO) || startType.equals(UPDATE_USER_BG)) {
                        // Avatar and background picks are size-checked and then cropped, while
                        // message picks below are size-checked and returned directly.
                        String string = getString(R.string.img_too_big_type_two);
                        // Each side must be at most 6000, and width × height × 4 must be at most
                        // 98,000,000. A 5000×5000 image gives 100,000,000 and is refused, while
                        // 4000×3000 gives 48,000,000 and passes. After both side checks the
                        // product is at most 144,000,000, which fits in an int. parseInt throws
                        // NumberFormatException on a non-numeric width or height string.
                        if (Integer.parseInt(imageItem.getWidth()) > 6000) {
                            showDialog(string);
                            return;
                        }
                        if (Integer.parseInt(imageItem.getHeight()) > 6000) {
                            showDialog(string);
                            return;
                        }
                        if (Integer.parseInt(imageItem.getWidth()) * Integer.parseInt(imageItem.getHeight()) * 4 > 98000000) {
                            showDialog(string);
                            return;
                        }
                        // sysCropPath gets a new name under the image cache dir; the crop screen
                        // receives only the source path, and its CROP_PHOTO result is forwarded
                        // unchanged by onActivityResult.
                        String currentPhotoName = PhotoUtil.createDefaultName();
                        sysCropPath = CacheManager.getImgDir(SelectPictureCropActivity.this);
                        sysCropPath += currentPhotoName;
                        Uri.fromFile(new File(adapter.mCurrentImageFolder.images.get(position - 1).path));
                        String path = adapter.mCurrentImageFolder.images.get(position - 1).path;
                        UserPhotoCropActivity.startActivityForResult(SelectPictureCropActivity.this, path , CROP_PHOTO, startType.equals(UPDATE_USER_PHOTO) ? 1 : 0.36f);
                    }
                    // Same size limits as above, but no cropping: the chosen file's path goes back
                    // under "userPhoto" and the activity finishes.
                    if (startType.equals(UPDATE_MESSAGE_PHOTO)){
                        String string = getString(R.string.img_too_big_type_two);
                        if (Integer.parseInt(imageItem.getWidth()) > 6000) {
                            showDialog(string);
                            return;
                        }
                        if (Integer.parseInt(imageItem.getHeight()) > 6000) {
                            showDialog(string);
                            return;
                        }
                        if (Integer.parseInt(imageItem.getWidth()) * Integer.parseInt(imageItem.getHeight()) * 4 > 98000000) {
                            showDialog(string);
                            return;
                        }

                        String path = adapter.mCurrentImageFolder.images.get(position - 1).path;
                        Logger.YMM().e("要返回的路径 sysCropPath ", path+"");
                        //返回
                        Intent intent = new Intent();
                        intent.putExtra("userPhoto", path);

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                }
            }
        });
        listview = (ListView) findViewById(R.id.listview);
        folderAdapter = new FolderAdapter(context);
        folderAdapter.currentImageFolder = currentImageFolder;
        folderAdapter.mDirPaths = mDirPaths;
        listview.setAdapter(folderAdapter);
        listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // The chained assignment points the grid and the folder list at the same
                // ImageFloder, where index 0 is imageAll.
                adapter.mCurrentImageFolder = folderAdapter.currentImageFolder = mDirPaths.get(position);

                Log.d("zyh", position + "-------" + currentImageFolder.getName() + "----" + currentImageFolder.images.size());
                hideListAnimation();
                adapter.notifyDataSetChanged();

            }
        });

        // Runs last so both adapters exist when the scan fills mDirPaths; if permission has to be
        // requested, the scan waits for onRequestPermissionsResult.
        insertDummyContactWrapperSdcard();
    }

    /**
     * 如果是6.0则判断是否有权限
     */
    private void insertDummyContactWrapper() {
        // Camera gate: below API 23, or when permission is already granted, it opens the camera at
        // once. If a rationale should be shown, it shows a dialog whose OK opens this app's
        // settings page and returns without asking. Otherwise it requests CAMERA, and the answer
        // arrives in onRequestPermissionsResult.
        Logger.YMM().e("Build.VERSION.SDK_INT=" , Build.VERSION.SDK_INT +"");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = PermissionChecker.checkSelfPermission(SelectPictureCropActivity.this, Manifest.permission.CAMERA);
            boolean b = false;
            if (i != PackageManager.PERMISSION_GRANTED) {
                b = true;
            }
            Logger.YMM().e("i =" + i, " 授权返回值为： " + PackageManager.PERMISSION_GRANTED);
            if (b) {
                boolean b1 = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                Logger.YMM().e("b1 " , " "+b1);
                if (b1) {
                    new AlertDialog.Builder(SelectPictureCropActivity.this).
                            setMessage(R.string.check_carmer_permission_failed_txt).
                            setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //进入到手机设置界面
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            }).setNegativeButton("Cancel", null).create().show();
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PREMISSIONS);
            }else {
                goCamare();
            }
        }else {
            goCamare();
        }
    }

    /**
     * OK/Cancel prompt; the listener runs only on OK, while Cancel just dismisses.
     */
    private void showMessageOKCancel(String s, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(SelectPictureCropActivity.this).
                setMessage(s).
                setPositiveButton(R.string.jpush_ok_txt, listener)
                .setNegativeButton(R.string.jpush_cancel_txt, null).create().show();
    }

    /**
     * 获取根目录
     */
    private void initCacheDir() {
        // Concatenated directly with file names in goCamare, with no separator added in between.
        IMG_DIR = CacheManager.getImgDir(SelectPictureCropActivity.this);
    }



    /**
     * 跳转到相机拍照
     */
    protected void goCamare() {
        // A fresh name is built for each shot; currentPhotoPath keeps the full path so
        // onActivityResult can read and return the file the camera writes.
        String currentPhotoName = PhotoUtil.createDefaultName();
        Logger.YMM().e(" currentPhotoName " , "  " + currentPhotoName );
        currentPhotoPath = IMG_DIR + currentPhotoName;
        // 跳转到相机Activity
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (TextUtils.isEmpty(currentPhotoName)) {
            Logger.YMM().e(" currentPhotoName " , " 为空 " );
            currentPhotoName = PhotoUtil.createDefaultName();
        }
        Logger.YMM().e(" IMG_DIR " , "   " + IMG_DIR);
        File dir = new File(IMG_DIR);
        // Creates the cache directory when it is missing so the camera has a place to write.
        if (!dir.exists()) {
            Logger.YMM().e(" IMG_DIR " , "  IMG_DIR为空 " );
            dir.mkdirs();
        }
        // The camera writes its full image to this URI through EXTRA_OUTPUT, so the result intent
        // is never read for image data.
        Uri uri = FileUtil.getUriForFile(this, new File(IMG_DIR + currentPhotoName));
        Logger.YMM().e(" uri " ,  "   " + uri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_PHOTO_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both requests share one code, so the first requested permission name decides: storage
        // leads to the scan, and anything else is handled as the camera request.
        if (requestCode == REQUEST_CODE_ASK_PREMISSIONS) {
            if (permissions.length > 0 && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0].toString())) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getThumbnail();
                    // The grid and folder list were drawn empty while the request was open.
                    adapter.notifyDataSetChanged();
                    folderAdapter.notifyDataSetChanged();
                } else {
                    // With storage refused, imageAll and the folder list stay empty.
                    new AlertDialog.Builder(SelectPictureCropActivity.this).
                            setMessage(R.string.check_sdcard_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt, null)
                            .setNegativeButton(R.string.jpush_cancel_txt, null).create().show();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Camera permission granted, so the camera opens now.
                goCamare();
            } else {
                new AlertDialog.Builder(SelectPictureCropActivity.this).
                        setMessage(R.string.check_carmer_permission_failed_txt)
                        .setPositiveButton(R.string.jpush_ok_txt, null)
                        .setNegativeButton(R.string.jpush_cancel_txt, null).create().show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, and this screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO_CAMERA:
                    // Camera result: a message photo is rotated upright and returned here, while a
                    // user photo or background goes on to the crop screen.
                    Logger.YMM().e("onactivityforresult", "  REQUEST_PHOTO_CAMERA");
                    //图片选择
                    if (startType.equals(UPDATE_MESSAGE_PHOTO)){


                        //需要判断一下拍照得到的照片是否需要旋转
                        // 读取照片里面的旋转信息
                        int degree = 0;
                        try {
                            // Only the three rotate tags set a degree; any other orientation,
                            // including mirrored ones, leaves 0 and the file untouched.
                            ExifInterface exifInterface = new ExifInterface(currentPhotoPath);//根据图片的filepath获取到一个ExifInterface的对象
                            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);// 获取图片的旋转信息
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    degree = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    degree = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    degree = 270;
                                    break;
                            }
                            if (degree > 0) {
                                // 旋转照片
                                Matrix matrix = new Matrix();
                                matrix.postRotate(degree);
                                try {
                                    // Decodes the whole file, rotates it by degree with filtering,
                                    // and overwrites the same path; an OutOfMemoryError is
                                    // swallowed, so the unrotated file is what gets returned.
                                    Bitmap bm = BitmapFactory.decodeFile(currentPhotoPath);
                                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                                    ImageTool.saveJPGE_After(bm, currentPhotoPath);
                                } catch (OutOfMemoryError exception) {

                                }
                            }
                        } catch (IOException e) {
                            // An EXIF read failure only logs, and the path is still returned
                            // below.
                            e.printStackTrace();
                        }


                        //返回
                        Intent intent = new Intent();
                        // The caller reads the file path under "userPhoto".
                        intent.putExtra("userPhoto", currentPhotoPath);

                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    }

                    // startType matches at most one of these two branches, so the camera case
                    // either returns or crops, never both.
                    if(startType.equals(UPDATE_USER_PHOTO)|| startType.equals(UPDATE_USER_BG)) {//设置头像，背景

                        UserPhotoCropActivity.startActivityForResult(SelectPictureCropActivity.this, currentPhotoPath, SYSTEM_CAMARE_CROP_SUCC, startType.equals(UPDATE_USER_PHOTO) ? 1 : 0.36f);
                    }
                    break;
                // Crop result for a gallery pick: the crop screen's intent is forwarded as this
                // activity's result; with null data nothing is set and the screen stays open.
                case CROP_PHOTO: // 相册图片。切图返回值
                    if (data != null) {

                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                    break;
                // Both branches set RESULT_OK with no data and finish.
                case CROP_UOLOADING_PHOTO_SUCC:

                    if (startType.equals(UPDATE_USER_PHOTO) || startType.equals(UPDATE_USER_BG)) {

                        setResult(Activity.RESULT_OK);
                        finish();

                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }

                    break;

                case SYSTEM_CAMARE_CROP_SUCC:
                    // Unlike CROP_PHOTO, data is read with no null check, so the crop screen must
                    // return an intent; its "userPhoto" path is copied into a new result.
                    String returnImgPath =  data.getStringExtra("userPhoto");

                    Intent intent = new Intent();
                    intent.putExtra("userPhoto", returnImgPath);

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    // 此处是 不经过上传图片，直接返回图片地址
                    break;
            }
        }

    }

    /**
     * Layout click handler that acts like the back key; the caller gets RESULT_CANCELED unless a
     * result was already set.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * 读取媒体库中的图片并按目录分组
     */
    private void getThumbnail() {

        // Asks the media store for file paths only, newest modified first, so imageAll and every
        // folder list their images in that order.
        Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, "",
                null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (mCursor.moveToFirst()) {
            int _date = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                // Every row goes into imageAll, even one whose parent is null and so joins no
                // folder.
                String path = mCursor.getString(_date);
                imageAll.images.add(new ImageItem(path));
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String dir = parentFile.getAbsolutePath();
                ImageFloder imageFloder = null;
                // 利用一个HashMap来保存图片的路径和根目录的对应关系
                if (tmpDir.containsKey(dir)) {
                    // Example: rows /a/x.jpg, /b/y.jpg, /a/z.jpg give mDirPaths [imageAll, /a, /b]
                    // and tmpDir {/a→1, /b→2}. Folder /a holds x and z and keeps x as its first
                    // image, because setFirstImagePath runs only when a folder is created.
                    imageFloder = mDirPaths.get(tmpDir.get(dir));
                } else {
                    imageFloder = new ImageFloder();
                    imageFloder.setDir(dir);
                    imageFloder.setFirstImagePath(path);
                    mDirPaths.add(imageFloder);
                    // The folder was just appended, so indexOf returns the last index of
                    // mDirPaths.
                    tmpDir.put(dir, mDirPaths.indexOf(imageFloder));
                }

                imageFloder.images.add(new ImageItem(path));

            } while (mCursor.moveToNext());
        }
        // Reached both after the loop and when moveToFirst finds no rows, so the cursor is closed
        // in both cases.
        mCursor.close();
        tmpDir = null;

    }

    /**
     * Storage gate with the same pattern as the camera gate: an immediate scan when permission is
     * granted or the device is below API 23, a settings dialog when a rationale is due, and
     * otherwise a request answered in onRequestPermissionsResult.
     */
    private void insertDummyContactWrapperSdcard() {
        Logger.YMM().e("Build.VERSION.SDK_INT=" , Build.VERSION.SDK_INT+"");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int i = PermissionChecker.checkSelfPermission(SelectPictureCropActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean b = false;
            if (i != PackageManager.PERMISSION_GRANTED) {
                b = true;
            }
            if (b) {
                boolean b1 = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (b1) {
                    new AlertDialog.Builder(SelectPictureCropActivity.this).
                            setMessage(R.string.check_sdcard_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //进入到手机设置界面
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.jpush_cancel_txt, null).create().show();

                    return;
                }
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
            } else {
                getThumbnail();
            }
        } else {
            getThumbnail();
        }
    }

    /**
     * 显示提示对话框
     * @param string
     */
    private void showDialog(String string) {
        // Inflates a new prompt view on each call but reuses one PubDialogUtil; the divider is
        // hidden and the single OK button dismisses the dialog.
        final View view = this.getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        if (dialog == null) {
            dialog = new PubDialogUtil(context);
        }
        ((TextView) view.findViewById(R.id.tv_dialog_text)).setText(string);
        view.findViewById(R.id.view_line).setVisibility(View.GONE);
        Button button = view.findViewById(R.id.button_dialog);
        button.setText(R.string.jpush_ok_txt);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showDialog(view);
    }

    @Override
    protected void onDestroy() {
        // Detaches both adapters and drops the view references, then asks the runtime to collect
        // garbage and run finalizers; both calls are only hints the runtime may ignore.
        super.onDestroy();
        gridview.setAdapter(null);
        listview.setAdapter(null);
        gridview = null;
        listview = null;
        System.gc();
        System.runFinalization();
    }
}
