/*
 * Lets the user pick images from the device, gated by the storage read permission. onCreate reads
 * the launch mode passed by start, then checkStoragePermission either asks for the permission or
 * goes straight to openPicker. The permission answer opens the picker on a grant and shows a
 * dialog otherwise. The picker result is kept in selectedUris, and only the FROM_MULTI_CALLBACK
 * mode passes it on to onPicksDone.
 */
package com.galmelix.client.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galmelix.client.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

import unnamed.ImageLoaderEngine;

public class SelectPicActivity extends Activity {
	/**
	 * Launch modes passed through start as the "from" extra; openPicker allows one image for
	 * FROM_SINGLE and FROM_FOUR and nine for every other value.
	 */
	public static final int FROM_SINGLE = 1;
	public static final int FROM_MULTI_CALLBACK = 2;//数据回调
	public static final int FROM_THREE = 3;
	public static final int FROM_FIVE = 5;
	public static final int FROM_FOUR = 4;
	private static final String EXTRA_FROM = "from";

	/**
	 * Set once in onCreate; it is 0 when the extra is absent, which gets the nine-image limit.
	 */
	private int from;
	/**
	 * Stays null until a pick returns RESULT_OK.
	 */
	private List<Uri> selectedUris;
	/**
	 * Matched in onActivityResult to recognise the picker's answer.
	 */
	public final int REQUEST_CODE_PICK = 98;
	/**
	 * Matched in onRequestPermissionsResult to recognise the storage permission answer.
	 */
	private static final int REQUEST_PERMISSION_STORAGE = 7;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pics);
		from = getIntent().getIntExtra(EXTRA_FROM, 0);
        checkStoragePermission();
	}

	private void openPicker() {
		// Example: from = 4 gives count 1, and from = 2 keeps count 9.
		int count = 9;
		switch (from) {
			case FROM_SINGLE:
				count = 1;
				break;
			case FROM_FOUR:
				count = 1;
				break;
		}
		Matisse.from(SelectPicActivity.this)
			.choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
			.countable(true)
			.maxSelectable(count)
			.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.space240))
			.restrictOrientation(-1)
			.thumbnailScale(0.85f)
			.imageEngine(new ImageLoaderEngine())
			.forResult(REQUEST_CODE_PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick fails the RESULT_OK test and leaves selectedUris unchanged.
		if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK) {
			selectedUris = Matisse.obtainResult(data);
			if (from == FROM_MULTI_CALLBACK) {
				onPicksDone();
			}
		}
	}

	private void checkStoragePermission() {
		// Below API 23 permissions are granted at install time, so the picker opens without a
		// runtime request.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean requestNeeded = ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
			if(requestNeeded) {
				this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
						REQUEST_PERMISSION_STORAGE);
			} else {
                openPicker();
			}
		} else {
            openPicker();
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SelectPicActivity.REQUEST_PERMISSION_STORAGE:
                // 0 is PackageManager.PERMISSION_GRANTED. An empty grantResults, which a cancelled
                // request produces, is treated as a denial.
                if(grantResults.length > 0 && grantResults[0] == 0) {
                    openPicker();
                } else {
                    new AlertDialog.Builder(this).setMessage(R.string.check_sdcard_permission_failed_txt).setPositiveButton("OK", null).setNegativeButton("Cancel", null).create().show();
                }
            default:
        }
    }

	private void onPicksDone() {

	}

	/**
	 * Uses startActivity, so the caller gets no result back from this screen.
	 */
	public static void start(Activity activity, int from) {
		Intent intent = new Intent();
		intent.setClass(activity, SelectPicActivity.class);
		intent.putExtra(EXTRA_FROM, from);
		activity.startActivity(intent);
	}

}
