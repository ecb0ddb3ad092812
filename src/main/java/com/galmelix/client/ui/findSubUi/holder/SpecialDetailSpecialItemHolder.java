/*
 * Shows a horizontally paged strip of special-topic banners inside one list row; tapping a page
 * starts SpecialNewActivity for that entry's id. The constructor works out page width, page height
 * and the gap between pages from the screen width. Each setData call builds a new PagerAdapter
 * over the bean's activity list, then sets the page listener, scale transformer, margin and pager
 * height again. The adapter inflates pages only as needed, through getPagerView, and uses each
 * page View as its own key.
 */
package com.galmelix.client.ui.findSubUi.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.thirdparty.viewpagerwidget.transformer.ScaleInTransformer;
import com.galmelix.client.ui.findSubUi.SpecialNewActivity;
import com.galmelix.client.ui.findSubUi.model.SpecialDetailBannerListBean;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class SpecialDetailSpecialItemHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private ViewPager mViewPager;
    private RelativeLayout mBannerRootLayout;

    private int mPagerItemWidth;//屏幕宽度的92%
    private int mPagerItemHeight;//按690:280的比例计算

    /**
     * Gap between pages: 2.1% of the screen width, truncated.
     */
    private int mPaddingPixel;

    /**
     * Kept across binds so the listener from the previous bind can be detached.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public SpecialDetailSpecialItemHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        mViewPager = itemView.findViewById(R.id.home_rec_banner);
        mBannerRootLayout = itemView.findViewById(R.id.home_rec_banner_root_layout);
        // On a 720px screen: width (int)662.4 = 662, height (int)(662*280/690) = 268, padding
        // (int)15.12 = 15.
        this.mPagerItemWidth = (int) (ScreenUtil.getScreenWidth(mContext) * 0.92);
        this.mPagerItemHeight = (int) (mPagerItemWidth * 280f / 690f);
        this.mPaddingPixel = (int) (ScreenUtil.getScreenWidth(mContext) * 0.021);
    }

    public void setData(SpecialDetailBannerListBean bannerListBean) {
        initViewPager(bannerListBean);
    }

    private void initViewPager(SpecialDetailBannerListBean bannerListBean) {
        initDefaultViewPager(bannerListBean);

    }

    private void initDefaultViewPager(SpecialDetailBannerListBean bannerListBean) {
        // Up to two pages on either side of the current one stay attached while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // getPagerView returns the page unattached; adding it here and returning it as the
                // key lets isViewFromObject match it by reference and lets destroyItem remove it.
                View view = getPagerView(bannerListBean, position, container);
                container.addView(view);
                return view;
            }

            @Override
            public int getCount() {
                // The page count equals the activity list size, so an empty list yields no pages;
                // a null list would throw here.
                if (bannerListBean.getActivitys().size() > 0)
                    return bannerListBean.getActivitys().size();
                else
                    return 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public float getPageWidth(int position) {
                return 1f;
            }
        });

        // On the first bind no listener exists yet, so removal is skipped; later binds detach the
        // old one before adding its replacement.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        mViewPager.setPageMargin(mPaddingPixel);

        // The pager height is fixed to the page height only when both computed sizes are non-zero.
        if (mPagerItemWidth != 0 && mPagerItemHeight != 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, mPagerItemHeight);
            mViewPager.setLayoutParams(params);
        }
    }

    private View getPagerView(SpecialDetailBannerListBean bannerListBean, int position, ViewGroup container) {
        // attachToRoot is false because the adapter's instantiateItem attaches the view.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_special_detail_special_banner_img, container, false);
        ImageView bannerImg = view.findViewById(R.id.home_rec_banner_imageview);

        if (mPagerItemWidth != 0 && mPagerItemHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = new
                    RelativeLayout.LayoutParams(mPagerItemWidth, mPagerItemHeight);
            bannerImg.setLayoutParams(layoutParams);
        }

        bannerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The banner loads center-cropped into the fixed-size view, with a corner radius argument
        // of 10.
        ImageLoaderV4.getInstance().displayRoundImage(mContext,
                bannerListBean.getActivitys().get(position).getImage(), bannerImg,
                R.drawable.bg_default_home_header_image,
                10f);

        // position is captured when the page is built, so the tap opens the special for the same
        // entry that supplied the image.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpecialNewActivity.startActivity(mContext, bannerListBean.getActivitys().get(position).getId());
            }
        });
        return view;
    }
}
