/*
 * Lets the user pick one image from device storage, browsing either all images or one folder at a
 * time, and returns the cropped result. onCreate builds the grid and the folder list, then checks
 * the storage permission. With the permission it scans MediaStore to fill an "all" folder and one
 * folder per directory, all held in mDirPaths, which the folder adapter shares. Tapping an image
 * checks its size limits and then opens the crop screen. A successful crop's result Intent is
 * passed back as this activity's own result.
 */
package com.galmelix.client.cms.ui.activity.mine.headphoto;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import com.galmelix.client.R;
import com.galmelix.client.cms.ui.activity.mine.headphoto.adapter.CmsFolderAdapter;
import com.galmelix.client.cms.ui.activity.mine.headphoto.adapter.CmsImageFloder;
import com.galmelix.client.cms.ui.activity.mine.headphoto.adapter.CmsImageItem;
import com.galmelix.client.cms.ui.activity.mine.headphoto.adapter.CmsPictureAdapter;
import com.galmelix.client.ui.photo.squarecrop.UserPhotoCropActivity;
import com.galmelix.client.util.PubDialogUtil;
import com.task.force.commonacc.sdk.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CmsSelectPictureAct extends Activity {
    /**
     * 选择的图片，集合中为图片的路径
     */
    public static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";
    /**
     * Must equal the literal 0x07 passed to requestPermissions, which is how
     * onRequestPermissionsResult matches the reply.
     */
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 0x07;
    private static final int CROP_PHOTO = 0xc8;
    private PubDialogUtil dialog;
    private GridView gridview;
    private ListView listview;
    private CmsPictureAdapter adapter;
    private CmsFolderAdapter folderAdapter;
    private ContentResolver mContentResolver;

    /**
     * Maps a directory path to its folder's index in mDirPaths so each directory gets only one
     * folder during a scan. It is set to null when getThumbnail finishes.
     */
    private HashMap<String, Integer> tmpDir = new HashMap<String, Integer>();

    /**
     * Index 0 is always the "all images" folder added in initView. The same list object is handed
     * to folderAdapter, so folders added by the scan appear there too.
     */
    private ArrayList<CmsImageFloder> mDirPaths = new ArrayList<CmsImageFloder>();
    private ArrayList<String> selectedPicture = new ArrayList<String>();

    private String photoUploadingType = "2";

    private CmsImageFloder imageAll;
    private CmsImageFloder currentImageFolder;
    private Context context;

    public static void startActivityForResult(Activity act, int requestCode) {
        Intent intent = new Intent(act, CmsSelectPictureAct.class);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cms_activity_select_picture);
        context = this;
        mContentResolver = getContentResolver();
        initView();
    }

    /**
     * To show the list, it is made visible before the slide-in starts. To hide it, visibility
     * becomes GONE only when the slide-out ends.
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
        // Slides the list up from one full height of itself below its place into place, over 200
        // ms.
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        anim.setDuration(200);
        listview.startAnimation(anim);
    }

    public void hideListAnimation() {
        // Slides the list down by one full height of itself over 200 ms. The listener then hides
        // it, so the list stays visible while it moves.
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        anim.setDuration(200);
        listview.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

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

    public void ok(View view) {
        Intent data = new Intent();
        data.putExtra(INTENT_SELECTED_PICTURE, selectedPicture);
        setResult(RESULT_OK, data);
        finish();
    }

    private void initView() {
        imageAll = new CmsImageFloder();
        imageAll.setDir(getString(R.string.pic_all_root));
        // Adds the "all" folder at index 0 and makes it the current folder in one step.
        mDirPaths.add(currentImageFolder = imageAll);
        // The OK button is hidden, so a selection normally finishes through the crop screen
        // instead of ok().
        findViewById(R.id.btn_ok).setVisibility(View.GONE);
        gridview = (GridView) findViewById(R.id.gridview);
        adapter = new CmsPictureAdapter(this);
        adapter.mCurrentImageFolder = mDirPaths.get(0);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CmsImageItem itemnew = adapter.mCurrentImageFolder.images.get(position);
                String toastStr = getString(R.string.img_too_big_type_two);
                // An image is rejected if its width or height is over 6000, or if width × height ×
                // 4 is over 98,000,000. For example, 5000×5000 gives 100,000,000 and is rejected,
                // while 4900×4900 gives 96,040,000 and passes. Because both sides are at most 6000
                // by the third check, the product is at most 144,000,000 and fits in an int.
                if (Integer.parseInt(itemnew.getWidth()) > 6000) {
                    showDialog(toastStr);
                    return;
                }
                if (Integer.parseInt(itemnew.getHeight()) > 6000) {
                    showDialog(toastStr);
                    return;
                }
                if (Integer.parseInt(itemnew.getWidth()) * Integer.parseInt(itemnew.getHeight()) * 4 > 98000000) {
                    showDialog(toastStr);
                    return;
                }

                String url = adapter.mCurrentImageFolder.images.get(position).path;
                // Uses CROP_PHOTO so the cropped result comes back through onActivityResult.
                UserPhotoCropActivity.startActivityForResult(CmsSelectPictureAct.this, url, CROP_PHOTO, 1.0f);
            }
        });
        listview = (ListView) findViewById(R.id.listview);
        folderAdapter = new CmsFolderAdapter(this);
        folderAdapter.currentImageFolder = currentImageFolder;
        folderAdapter.mDirPaths = mDirPaths;
        listview.setAdapter(folderAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Points the grid and the folder list at the same folder. The position indexes
                // mDirPaths directly, so 0 selects all images.
                adapter.mCurrentImageFolder = folderAdapter.currentImageFolder = mDirPaths.get(position);
                hideListAnimation();
                adapter.notifyDataSetChanged();
            }
        });
        // Runs after both adapters are attached, because the scan fills folders that the adapters
        // already reference. This is the only permission check, and it runs only from onCreate.
        insertDummyContactWrapperSdcard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop with non-null data closes the picker. A cancelled crop leaves the
        // user in the grid to choose again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CROP_PHOTO:
                    if (data != null) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of the result arrays is checked. If it is granted, the images are
        // scanned and the grid is redrawn. If it is denied, a message appears whose buttons only
        // close it.
        if (requestCode == REQUEST_CODE_ASK_PREMISSIONS && grantResults.length > 0) {
            if ("android.permission.READ_EXTERNAL_STORAGE".equals(permissions[0]
                    .toString())) { //前后台权限请求结果
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getThumbnail();
                    // Only the grid is refreshed here. The folder list is refreshed each time
                    // select() opens it.
                    adapter.notifyDataSetChanged();
                } else {
                    new AlertDialog.Builder(CmsSelectPictureAct.this)
                            .setMessage(R.string.check_sdcard_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt,null)
                            .setNegativeButton(R.string.jpush_cancel_txt,null)
                            .create()
                            .show();
                }
            }
        }
    }

    public void back(View view) {
        this.onBackPressed();
    }

    /**
     * 使用content Provider读取SD卡所有图片。
     */
    private void getThumbnail() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Fetches only the file path column, newest modified first. So images in "all" and in each
        // folder are ordered newest first, and each folder's first image path is its newest image.
        Cursor mCursor = mContentResolver.query(mImageUri, new String[]{
                        MediaStore.Images.Media.DATA}, "", null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (mCursor.moveToFirst()) {
            int index = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            do {
                // 获取图片的路径
                String path = mCursor.getString(index);
                // Every image goes into "all", even one with no parent directory. In this
                // do-while, continue still runs the moveToNext condition, so the loop moves on.
                imageAll.images.add(new CmsImageItem(path));
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();
                CmsImageFloder imageFloder = null;
                // 利用一个HashMap防止多次扫描同一个文件夹
                if (!tmpDir.containsKey(dirPath)) {
                    // 初始化imageFloder
                    imageFloder = new CmsImageFloder();
                    imageFloder.setDir(dirPath);
                    imageFloder.setFirstImagePath(path);
                    mDirPaths.add(imageFloder);
                    // The folder was just appended, so indexOf returns mDirPaths.size() - 1.
                    tmpDir.put(dirPath, mDirPaths.indexOf(imageFloder));
                } else {
                    imageFloder = mDirPaths.get(tmpDir.get(dirPath));
                }
                imageFloder.images.add(new CmsImageItem(path));
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        tmpDir = null;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void insertDummyContactWrapperSdcard() {
        Logger.YMM().e("Build.VERSION.SDK_INT=", Build.VERSION.SDK_INT + "");
        // Below Android M, storage permission is granted at install time, so the scan runs at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckSdcard = PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean no_permission = (permissionCheckSdcard != PackageManager.PERMISSION_GRANTED);
            if (no_permission) {
                // When a rationale should be shown, no request is made. Instead the dialog offers
                // to open this app's system settings page, and the grid stays empty until the
                // activity is created again.
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder(CmsSelectPictureAct.this)
                            .setMessage(R.string.check_sdcard_permission_failed_txt)
                            .setPositiveButton(R.string.jpush_ok_txt, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //如果存在权限验证失败情况则提供解决方法
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.jpush_cancel_txt, null)
                            .create()
                            .show();
                } else {
                    // The value 0x07 matches REQUEST_CODE_ASK_PREMISSIONS.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            0x07);
                }
            } else {
                getThumbnail();
            }
        } else {
            getThumbnail();
        }
    }

    /**
     * 显示普通的对话框样式，主要是一个文本内容和OK按钮，OK按钮事件是dismiss Dialog
     *
     * @param dialogText 对话框提示语
     */
    private void showDialog(String dialogText) {
        // Each call inflates a new content view but reuses one PubDialogUtil. The OK button
        // dismisses that shared dialog.
        View view = getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        if (dialog == null) {
            dialog = new PubDialogUtil(context);
        }
        TextView tv_dialog_text= view.findViewById(R.id.tv_dialog_text);
        tv_dialog_text.setText(dialogText);

        view.findViewById(R.id.view_line).setVisibility(View.GONE);
        Button button_dialog = (Button) view.findViewById(R.id.button_dialog);
        button_dialog.setText(R.string.jpush_ok_txt);
        button_dialog.setVisibility(View.VISIBLE);
        button_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showDialog(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both adapters and drops the view references when the activity is destroyed.
        gridview.setAdapter(null);
        listview.setAdapter(null);
        gridview = null;
        listview = null;
        System.gc();
        System.runFinalization();
    }
}
