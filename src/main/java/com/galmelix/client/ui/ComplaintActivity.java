/*
 * Shows the complaint screen, which offers a direct phone call and a link to the feedback form.
 * initContentView routes taps on the call text, the call icon and the contact row to this
 * activity's onClick. onClick either places the call, asks for the CALL_PHONE runtime permission,
 * or opens FeedBackActivity. When the permission answer arrives, onRequestPermissionsResult builds
 * the same call intent and places the call, or shows a refusal toast.
 */
package com.galmelix.client.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;

/**
 * 维权，投诉
 */
public class ComplaintActivity extends IGalleryBaseActivity {
    private TextView call_to_us;
    private ImageView call_to_us_img;


    /**
     * 启动
     */
    public static void startActivity(Activity activity) {
        // The caller's Activity is used as the context, so no FLAG_ACTIVITY_NEW_TASK is needed to
        // start this screen.
        Intent intent = new Intent(activity, ComplaintActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initContentView() {
        tvTitle.setText(R.string.complaint_txt);
        call_to_us = (TextView) findViewById(R.id.call_to_us);
        call_to_us_img = (ImageView) findViewById(R.id.call_to_us_img);
        // The text and the icon share one branch in onClick, so tapping either one places the same
        // call.
        call_to_us.setOnClickListener(this);
        call_to_us_img.setOnClickListener(this);
        findViewById(R.id.contactRl).setOnClickListener(this);
        setActionBarDetail();
    }

    protected void initViews() {

    }

    protected void initData() {

    }

    @Override
    protected void setContentListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_to_us:
            case R.id.call_to_us_img:
                // ACTION_CALL dials at once instead of opening the dialer, which is why CALL_PHONE
                // must be held before startActivity.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission no call is made here. onRequestPermissionsResult
                    // retries the call once the user answers this request.
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CALL_PHONE}, PHONE_CALL_REQUEST_CODE);
                    return;
                }
                startActivity(intent);
                break;
            case R.id.contactRl:
                FeedBackActivity.startActivity(this);
                break;
        }
    }

    /**
     * Links the CALL_PHONE request made in onClick to its result. onRequestPermissionsResult
     * ignores results with any other code.
     */
    private final static int PHONE_CALL_REQUEST_CODE = 17;

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int reqCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults);
        if (reqCode == PHONE_CALL_REQUEST_CODE) {
            // An empty grantResults array, as from an interrupted request, counts as a refusal and
            // shows the toast.
            if (grantResults.length>0 &&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                // If the permission is still missing at this point, the method returns silently
                // with no toast.
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            } else {
                showToast(getString(R.string.phone_call_reject));
            }
        }
    }

    protected void setActionBarDetail() {
        // Replaces the left action-bar button's click handling so that it only closes this screen.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplaintActivity.this.finish();
            }
        });
    }
}
