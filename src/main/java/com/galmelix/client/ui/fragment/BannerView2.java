/*
 * Shows a swipeable, self-advancing image carousel with a row of dots marking the current banner.
 * setData rebuilds the dots and a list of ImageViews, repeated until there are more than three,
 * loads each banner URL into them and moves the pager to a large starting page. The adapter
 * reports Integer.MAX_VALUE pages and maps each page to a view and a banner by modulo, while the
 * page listener maps it to a dot. A Handler runnable moves one page forward every five seconds and
 * reposts itself; setData and detaching from the window cancel it first.
 */
package com.galmelix.client.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.bean.Banner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 高大上的轮播控件
 *
 */
public class BannerView2 extends RelativeLayout {

    /**
     * 自动滚动时间
     */
    public static final int AUTO_SCROLL_TIME = 5 * 1000;

    /**
     * 上下文
     */
    private Context context;
    /**
     * 点容器
     */
    private LinearLayout indicatorParent;
    /**
     * 点集合
     */
    private List<ImageView> tips;
    /**
     * 分页控件
     */
    private ViewPager pager;
    /**
     * 图片适配器
     */
    private MyAdapter pagerAdapter;
    /**
     * 实际图片数量
     */
    private int realSize;
    /**
     * 数据源
     */
    private List<? extends Banner> imagePaths;
    /**
     * 定时器
     */
    private Handler handler;

    /**
     * 任务
     */
    private Runnable runnable = new Runnable() {
        // getCount is Integer.MAX_VALUE, so the wrap to page 0 happens only at the last page and
        // count > 1 always holds; the runnable keeps reposting itself until removeCallbacks is
        // called.
        @Override
        public void run() {
            if (pager != null) {
                PagerAdapter adapter = pager.getAdapter();
                if (adapter != null) {
                    int count = adapter.getCount();
                    int currentItem = pager.getCurrentItem();
                    if (count > 1) {
                        if (currentItem == count - 1) {
                            pager.setCurrentItem(0);
                        } else {
                            pager.setCurrentItem(currentItem + 1);
                        }
                        // The 5000 ms delay equals AUTO_SCROLL_TIME, so later steps keep the same
                        // spacing as the first one.
                        handler.postDelayed(runnable, 5000);
                    }
                }
            }
        }
    };
    /**
     * MyAdapter hands out these same views as pages. The list is rebuilt on each non-empty setData
     * and is null until then.
     */
    private List<ImageView> imageViewList;

    public BannerView2(Context context) {
        super(context);

        initViews(context);
    }

    public BannerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BannerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending step stops the chain once the view leaves the window.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    //========================= 初始化


    private void initViews(Context context) {
        // 初始化ImageLoader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        L.writeLogs(false);// 不显示日志

        this.context = context;
        // A Handler made with no arguments binds to the Looper of the thread that constructs the
        // view, so page changes run on that thread.
        handler = new Handler();
        this.pagerAdapter = new MyAdapter();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to this view, so both lookups below
        // search this view.
        View view = inflater.inflate(R.layout.pub_bannerview_image_pager, this);
        pager = (ViewPager) view.findViewById(R.id.pager);
        indicatorParent = (LinearLayout) view.findViewById(R.id.layoutParent);
        pager.setAdapter(pagerAdapter);
        // Field initializers run before the constructor body, so the listener registered here is
        // already non-null.
        pager.setOnPageChangeListener(onPageChangeListener);
    } // end initViews();

    /**
     * 设置数据，并初始化
     *
     * @param imagePaths 图片数据源
     */
    public void setData(List<? extends Banner> imagePaths) {
        // Cancelling first keeps repeated setData calls from running two scroll chains at once.
        handler.removeCallbacks(runnable);
        indicatorParent.removeAllViews();
        // On null or empty input the dots are removed and no timer runs, but the adapter and image
        // list keep the previous banners.
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }

        realSize = imagePaths.size();
        this.imagePaths = imagePaths;

        initTips();// 初始化点集合
        initImageViewList();

        pagerAdapter.setData(imagePaths);

        // With 3 banners this selects page 300; 300 % 3 = 0 shows the first banner and leaves 300
        // pages to swipe back through.
        pager.setCurrentItem(realSize * 100);// 从较大位置开始，便于向前滑动
        handler.postDelayed(runnable, AUTO_SCROLL_TIME);
    } // end setData();

    private void initTips() {
        this.tips = new ArrayList<>();
        tips.clear();
        for (int i = 0; i < imagePaths.size(); i++) {

            ImageView dot = new ImageView(context);
            // These params are replaced by lp when the dot is added to indicatorParent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(10, 10);
            dot.setLayoutParams(params);

            tips.add(dot);

            if (i == 0) {
                tips.get(i).setBackgroundResource(R.mipmap.page_indicator_focused);

            } else {
                tips.get(i).setBackgroundResource(R.mipmap.page_indicator_unfocused);
            }

            // With one banner the dot stays in tips but is never added to the row, so no indicator
            // shows.
            if (realSize == 1) {
                break;
            }
            // getDimension returns pixels, and the cast below truncates them. The 5 px margins are
            // raw pixels and are not scaled.
            float width_point = getResources().getDimension(R.dimen.db_5);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            lp.leftMargin = 5;
            lp.rightMargin = 5;
            lp.width = (int)width_point;
            lp.height =  (int)width_point;
            indicatorParent.addView(dot, lp);
        }
    } // end initTips();

    private void initImageViewList() {
        imageViewList = new ArrayList<>();
        imageViewList.clear();
        int count = imagePaths.size();
        // Whole copies of the list are added until there are more than three views: 1 banner gives
        // 4, 2 give 4, 3 give 6 and 4 stay 4. This keeps the size > 3 check in destroyItem true,
        // and it gives consecutive pages different views.
        while (count <= 3) {
            count += imagePaths.size();
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViewList.add(imageView);
            // View i shows banner i % realSize, which is the same mapping the click handler uses.
            ImageLoader.getInstance().displayImage(imagePaths.get(i % realSize).getUrl(), imageView, DisplayImageOptions.createSimple());
        }
    } // end initImageViewList();

    /**
     * item点击
     */
    public void setOnItemClickListener(OnBannerItemClick itemOnClickListener) {
        pagerAdapter.setOnItemClickListener(itemOnClickListener);
    } // end setOnItemClickListener();

    //====================点击事件回调

    public interface OnBannerItemClick {
        void onItemClick(Banner imagePath, int position);
    }

    //=====================监听事件

    /**
     * pager监听
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // do nothing
        }

        @Override
        public void onPageSelected(int position) {
            // With 3 banners, page 301 selects dot 1.
            setImageBackground(position % realSize);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // do nothing
        }
    };

    //========================= 适配器

    /**
     * 图片适配器
     */
    public class MyAdapter extends PagerAdapter {

        private List<Banner> images;

        private OnBannerItemClick bannerItemClick;

        public MyAdapter() {
            images = new ArrayList<>();
        }

        public void setOnItemClickListener(OnBannerItemClick itemOnClickListener) {
            this.bannerItemClick = itemOnClickListener;
        }

        public void setData(List<? extends Banner> imagePaths) {
            images.clear();
            if (imagePaths != null) {
                images.addAll(imagePaths);
            }

            // The count stays Integer.MAX_VALUE; this only tells the pager that the data changed.
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // One ImageView exists per list entry and is shared by every position with the same
            // remainder.
            int size=imageViewList == null ? 0 : imageViewList.size();
            // Views are detached only when there are more than 3 of them; initImageViewList
            // repeats the banners so that this holds once data is set.
            if(size>3){
                ((ViewPager) container).removeView(imageViewList.get(position % size));
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                try {
                    // Pages with the same remainder share one view. With 2 banners there are 4
                    // views, so page 201 uses view 1 and shows banner 1.
                    final ImageView imageView = imageViewList.get(position % imageViewList.size());
                    imageView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (bannerItemClick != null) {
                                // imageViewList repeats the banners in the same order, so
                                // position % realSize picks the matching banner.
                                bannerItemClick.onItemClick(images.get(position % realSize), position % realSize);
                            }
                        }
                    });
                    ((ViewPager) container).addView(imageView, 0);
                } catch (Exception e) {
                    // Before the first setData, imageViewList is null and the lookup throws; the
                    // exception is printed here instead of propagating.
                    e.printStackTrace();
                }
            } finally {
            }

            // realSize is still 0 before the first non-empty setData, so null is returned.
            if (realSize == 0) {
                return null;
            } else {
                // This returns the same view that was added, so isViewFromObject matches it by
                // identity.
                return imageViewList.get(position % imageViewList.size());
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Paging is effectively endless; every position is reduced by modulo before it is
            // used.
            return Integer.MAX_VALUE;
        }
    }

    /**
     * The selected state is drawn with setImageDrawable, while the background set in initTips
     * stays unchanged beneath it.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.size(); i++) {
            if (i == selectItems) {
                tips.get(i).setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_select));

            } else {
                tips.get(i).setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_unselect));
            }
        }
    }

} // end class
