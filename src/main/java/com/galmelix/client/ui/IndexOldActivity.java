/*
 * Main four-tab screen: a ViewPager holds the home, find, circle and my fragments, and the bottom
 * RadioGroup and the title bar are kept in step with it from both directions. Tapping a tab moves
 * the pager, and swiping the pager re-checks the tab and rewrites the title. A broadcast receiver
 * registered in initTitleBar and unregistered in onDestroy runs a two-step avatar update: it
 * uploads the image, then saves the returned URL to the profile. onStart replays push data carried
 * in the launching intent, and a double back press within two seconds exits the whole app.
 */
package com.galmelix.client.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.R;
import com.galmelix.client.adapter.MFragmentPagerAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.ImageAdd;
import com.galmelix.client.bean.SearchHot;
import com.galmelix.client.ui.equipment.MyEquipmentActivity;
import com.galmelix.client.ui.fragment.CircleFragment;
import com.galmelix.client.ui.fragment.FindFragment;
import com.galmelix.client.ui.fragment.HomeFragment;
import com.galmelix.client.ui.fragment.MyFragment;
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class IndexOldActivity extends BaseActivity implements RequestCallBack<Integer> {
    /**
     * Static flag set true in initViews and onResume and false in onPause, so other code can check
     * without a reference whether this screen is showing.
     */
    public static boolean isForeground = false;
    private RadioGroup tabGroup;
    private static final int REQUEST_LOGIN = 1;
    /**
     * Broadcast action for a new avatar; the Intent carries the local image in the "userPhoto"
     * extra.
     */
    public static String ACTION_UPDATE_USER_PHOTO = "update_user_photo";
    private ViewPager viewPager;
    private boolean autoUpdate = false;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * First step of the avatar update: uploads the image with type "2", and only when the upload
     * succeeds and returns content does it pass image_url to uploadUserPhoto for the second step.
     * Failed uploads are only logged.
     */
    private BroadcastReceiver userPhotoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_UPDATE_USER_PHOTO)) {
                final String userPhoto = intent.getStringExtra("userPhoto");
                dataManager.uploagingImage(userPhoto, "2", null, new RequestCallBack<ImageAdd>() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void finish(NetResponse<ImageAdd> result) {
                        LogOut.d("result ", "  " + result.toString());
                        if (result.netMsg.success) {
                            if (result.content != null) {
                                String url = result.content.image_url;
                                uploadUserPhoto(url);
                            }
                        }
                    }
                });
            }
        }
    };

    @Override
    protected View inflateLayout() {
        return getLayoutInflater().inflate(R.layout.home_activity_index, null);
    }

    /**
     * The extras written here are read back in onStart. FLAG_ACTIVITY_NEW_TASK is required because
     * the caller may pass a non-Activity context, such as a receiver.
     */
    public static void startFromPush(Context context, boolean isJPushTongZhi, String typeS, String nameS, String u_idS, String mac_idS) {
        Intent i = new Intent(context, IndexOldActivity.class);
        i.putExtra("isJPushTongZhi", isJPushTongZhi);
        i.putExtra("typeS", typeS);
        i.putExtra("nameS", nameS);
        i.putExtra("u_idS", u_idS);
        i.putExtra("mac_idS", mac_idS);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * When updateNow is true, initViews opens the screen on the "my" tab (page 3).
     */
    public static void startWithAutoUpdate(Context context, boolean updateNow) {
        Intent i = new Intent(context, IndexOldActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("isAutoUpdate", updateNow);
        context.startActivity(i);
    }

    @Override
    protected void initViews() {
        CommonActivityManager.destoryActivityExceptTag(IndexOldActivity.class.getSimpleName());
        autoUpdate = getIntent().getBooleanExtra("isAutoUpdate", false);
        dataManager.searchHot(new RequestCallBack<List<SearchHot>>() {
            @Override
            public void start() {

            }

            @Override
            public void finish(NetResponse<List<SearchHot>> result) {
            }
        });

        isForeground = true;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The insertion order fixes the page indices 0 to 3 that onPageSelected, onClick and the
        // auto-update jump all rely on.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(HomeFragment.newInstance());
        fragmentList.add(FindFragment.newInstance());
        fragmentList.add(CircleFragment.newInstance());
        fragmentList.add(MyFragment.newInstance());
        MFragmentPagerAdapter adapter = new MFragmentPagerAdapter(fragmentList, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With four pages at most three others exist, so a limit of 4 keeps every fragment alive
        // and tab switches do not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        //底部tab
        tabGroup = (RadioGroup) findViewById(R.id.radioGroup);

        // Keeps the radio tabs and the title in step when the user swipes instead of tapping.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same title settings as onClick; a change to one switch must be copied to the
                // other. Pages 2 and 3 hide the whole title bar, so the right image is left as it
                // is.
                switch (position) {
                    case 0:
                        titleText.setText("BOE iGallery");
                        titleBar.setVisibility(View.VISIBLE);
                        titleRightImage.setVisibility(View.VISIBLE);
                        titleExtraView.setVisibility(View.GONE);
                        tabGroup.check(R.id.radioBtn0);
                        break;
                    case 1:
                        titleText.setText("发现");
                        titleBar.setVisibility(View.VISIBLE);
                        titleRightImage.setVisibility(View.VISIBLE);
                        titleExtraView.setVisibility(View.GONE);
                        tabGroup.check(R.id.radioBtn1);
                        break;
                    case 2:
                        titleText.setText("圈儿");
                        titleBar.setVisibility(View.GONE);
                        tabGroup.check(R.id.radioBtn2);
                        break;
                    case 3:
                        titleText.setText("我");
                        titleBar.setVisibility(View.GONE);
                        tabGroup.check(R.id.radioBtn3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Tab taps go to this activity's onClick; moving the pager there then fires
        // onPageSelected, which re-checks the same button.
        findViewById(R.id.radioBtn0).setOnClickListener(this);
        findViewById(R.id.radioBtn1).setOnClickListener(this);
        findViewById(R.id.radioBtn3).setOnClickListener(this);
        findViewById(R.id.radioBtn2).setOnClickListener(this);

        //update
        if (autoUpdate) {
            // The radio button is checked directly because the pager may not fire onPageSelected
            // before the first layout.
            tabGroup.check(R.id.radioBtn3);
            viewPager.setCurrentItem(3, true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.radioBtn0:
                titleText.setText("BOE iGallery");
                titleBar.setVisibility(View.VISIBLE);
                titleRightImage.setVisibility(View.VISIBLE);
                titleExtraView.setVisibility(View.GONE);
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.radioBtn1:
                titleText.setText("发现");
                titleBar.setVisibility(View.VISIBLE);
                titleRightImage.setVisibility(View.VISIBLE);
                titleExtraView.setVisibility(View.GONE);
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.radioBtn2:
                titleText.setText("圈儿");
                titleBar.setVisibility(View.GONE);
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.radioBtn3:
                titleText.setText("我");
                titleBar.setVisibility(View.GONE);
                viewPager.setCurrentItem(3, true);
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login that comes back without RESULT_OK leaves the login state untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    refreshLoginState();
                    break;
            }
        }
    }

    @Override
    protected void initTitleBar() {
        titleLeftImage.setImageResource(R.mipmap.setting_94_94);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyEquipmentActivity.start(activity);
            }
        });

        titleText.setText("BOE iGallery");
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setImageResource(R.mipmap.a_search);
        titleRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(activity);
            }
        });

        // From API 33 a receiver can be registered with an export flag; RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps from triggering an avatar upload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(userPhotoReceiver, new IntentFilter(ACTION_UPDATE_USER_PHOTO), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(userPhotoReceiver, new IntentFilter(ACTION_UPDATE_USER_PHOTO));
        }

    }

    @Override
    public void start() {
    }

    @Override
    public void finish(NetResponse<Integer> result) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 ms shows the toast and stores 10000; a press at 11500 gives
        // 1500 ≤ 2000 and exits; a press at 12500 instead gives 2500 > 2000, shows the toast again
        // and restarts the window. Returning true stops the default back handling from finishing
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                IGalleryApplication.getInstance().exitApp();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void initListeners() {
        if (dataManager.getAccountid() != null) {
        }
    }

    /**
     * Second step of the avatar update: saves the already uploaded URL to the user profile. Only a
     * failure is reported to the user, and a NullPointerException thrown while sending is caught
     * and printed.
     */
    private void uploadUserPhoto(final String userPhoto) {
        LogOut.d("上传头像 ", " 上传头像地址 " + userPhoto);
        try {
            dataManager.updateUserPhoto(userPhoto, new RequestCallBack<String>() {
                @Override
                public void start() {

                }

                @Override
                public void finish(NetResponse<String> result) {
                    LogOut.d(tag, "resutl  >> " + result.content);
                    if (!result.netMsg.success) {
                        showToast("头像上传失败");
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every onStart, so returning to this screen would hand the same push to
        // handlePush again if the flag stayed in the intent.
        boolean isJPushTongZhi = getIntent().getBooleanExtra("isJPushTongZhi", false);
        if (isJPushTongZhi) {
            String typeS = getIntent().getStringExtra("typeS");
            String nameS = getIntent().getStringExtra("nameS");
            String u_idS = getIntent().getStringExtra("u_idS");
            String mac_idS = getIntent().getStringExtra("mac_idS");
            String uidS = getIntent().getStringExtra("uidS");
            handlePush(activity, isJPushTongZhi, typeS, nameS, u_idS, mac_idS, uidS);
            // Removing the flag makes each push run once per launching intent.
            getIntent().removeExtra("isJPushTongZhi");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver was never registered, for example when
        // initTitleBar did not run, so the failure is caught.
        try {
            unregisterReceiver(userPhotoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
