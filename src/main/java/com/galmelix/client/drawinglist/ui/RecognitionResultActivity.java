/*
 * Shows the outcome of an image recognition as a horizontal carousel of artwork cards beneath the
 * picture the user submitted. The static launch method packs the result list, the local image path
 * and a result flag into the intent. initContentView reads them back, sizes the cards from the
 * screen width, then builds the views. MyPagerAdapter builds one card per RecognitionInfo through
 * getPagerView, and tapping a card calls jumpDetail with that card's position. A page listener
 * changes the pager container's padding depending on whether the first, last or a middle card is
 * selected.
 */
package com.galmelix.client.drawinglist.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.bean.newbean.RecognitionInfo;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.thirdparty.viewpagerwidget.transformer.ScaleInTransformer;
import com.galmelix.client.util.CommonUtils;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class RecognitionResultActivity extends IGalleryBaseActivity {
    /**
     * resultList travels as a Serializable extra because initData reads it back with
     * getSerializableExtra. initViews calls equals on result, so result must not be null.
     */
    public static void launch(Activity activity, ArrayList<RecognitionInfo> resultList, String imgPath, String result){
        Intent intent = new Intent(activity, RecognitionResultActivity.class);
        intent.putExtra("resultList", resultList);
        intent.putExtra("IMG_PATH", imgPath);
        intent.putExtra("PIC_RESULT", result);
        activity.startActivity(intent);
    }

    private ImageView mOriginalImage;
    private ArrayList<RecognitionInfo> mResultList;
    private ViewPager viewpagerResult;
    private String imgPath;
    private TextView result_null;
    private ImageView originalCoverIv;
    private String result ;
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1024;

    private int mPagerItemWidth;
    private int mPagerItemHeight;
    private int mPaddingPixel;
    private RelativeLayout mBannerRootLayout;

    @Override
    protected void initContentView() {
        // Turns off the swipe-back gesture, so horizontal drags on this screen reach only the
        // ViewPager.
        getSwipeBackLayout().setEnableGesture(false);
        // initData must run before initViews, because initViews reads both result and mResultList.
        initData();
        // Worked example on a 1080 px wide screen: the card width is (int) 820.8 = 820, the card
        // height is 990, and the side padding is (int) 259.2 - 20 = 239.
        mPagerItemWidth = (int) (ScreenUtil.getScreenWidth(this) * 0.76);
        mPagerItemHeight = mPagerItemWidth + 170;
        mPaddingPixel = (int) (ScreenUtil.getScreenWidth(this) * 0.24) - 20;
        initViews();
    }

    private void initData() {
        mResultList = (ArrayList<RecognitionInfo>) getIntent().getSerializableExtra("resultList");
        // A value of "0" hides both the empty-result text and the cover overlay in initViews.
        result = (String)getIntent().getExtras().get("PIC_RESULT");
    }

    private void initViews() {
        tvTitle.setVisibility(View.GONE);
        mOriginalImage = (ImageView)findViewById(R.id.originalImage);
        originalCoverIv = (ImageView)findViewById(R.id.originalCoverIv);
        result_null = findViewById(R.id.result_null);
        viewpagerResult = findViewById(R.id.viewpagerResult);
        mBannerRootLayout = findViewById(R.id.home_rec_banner_root_layout);

        // When result is "0", both result_null and the cover are hidden. Any other value shows the
        // cover and leaves result_null as the layout defines it.
        if(result.equals("0")){
            result_null.setVisibility(View.GONE);
            originalCoverIv.setVisibility(View.GONE);
        }else{
            originalCoverIv.setVisibility(View.VISIBLE);
        }


        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置横向滑动
        viewpagerResult.setAdapter(new MyPagerAdapter());
        // Keeps up to three pages on each side of the current one alive, so destroyItem runs less
        // often while swiping.
        viewpagerResult.setOffscreenPageLimit(3);

        imgPath = getIntent().getStringExtra("IMG_PATH");
        // The submitted picture is a local file, so it is loaded center-cropped with displayLocal
        // rather than from a URL.
        CommonImageLoader.getLoader(this).centerCrop().load(imgPath).displayLocal(mOriginalImage);
        viewpagerResult.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (CommonUtils.notEmpty(mResultList)) {

                    // Falls back to 75 dp when the width-based padding came out zero or negative.
                    // That happens when 0.24 times the screen width is 20 px or less.
                    if(mPaddingPixel <= 0){
                        mPaddingPixel = ScreenUtil.dip2px(RecognitionResultActivity.this, 75);
                    }

                    // The first card gets 5 dp on the left and the wide padding on the right, and
                    // the last card gets the mirror of that. Middle cards get 35 dp on both sides.
                    // With a single result, position 0 takes the first branch.
                    if(position == 0){
                        mBannerRootLayout.setPadding(ScreenUtil.dip2px(RecognitionResultActivity.this, 5),0,mPaddingPixel,0);
                    } else  if(position == mResultList.size() - 1){
                        mBannerRootLayout.setPadding(mPaddingPixel,0,ScreenUtil.dip2px(RecognitionResultActivity.this, 5),0);
                    }else {
                        mBannerRootLayout.setPadding(ScreenUtil.dip2px(RecognitionResultActivity.this,35),0, ScreenUtil.dip2px(RecognitionResultActivity.this, 35),0);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewpagerResult.setPageTransformer(true, new ScaleInTransformer());

        // Sets the pager height to the card height, which is the card width plus 170 px, so the
        // square image and the text below it fit.
        if (mPagerItemWidth != 0 && mPagerItemHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, mPagerItemHeight);
            viewpagerResult.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recognitionresult;
    }

    @Override
    protected void setContentListener() {
    }

    /**
     * Page count follows mResultList. Each page object is the card view itself, which is why
     * isViewFromObject compares identity and destroyItem removes that same view.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View pagerView = getPagerView(position, view);
            view.addView(pagerView);
            return pagerView;
        }

        @Override
        public int getCount() {
            return mResultList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    private View getPagerView(final int position, ViewGroup container) {
        // The card is inflated without attaching, because instantiateItem adds it to the container
        // itself.
        View pagerView = LayoutInflater.from(this).inflate(R.layout.layout_home_rec_view_pager_item, container,
                false);

        // 初始化views
        ImageView bannerIv = (ImageView) pagerView.findViewById(R.id.home_rec_banner_imageview);
        LinearLayout rootLayout = (LinearLayout) pagerView.findViewById(R.id.content_title);
        ImageView audioImageView = pagerView.findViewById(R.id.audioIv);
        audioImageView .setVisibility(View.GONE);
        TextView bannerTitleTv = (TextView) pagerView.findViewById(R.id.home_rec_banner_title);
        TextView bannerNameTv = (TextView) pagerView.findViewById(R.id.home_rec_banner_name);

        if (mPagerItemWidth != 0 && mPagerItemHeight != 0) {
            // Makes the image a square with the card width as its side. The title row and the name
            // line take the card width and wrap their height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mPagerItemWidth, mPagerItemWidth);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(mPagerItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerIv.setLayoutParams(layoutParams);
            rootLayout.setLayoutParams(layoutParams1);
            bannerNameTv.setLayoutParams(layoutParams1);
        }

        bannerIv.setScaleType(ImageView.ScaleType.FIT_XY);

        // 加载图片
        ImageLoaderV4.getInstance().displayRoundImage(this, mResultList.get(position).getImage(), bannerIv,
                R.drawable.bg_default_home_header_image, 2.5f);

        // 加载标题和作者
        String title = mResultList.get(position).getTitle();
        bannerTitleTv.setText(title);
        // Indents the title row and the name line by 20 px, not dp, so the indent varies with
        // screen density.
        rootLayout.setPadding(20, 0, 0, 0);

        String name = mResultList.get(position).getAthena();
        bannerNameTv.setText(name);
        bannerNameTv.setPadding(20, 0, 0, 0);

        // 设置点击事件
        pagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and captured separately for each card, so every card opens the
                // detail screen at its own index.
                jumpDetail(position);
            }
        });

        return pagerView;
    }


    /**
     * Builds one "product" bean per result, in the same order as the results, so the tapped
     * position points at the same item in the list passed on. The arguments 16 and true are passed
     * through to ArtBaseDetailActivity.launch unchanged.
     */
    private void jumpDetail(int position) {
        HomeArtListModel artListModel = new HomeArtListModel();
        List<HomeArtsListItemBean> itemBeanList = new ArrayList<>();
        for (int index = 0; index < mResultList.size(); index++) {
            HomeArtsListItemBean homeArtsListItemBean = new HomeArtsListItemBean();
            homeArtsListItemBean.setType("product");
            homeArtsListItemBean.setId(mResultList.get(index).getId());
            itemBeanList.add(homeArtsListItemBean);
        }

        artListModel.setList(itemBeanList);
        ArtBaseDetailActivity.launch(this, 16,
                true, position, artListModel);
    }
}
