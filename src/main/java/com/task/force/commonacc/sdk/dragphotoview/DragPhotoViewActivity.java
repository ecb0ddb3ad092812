/*
 * Full-screen image gallery: launch packs a list of image addresses, a start position and a
 * download switch into the intent, and onCreate feeds them to a ViewPager with a page counter. The
 * save button checks the storage permission and then hands the current page's address to
 * DownloadService. On Android 8.0 exactly, translucent or floating windows get special handling
 * through reflection, because such activities may not request a fixed orientation.
 */
package com.task.force.commonacc.sdk.dragphotoview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;
import androidx.viewpager.widget.ViewPager;

import com.task.force.commonacc.sdk.R;
import com.task.force.commonacc.sdk.dragphotoview.adapter.ImagePreviewAdapter;
import com.task.force.commonacc.sdk.dragphotoview.zoomlayout.ZoomLinearLayout;
import com.task.force.commonacc.sdk.view.ViewPagerFixed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 *
 *图片预览可下载放大
 */

public class DragPhotoViewActivity extends AppCompatActivity {

    private ImagePreviewAdapter adapter;
    private ViewPagerFixed viewPager;
    private TextView pageDescTv;
    private TextView saveTv;
    private ArrayList<String> urls;
    private int pos;
    private ZoomLinearLayout zoomLl;
    private static final int REQUEST_CODE_ASK_PREMISSIONS = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //android 8.0 bug:Only fullscreen activities can request orientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Clears the orientation before super.onCreate runs, only on API 26 and only for
            // translucent or floating windows.
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag_photoview);
        viewPager = findViewById(R.id.viewpager);
        zoomLl = findViewById(R.id.zoomLl);
        pageDescTv = findViewById(R.id.pageDescTv);
        saveTv = findViewById(R.id.saveTv);
        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from the permission check or the download start is swallowed
                    // here.
                    insertDummyContactWrapperSdcardForSavePicture();
                } catch (Exception e) {
                }
            }
        });
        urls = getIntent().getStringArrayListExtra("urls");
        pos = getIntent().getIntExtra("pos", 0);
        // A null or empty list finishes the screen without setting an adapter; the download switch
        // below is still applied.
        if (urls == null || urls.size() == 0) {
            finish();
        } else {
            StringBuffer textStr = new StringBuffer();
            // The counter is 1-based: pos 0 of three images shows 1/3.
            textStr.append(pos + 1).append("/").append(urls.size());
            pageDescTv.setText(textStr.toString());
            adapter = new ImagePreviewAdapter(DragPhotoViewActivity.this, urls, zoomLl);
            viewPager.setAdapter(adapter);
            // Set after the adapter so the pager has pages to move to.
            viewPager.setCurrentItem(pos);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    StringBuffer textStr = new StringBuffer();
                    // Keeps the counter in step with swipes, in the same 1-based format.
                    textStr.append(position + 1).append("/").append(urls.size());
                    pageDescTv.setText(textStr.toString());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // A missing extra defaults to true; when it is false, the save button is hidden and
        // FLAG_SECURE blocks screenshots and screen recording of the window.
        if (!getIntent().getBooleanExtra("ifShowDownload", true)) {
            saveTv.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }


    /**
     * The extra keys here must match those read in onCreate.
     */
    public static void launch(Context context, ArrayList<String> urls, int pos, boolean ifShowDownload) {
        Intent intent = new Intent(context, DragPhotoViewActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("pos", pos);
        intent.putExtra("ifShowDownload", ifShowDownload);
        context.startActivity(intent);
    }

    /**
     * Shorthand that keeps the download button visible.
     */
    public static void launch(Context context, ArrayList<String> urls, int pos) {
        launch(context, urls, pos, true);
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        // Reads the internal Window styleable array and calls the hidden
        // ActivityInfo.isTranslucentOrFloating by reflection; any failure is printed and the
        // method reports false.
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so the activity no longer asks for a fixed
            // orientation.
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating window, the request is dropped instead of being
        // passed to the framework.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    private void insertDummyContactWrapperSdcardForSavePicture() throws IOException {
        // Before Marshmallow the permission is granted at install, so the download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = PermissionChecker.checkSelfPermission(DragPhotoViewActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PermissionChecker.PERMISSION_GRANTED) {
                // Only requests the permission here; a later tap starts the download once it is
                // granted.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PREMISSIONS);
            } else {
                startDownload();
            }
        } else {
            startDownload();
        }
    }

    private void startDownload() {
        Toast.makeText(DragPhotoViewActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
        // Uses the page currently showing, not the start position, to choose the address.
        int currentPosition = viewPager.getCurrentItem();//获取当前图片的位置
        String picUrl = urls.get(currentPosition);//获取当前图片的地址
        doDownloadFile(picUrl);
    }

    private void doDownloadFile(String picUrl) {
        Intent intent = new Intent();
        // The url key matches what DownloadService reads in onHandleIntent.
        intent.putExtra("url", picUrl);
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }
}
