/*
 * Shows a four-page swipeable image guide and then hands off to the main index screen.
 * initContentView builds the pager and a go button, and records the installed version code. The
 * button's top margin is computed after layout so it lines up with a fixed point of the scaled
 * artwork. The button only appears on the last page; tapping it stores a first-launch flag, opens
 * IndexActivity and finishes. Whenever this activity is destroyed it posts a LaunchFinishEventBus
 * event on the default EventBus.
 */
package com.galmelix.client.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.eventbean.LaunchFinishEventBus;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.thirdparty.utils.DeviceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动引导页
 */

public class LauncherGuiderActivity extends IGalleryBaseActivity {

    /**
     * Page artwork in display order; its length sets the page count, and the last index (3) is the
     * only page that shows the go button.
     */
    private int[] images = new int[]{R.mipmap.start_user_1, R.mipmap.start_user_2, R.mipmap.start_user_3, R.mipmap.start_user_4};

    @Override
    protected int getContentViewId() {
        return R.layout.pub_activity_launcher_guider;
    }

    private Button btnNowGo;



    @Override
    protected void initContentView() {
        initViews();
        initData();
        topTitleView.setVisibility(View.GONE);
    }


    @Override
    protected void setContentListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the swipe-back gesture so the guide cannot be dismissed by an edge swipe.
        getSwipeBackLayout().setEnableGesture(false);
    }

    protected void initViews() {
        topTitleView.setVisibility(View.GONE);
        btnNowGo = (Button) findViewById(R.id.btn_now_go);
        final ViewPager viewPager = (ViewPager)findViewById(com.common.R.id.viewpager);
        setUpBtPos(viewPager);
        viewPager.setAdapter(new Adapter());
        // Only the selected page decides visibility: with four images, positions 0 to 2 hide the
        // button and position 3 shows it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < images.length-1){
                    btnNowGo.setVisibility(View.GONE);
                }else {
                    btnNowGo.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onPageScrolled(int positon, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        btnNowGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the current page again on click, so the handoff only happens from the
                // last page.
                if (viewPager.getCurrentItem() == images.length - 1){
                    openMain();
                }
            }
        });
    }

    /**
     * Positions the button against the artwork, treating it as a 1080 by 1920 reference image;
     * topH is an offset in that reference and is scaled the same way as the image.
     */
    private void setUpBtPos(final ViewPager viewPager){
        // Posted so the pager's width and height are read after layout; read directly during setup
        // they would still be zero.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int topH = 1514;
                int screenWidth = viewPager.getWidth();
                float screenHeight = viewPager.getHeight();
                float topMargin;
                // Pager taller than 16:9: the image fits to width, leaving empty bands above and
                // below, so half the leftover height is added. Example 1080x2340: scale 1.0,
                // topMargin = (2340 - 1920) / 2 + 1514 = 1724.
                if (screenHeight * 1.0f / screenWidth > 16f / 9f) {
                    // 超长屏
                    float scale = screenWidth / 1080f;// 图片宽度缩放比
                    topMargin = (screenHeight - 1920 * scale) / 2.0f + scale * topH;
                } else {
                    // Otherwise the image fits to height and the offset only scales. Example
                    // 1080x1600: scale 0.833, topMargin about 1261.7, truncated to 1261 by the int
                    // cast below.
                    float scale = screenHeight / 1920;// 图片高度缩放比
                    topMargin = topH * scale;
                }
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) btnNowGo.getLayoutParams();
                lp.topMargin = (int) topMargin;
                btnNowGo.setLayoutParams(lp);
            }
        });
    }



    @Override
    public void openMain() {
        // The flag is written before navigating, and finish then removes the guide from the back
        // stack.
        LocalDao.getInstance().saveBoolean("home_temp", "home_temp_first_launch", true);
        startActivity(new Intent(this,IndexActivity.class));
        finish();
    }

    protected void initData() {
        PackageInfo mPackageInfo = DeviceUtil.getMPackageInfo(getApplicationContext());
        LocalDao.getInstance().saveCurrentVersions(mPackageInfo.versionCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether reached through openMain or by leaving another way such
        // as Back.
        EventBus.getDefault().post(new LaunchFinishEventBus());
    }

    /**
     * Builds each page on demand; instantiateItem returns the page view itself as the key object.
     * That is why isViewFromObject compares by identity and why destroyItem can remove it
     * directly.
     */
    class Adapter extends PagerAdapter{

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Wraps the image in a full-size RelativeLayout; FIT_CENTER keeps the whole artwork
            // visible at its aspect ratio, which the letterbox math in setUpBtPos relies on.
            RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
            int image = images[position];
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(image);
            relativeLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            return relativeLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
