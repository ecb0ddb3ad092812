/*
 * Shows an upload success screen for three seconds, then opens MyGalleryActivity with the
 * "uploadingType" extra, returns RESULT_OK and finishes. onDestroy removes the pending task, so
 * leaving earlier does not open the gallery.
 */
package com.galmelix.client.ui.works;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;

public class UploadingSuccessActivity extends BaseActivity {
    private String uploadingType;
    /**
     * Created with the activity on the main thread, so the delayed task runs on that thread.
     */
    private final Handler handler = new Handler();
    private Runnable launchGalleryRunnable;

    public static void start(Activity activity, String uploadingType) {
        Intent intent = new Intent(activity, UploadingSuccessActivity.class);
        intent.putExtra("uploadingType", uploadingType);
        activity.startActivity(intent);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_upoading_success, null);
        return view;
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void bindViews() {
        uploadingType = getIntent().getStringExtra("uploadingType");
        // Built in bindViews, where the extra is read, so the task uses the type this screen was
        // started with.
        launchGalleryRunnable = new Runnable() {
            @Override
            public void run() {
                MyGalleryActivity.launchWithShowType(UploadingSuccessActivity.this, uploadingType);
                setResult(RESULT_OK);
                finish();
            }
        };
        // The success screen stays up for 3000 ms before the task runs.
        handler.postDelayed(launchGalleryRunnable, 3000);
    }

    @Override
    protected void setupViews() {
        navigationBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Without this removal, a task still pending after destruction would start the gallery and
        // call finish on a destroyed activity.
        if (launchGalleryRunnable != null) {
            handler.removeCallbacks(launchGalleryRunnable);
        }
        super.onDestroy();
    }

}
