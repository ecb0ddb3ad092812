package com.galmelix.client.ui.photo;

import android.text.TextUtils;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;

import java.io.File;

/**
 * The picture screen the drawing-list camera opens after a capture or a gallery pick. It shows the
 * picture whose file path arrives in the "IMG_PATH" extra.
 */
public class IMGEditBaseActivity extends IGalleryBaseActivity {

    public static final String EXTRA_IMAGE_PATH = "IMG_PATH";

    private ImageView mImageView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_img_edit;
    }

    @Override
    protected void initContentView() {
        mImageView = findViewById(R.id.iv_img);
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // Nothing to show without a picture: the screen closes.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            finish();
            return;
        }
        ImageLoaderV4.getInstance().displayImage(this, path, mImageView);
    }

    @Override
    protected void setContentListener() {

    }
}
