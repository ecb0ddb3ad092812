/*
 * Two-step account cancellation: an agreement fragment (0) followed by a confirm fragment (1),
 * both added once and switched by hide/show in changeFragment. Back moves from step 1 to 0 and
 * leaves the activity only from step 0. contactService places a phone call to a fixed number,
 * first requesting CALL_PHONE if it is missing. onRequestPermissionsResult finishes that call
 * under request code 17.
 */
package com.galmelix.client.ui.bindphone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.util.HideSoftKeyboardUtil;

/**
 * 注销账号
 */
public class CancellationActivity extends IGalleryBaseActivity{
  Fragment[] fragments = new Fragment[2];
  /**
   * Visible step, 0 or 1.
   */
  private int mIndex = 0;
  public static void launch(Activity mActivity) {
    Intent intent = new Intent(mActivity, CancellationActivity.class);
    mActivity.startActivity(intent);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_cancellation;
  }

  @Override
  protected void initContentView() {
    tvTitle.setText(R.string.cancellation_account);
    fragments[0] = new CancellationAgreementFragment();
    fragments[1] = new CancellationConfirmFragment();
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(R.id.container, fragments[0]);
    fragmentTransaction.add(R.id.container, fragments[1]);
    fragmentTransaction.commitAllowingStateLoss();
    // Shows the agreement first and hides the confirm step added in the same transaction.
    changeFragment(0);
  }

  @Override
  protected void setContentListener() {

  }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before any step change or exit; a failure there is ignored.
        try {
            HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
        }catch (Exception e){}
        if(mIndex == 0){
            super.onBackPressed();
        } else {
            mIndex -= 1;
            changeFragment(mIndex);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnLeft) {
            onBackPressed();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Positions 0 and 1 are the ones handled. Unlike the bind-phone host, the title stays the same
     * across steps.
     */
    public void changeFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(fragments[0]);
        fragmentTransaction.hide(fragments[1]);
        Fragment fragment = null;
        if (position == 0) {
            fragment = fragments[0];
        } else if (position == 1) {
            fragment = fragments[1];
        }
        fragmentTransaction.show(fragment);
        mIndex = position;
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Without the permission it only asks for it and returns; the call is then placed from
     * onRequestPermissionsResult once the user grants it.
     */
    public void contactService() {

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "5550100"));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    17);
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 17 is the request code contactService uses. Permission is checked again right before
        // startActivity, and a denial shows the phone_call_reject toast.
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "5550100"));
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            } else {
                showToast(getString(R.string.phone_call_reject));
            }
        }

    }
}
