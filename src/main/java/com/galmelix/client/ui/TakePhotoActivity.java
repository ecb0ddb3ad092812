/*
 * Runs one camera capture and hands back where the photo was written. On a fresh start onCreate
 * picks a file in the app's external cache, gives the camera app a FileProvider content URI to
 * write into, and starts it. onSaveInstanceState stores that File so a recreated activity can
 * still find it, and onActivityResult then returns its absolute path under the "path" key or a
 * canceled result before finishing.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes one photo with the camera app and returns its local path (read with getDataPath).
 * Closing the camera without a photo returns no data.
 */
public class TakePhotoActivity extends Activity {
    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * One key serves both the result Intent extra and the saved-state Bundle entry.
     */
    private static final String EXTRA_PATH = "path";

    /**
     * Set in onCreate, either new or restored from the saved state, so onActivityResult can read
     * it.
     */
    private File photoFile;

    /**
     * Call only for a RESULT_OK result, because the canceled result is set without an Intent.
     */
    public static String getDataPath(Intent data) {
        return data.getStringExtra(EXTRA_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is restored, the camera was already started, so only the target file
        // is recovered.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable(EXTRA_PATH);
            return;
        }
        File dir = new File(getExternalCacheDir(), "takePhoto");
        // The mkdirs result is ignored, since the directory may already exist.
        dir.mkdirs();
        // The name is the current time in milliseconds plus ".jpg".
        photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_PATH, photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera that reports OK without creating the file still ends as canceled.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && photoFile.exists()) {
            Intent result = new Intent();
            result.putExtra(EXTRA_PATH, photoFile.getAbsolutePath());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
