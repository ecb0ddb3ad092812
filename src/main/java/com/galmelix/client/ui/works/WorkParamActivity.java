/*
 * Shows a bottom-docked, full-width sheet listing a picture's shooting parameters from the
 * ImageInfo passed to launch. Each label's string resource id is paired with its value in a fixed
 * order. One row is inflated into the container for each non-empty value, and a cancel button
 * closes the sheet.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.ImageParamBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class WorkParamActivity extends IGalleryBaseActivity {
    private ViewGroup mParamContainer;
    /**
     * LinkedHashMap keeps insertion order, so rows appear in the order of the put calls below. The
     * keys are string resource ids used as row labels.
     */
    private Map<Integer, String> param = new LinkedHashMap<>();

    public static void launch(Activity activity, ImageParamBean.ImageInfo imageInfo) {
        Intent paramIntent = new Intent(activity, WorkParamActivity.class);
        paramIntent.putExtra("imageInfo", imageInfo);
        activity.startActivity(paramIntent);
    }

    @Override
    protected void initContentView() {
        // Sizes the window to full width and content height and pins it to the bottom, so the
        // activity appears as a sheet.
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        topTitleView.setVisibility(View.GONE);
        ImageParamBean.ImageInfo imageInfo = (ImageParamBean.ImageInfo) getIntent().getSerializableExtra("imageInfo");
        findView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkParamActivity.this.finish();
            }
        });
        mParamContainer = (ViewGroup) findViewById(R.id.param_container);
        param.put(R.string.param_equipment, imageInfo.getModel());
        param.put(R.string.param_iso_sensitivity, imageInfo.getIsoSpeedRatings());
        param.put(R.string.param_aperture, imageInfo.getfNumber());
        param.put(R.string.param_shutter, imageInfo.getExposureTime());
        param.put(R.string.param_focal_length, imageInfo.getFocalLength());
        param.put(R.string.param_lens_model, imageInfo.getLensModel());
        param.put(R.string.param_white_balance, imageInfo.getWhiteBalance());
        param.put(R.string.param_file_size, imageInfo.getFileSize());
        // Resolution is added only when both sides are positive; for example, 4000 and 3000 give
        // "4000x3000". Otherwise the row is left out.
        if (imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
            param.put(R.string.param_resolving_power, imageInfo.getWidth() + "x" + imageInfo.getHeight());
        }
        param.put(R.string.param_shooting_time, imageInfo.getDateTime());
        param.put(R.string.param_upload_time, imageInfo.getUploadTime());
        for (int key : param.keySet()) {
            // Null or empty values are skipped, so missing parameters leave no row.
            if (!TextUtils.isEmpty(param.get(key))) {
                // Inflated with the container as parent but not attached, so its layout params
                // suit the container before addView.
                ViewGroup paramLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_param, mParamContainer, false);
                ((TextView) paramLayout.findViewById(R.id.param_key)).setText(getString(key));
                ((TextView) paramLayout.findViewById(R.id.param_value)).setText(param.get(key));
                mParamContainer.addView(paramLayout);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_param;
    }

    @Override
    protected void setContentListener() {
    }
}
