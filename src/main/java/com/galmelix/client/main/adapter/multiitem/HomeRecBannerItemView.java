/*
 * Binds the large horizontal banner for feed items of type 6 as a ViewPager whose pages come from
 * the item's groom list. Page sizes are computed once in the constructor from the screen width.
 * Each bind replaces the adapter and page listener on the holder's pager and stores the pager and
 * its root layout in fields that the listener reads later. A tap on any page opens
 * ArtBaseDetailActivity with all banner entries and the tapped index.
 */
package com.galmelix.client.main.adapter.multiitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.art.view.ui.ArtBaseDetailActivity;
import com.galmelix.client.main.model.HomeRecDataBean;
import com.galmelix.client.main.ui.bean.HomeArtListModel;
import com.galmelix.client.main.ui.bean.HomeArtsListItemBean;
import com.galmelix.client.thirdparty.viewpagerwidget.transformer.ScaleInTransformer;
import com.galmelix.client.util.CommonUtils;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.imageloader.ImageLoaderV4;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  首页推荐大banner
 *
 */
public class HomeRecBannerItemView extends MultiItemView<HomeRecDataBean.HomeRecMultiTypeItemData> {

    private Context mContext;
    /**
     * The size overrides below run only when both width and height are non-zero.
     */
    private int mPagerItemWidth = 0, mPagerItemHeight = 0, mPaddingPixel;
    private ViewPager mViewPager;
    private RelativeLayout mBannerRootLayout;

    public HomeRecBannerItemView(Context context) {
        mContext = context;
        // Each page is 76% of the screen wide, with a square image plus 170 px for text. The side
        // padding is the other 24% minus 20 px. On a 1080 px screen that gives 820 wide, 990 high
        // and 239 padding.
        mPagerItemWidth = (int) (ScreenUtil.getScreenWidth(mContext) * 0.76);
        mPagerItemHeight = mPagerItemWidth + 170;
        mPaddingPixel = (int) (ScreenUtil.getScreenWidth(mContext) * 0.24) - 20;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, HomeRecDataBean.HomeRecMultiTypeItemData homeRecMultiTypeItemData, int i) {
        // Both views are kept in fields, so the page listener pads the root layout of the most
        // recent bind.
        mViewPager = (ViewPager) holder.getView(R.id.home_rec_banner);
        mBannerRootLayout = (RelativeLayout) holder.getView(R.id.home_rec_banner_root_layout);
        initViewPager(homeRecMultiTypeItemData);
    }

    @Override
    public boolean isForViewType(HomeRecDataBean.HomeRecMultiTypeItemData item, int position) {
        return 6 == item.getType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.multi_item_home_rec_banner;
    }

    private void initViewPager(HomeRecDataBean.HomeRecMultiTypeItemData homeRecMultiTypeItemData) {
        initDefaultViewPager(homeRecMultiTypeItemData);
    }

    private void initDefaultViewPager(final HomeRecDataBean.HomeRecMultiTypeItemData itemData) {
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View curView = getPagerView(itemData, position, container);
                container.addView(curView);
                return curView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // The count is the groom list size, so an empty list yields a pager with no pages.
                return itemData.getGroomList().size() > 0 ? itemData.getGroomList().size() : 0;
            }

            @Override
            public float getPageWidth(int position) {
                return 1f;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        });

        // Listeners from earlier binds of the same pager are removed first. Otherwise each rebind
        // would add another listener, and all of them would run on every page change.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (CommonUtils.notEmpty(itemData.getGroomList())){
                    // Falls back to 75dp when the screen-derived padding is not positive, which
                    // happens when 24% of the screen width is 20 px or less.
                    if (mPaddingPixel <= 0){
                        mPaddingPixel = ScreenUtil.dip2px(mContext, 75);
                    }
                    // The first page gets 5dp on the left and the wide padding on the right, and
                    // the last page gets the reverse. Middle pages get 35dp on each side. With a
                    // single entry, position 0 matches first, so the first-page padding is used.
                    if (position == 0){
                        mBannerRootLayout.setPadding(ScreenUtil.dip2px(mContext, 5),
                                0, mPaddingPixel, 0);
                    }else if (position == itemData.getGroomList().size() - 1){
                        mBannerRootLayout.setPadding(mPaddingPixel,
                                0, ScreenUtil.dip2px(mContext, 5), 0);
                    }else{
                        mBannerRootLayout.setPadding(ScreenUtil.dip2px(mContext, 35),
                                0, ScreenUtil.dip2px(mContext, 35), 0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setPageTransformer(true, new ScaleInTransformer());

        // The pager height is set to the page height, for example 990 px on a 1080 px screen,
        // while its width follows the parent.
        if (mPagerItemWidth != 0 && mPagerItemHeight != 0) {
            RelativeLayout.LayoutParams parent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mPagerItemHeight);
            mViewPager.setLayoutParams(parent);
        }
    }

    private View getPagerView(final HomeRecDataBean.HomeRecMultiTypeItemData itemData, final int position, ViewGroup parent) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_rec_view_pager_item, parent, false);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.home_rec_banner_imageview);
        LinearLayout titleLayout = (LinearLayout) rootView.findViewById(R.id.content_title);
        ImageView audioIcon = (ImageView) rootView.findViewById(R.id.audioIv);
        TextView title = (TextView) rootView.findViewById(R.id.home_rec_banner_title);
        TextView author = (TextView) rootView.findViewById(R.id.home_rec_banner_name);

        if (mPagerItemWidth != 0 && mPagerItemHeight != 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPagerItemWidth, mPagerItemWidth);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mPagerItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(lp);
            titleLayout.setLayoutParams(lp2);
            author.setLayoutParams(lp2);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderV4.getInstance().displayRoundImage(mContext,
                itemData.getGroomList().get(position).getImage(),
                imageView, R.drawable.bg_default_home_header_image, 2.5f);

        // An ifAudio of "1" shows the audio icon. An ifAI of "1" then shows it regardless and
        // swaps in ic_voice_b, so the AI marker wins when both are set.
        if ("1".equals(itemData.getGroomList().get(position).getIfAudio()))
            audioIcon.setVisibility(View.VISIBLE);
        else
            audioIcon.setVisibility(View.GONE);

        if ("1".equals(itemData.getGroomList().get(position).getIfAI())) {
            audioIcon.setVisibility(View.VISIBLE);
            audioIcon.setImageResource(R.mipmap.ic_voice_b);
        }

        title.setText(itemData.getGroomList().get(position).getTitle());
        // The 20 px left inset is in raw pixels, not dp.
        titleLayout.setPadding(20, 0, 0, 0);
        author.setText(itemData.getGroomList().get(position).getAthena());
        author.setPadding(20, 0, 0, 0);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetail(itemData, position);
            }
        });


        return rootView;
    }

    /**
     * Builds an ordered list of every banner entry, each typed product with its id, and passes the
     * tapped index. For example, tapping the third of five entries passes all five ids and index
     * 2.
     */
    private void jumpDetail(HomeRecDataBean.HomeRecMultiTypeItemData bannerList, int index) {
        HomeArtListModel homeArtListModel = new HomeArtListModel();
        List<HomeArtsListItemBean> artsList = new ArrayList<>();
        for (int i = 0; i < bannerList.getGroomList().size(); i++) {
            HomeArtsListItemBean model = new HomeArtsListItemBean<>();
            model.setType("product");
            model.setId(bannerList.getGroomList().get(i).getId());
            artsList.add(model);
        }
        homeArtListModel.setList(artsList);
        ArtBaseDetailActivity.launch(mContext, 16, true,
                index, homeArtListModel);
    }

}
