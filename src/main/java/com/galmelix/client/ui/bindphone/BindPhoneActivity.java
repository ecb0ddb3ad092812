/*
 * Hosts the three phone-binding steps in one container: 0 shows the current number, 1 verifies it
 * by SMS, and 2 binds a new number. All three fragments are added once. changeFragment then hides
 * all of them, shows the chosen one, sets the title and records mIndex. Back steps mIndex down one
 * at a time and closes the activity only from step 0. The fragments reach this activity through
 * casts to switch steps and to show or hide the progress dialog.
 */
package com.galmelix.client.ui.bindphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.util.HideSoftKeyboardUtil;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends IGalleryBaseActivity{
  /**
   * Index of the visible step, 0 to 2; onBackPressed reads it.
   */
  private int mIndex = 0;
  Fragment[] fragments = new Fragment[3];
  public static void launch(Activity mActivity) {
      Intent intent = new Intent(mActivity, BindPhoneActivity.class);
      mActivity.startActivity(intent);
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_bind_phone_2;
  }

  @Override
  protected void initContentView() {
    fragments[0] = new AlreadyBindFragment();
    fragments[1] = new AlreadyBindCodeFragment();
    fragments[2] = new NewBindFragment();
    // All three are added in one transaction so that changeFragment can hide and show them without
    // re-adding; changeFragment(0) then hides steps 1 and 2.
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(R.id.container, fragments[0]);
    fragmentTransaction.add(R.id.container, fragments[1]);
    fragmentTransaction.add(R.id.container, fragments[2]);
    fragmentTransaction.commitAllowingStateLoss();
    changeFragment(0);
    tvTitle.setText(R.string.phone_bind);
    // The layout is BindPhone2Activity's; its code step (phone, code, resend, submit, laid out before the
    // container, so these ids find its views and not the steps') is not used here.
    for (int id : new int[]{R.id.btnSubmit, R.id.et_sms_code, R.id.tv_resend, R.id.tv_user_phone}) {
      findViewById(id).setVisibility(View.GONE);
    }
  }

  @Override
  protected void setContentListener() {

  }

  @Override
  public void onBackPressed() {
      // From step 2, back goes to 1, then to 0; only at 0 does the system back behaviour finish
      // the activity.
      if(mIndex == 0){
          super.onBackPressed();
      } else {
          mIndex -= 1;
          changeFragment(mIndex);
      }
  }

  @Override
  public void onClick(View view) {
      // The toolbar's left button follows the same step-back logic as the hardware back key.
      if(view == btnLeft){
          onBackPressed();
      } else{
          super.onClick(view);
      }
  }

    /**
     * Hides the soft keyboard first and ignores any failure there. Only positions 0, 1 and 2
     * select a fragment, and each call hides every step before showing the chosen one.
     */
    public void changeFragment(int position){
        try {
            HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(this);
        }catch (Exception e){

        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(fragments[0]);
        fragmentTransaction.hide(fragments[1]);
        fragmentTransaction.hide(fragments[2]);
        Fragment fragment = null;
        if(position == 0){
            tvTitle.setText(R.string.phone_bind);
            // Refreshing on each return to step 0 updates the shown number from the cached user.
            fragment = fragments[0];
            ((AlreadyBindFragment)fragment).refreshPhone();
        } else if(position == 1){
            tvTitle.setText(R.string.change_phone);
            fragment = fragments[1];
        } else if(position == 2){
            tvTitle.setText(R.string.change_phone);
            fragment = fragments[2];
        }
        fragmentTransaction.show(fragment);
        mIndex = position;
        fragmentTransaction.commitAllowingStateLoss();
    }

}
