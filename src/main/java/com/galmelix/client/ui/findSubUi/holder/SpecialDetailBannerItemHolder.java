/*
 * Shows a horizontally paged strip of activity banners inside one list row; each page is a rounded
 * image that opens the matching exhibition detail screen. The constructor derives page size and
 * margin from the screen width once. setData runs on every bind: it builds a new PagerAdapter over
 * the bean's activity list, then sets the listener, transformer, margin and pager height again.
 * The adapter inflates pages on demand through getPagerView and keys each page by its own View
 * object.
 */
package com.galmelix.client.ui.findSubUi.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.community.ui.ExhibitionDetailActivity;
import com.galmelix.client.thirdparty.viewpagerwidget.transformer.ScaleInTransformer;
import com.galmelix.client.ui.findSubUi.model.SpecialDetailBannerListBean;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

public class SpecialDetailBannerItemHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private ViewPager mViewPager;
    private RelativeLayout mBannerRootLayout;

    private int mPagerItemWidth;//屏幕宽度的92%
    private int mPagerItemHeight;//按690:280的比例计算

    /**
     * Gap between neighbouring pages, 2.1% of the screen width, truncated.
     */
    private int mPaddingPixel;

    /**
     * Kept so the next bind can remove the listener it added before adding a new one.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public SpecialDetailBannerItemHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        mViewPager = itemView.findViewById(R.id.home_rec_banner);
        mBannerRootLayout = itemView.findViewById(R.id.home_rec_banner_root_layout);
        // On a 1080px-wide screen: width (int)993.6 = 993, height (int)(993*280/690) = 402,
        // padding (int)22.68 = 22.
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
        // Keeps up to two pages on each side of the current one alive instead of inflating them
        // again.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The inflated page is itself the key object, which is why isViewFromObject
                // compares by identity and destroyItem casts it back to View.
                View view = getPagerView(bannerListBean, position, container);
                container.addView(view);
                return view;
            }

            @Override
            public int getCount() {
                // The count is the activity list size, so an empty list gives no pages;
                // getActivitys() must not return null here.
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

        // Removing the previous listener first stops listeners piling up when this holder is bound
        // again.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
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

        // Scale-in animation while swiping, with reverse drawing order.
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        mViewPager.setPageMargin(mPaddingPixel);

        // Only when both sizes are non-zero does the pager get a fixed height equal to the page
        // height, with its width filling the parent.
        if (mPagerItemWidth != 0 && mPagerItemHeight != 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, mPagerItemHeight);
            mViewPager.setLayoutParams(params);
        }
    }

    private View getPagerView(SpecialDetailBannerListBean bannerListBean, int position, ViewGroup container) {
        // Inflated with attachToRoot false because instantiateItem adds the view to the container
        // itself.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_special_detail_active_banner_img, container, false);
        ImageView bannerImg = view.findViewById(R.id.home_rec_banner_imageview);

        // Fixes the image to the page size computed in the constructor.
        if (mPagerItemWidth != 0 && mPagerItemHeight != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    mPagerItemWidth, mPagerItemHeight);
            bannerImg.setLayoutParams(layoutParams);
        }

        bannerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageLoaderV4.getInstance().displayRoundImage(mContext,
                bannerListBean.getActivitys().get(position).getImage(), bannerImg,
                R.drawable.bg_default_home_header_image,
                2.5f);

        // The click captures this page's position, so it opens the exhibition for the same entry
        // whose image was loaded.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExhibitionDetailActivity.launch(mContext, bannerListBean.getActivitys().get(position).getId());
            }
        });
        return view;
    }
}
