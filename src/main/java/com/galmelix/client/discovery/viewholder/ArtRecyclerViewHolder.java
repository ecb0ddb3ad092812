/*
 * Shows the art section of the discovery page as a tab strip over a ViewPager, with one tab per
 * top-level entry and one horizontal list of artist cards per page. setData flattens every entry's
 * children into ArtBean objects tagged with the entry's index. It also records each entry title
 * with its type code in an ordered map for the more screen and installs a fresh pager adapter.
 * When a page is instantiated, it picks the beans whose index matches its position and registers
 * its list adapter in adapterList. refreshData copies only follow states into the existing beans
 * by id and notifies the pager and every live list adapter, so setData must have run first.
 */
package com.galmelix.client.discovery.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.R;
import com.galmelix.client.discovery.bean.ArtBean;
import com.galmelix.client.discovery.bean.DiscoveryBean;
import com.galmelix.client.discovery.bean.MapIntent;
import com.galmelix.client.discovery.view.ArtMoreActivity;
import com.galmelix.client.view.PagerSlidingTabStrip2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 用途：发现页--艺术
 **/
public class ArtRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final Context mContext;


    /**
     * One entry per tab; the tab titles and the page count both come from this list.
     */
    private List<DiscoveryBean.ListBean> artTitleList = new ArrayList<>();

    /**
     * Maps each entry title to its type code in insertion order and is handed to the more screen;
     * a repeated title keeps its first position but takes the later code.
     */
    private LinkedHashMap<String, Integer> linkedHashMap = new LinkedHashMap<>();

    private MapIntent mapIntent = new MapIntent();

    /**
     * Every child of every entry in one flat list; pages share these objects, so a state written
     * here by refreshData shows on rebind.
     */
    private List<ArtBean> artList = new ArrayList<>();

    /**
     * Index of the selected tab, updated on page selection, reset to 0 by setData and passed to
     * the more screen.
     */
    private int currentType;
    private ArtPagerAdapter artPagerAdapter;
    /**
     * One adapter is added each time a page is instantiated and removed when it is destroyed, so
     * refreshData can notify every live list.
     */
    private List<RecyclerView.Adapter> adapterList = new ArrayList<>();

    private DiscoveryBean mDiscoveryBean;
    private final ViewPager artVp;
    private final PagerSlidingTabStrip2 artPsts;

    public ArtRecyclerViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        artPsts = itemView.findViewById(R.id.artPsts);
        artVp = itemView.findViewById(R.id.artVp);

        ImageView moreImage = itemView.findViewById(R.id.moreIv);
        TextView moreTv = itemView.findViewById(R.id.moreTv);

        // Both more views open the same screen with the ordered map and the selected tab index.
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtMoreActivity.launch(mContext, mapIntent, currentType);
            }
        });
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtMoreActivity.launch(mContext, mapIntent, currentType);
            }
        });
    }

    public DiscoveryBean getmDiscoveryBean() {
        return mDiscoveryBean;
    }

    private void initPsts(){

        artPsts.setTextBold(true);
        artPsts.setCurrentPosition(0);
        artPsts.setTextViewGravity(Gravity.LEFT);

        artPsts.setIsNeedScroolAnim(false);
        artPsts.setOnlyPaddingRight(true);
        artPsts.setTabPaddingLeftRight(mContext.getResources().getDimensionPixelSize(R.dimen.space50));

        // Binds the tab strip to the pager; this runs on every setData after the new adapter is
        // set, so the page change listener below is set again on each call.
        artPsts.setViewPager(artVp);//绑定效果
        artPsts.setDividerColorResource(R.color.transparent);
        artPsts.setDividerPadding(0);

        artPsts.setIndicatorHeight(0);
        artPsts.setIndicatorColorResource(R.color.transparent);
        artPsts.setShouldExpand(false);
        artPsts.setNeedUnderLine(false);
        artPsts.setAllCaps(false);
        artPsts.setUnderlineColorResource(R.color.transparent);
        artPsts.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.font36));
        artPsts.setSelectTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.font36));
        artPsts.setSelectedTabTextColorResource(R.color.verify_code);
        artPsts.setUnselectedTabTextColorResource(R.color.text_black);

        artPsts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position equals the entry index, which is also the tempType of that
                // page's beans.
                currentType = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setData(DiscoveryBean mDiscoveryBean) {
        this.mDiscoveryBean = mDiscoveryBean;
        // All three collections are cleared first, so setData rebuilds the whole section rather
        // than appending to it.
        artTitleList.clear();
        artList.clear();
        linkedHashMap.clear();
        List<DiscoveryBean.ListBean> list = mDiscoveryBean.getList();
        // An entry with no children still gets a tab, and its page shows an empty list.
        for (int i = 0; i < list.size(); i++) {
            DiscoveryBean.ListBean listBean = list.get(i);
            artTitleList.add(listBean);
            linkedHashMap.put(listBean.getTitle(), listBean.getTypeX());
            List<DiscoveryBean.ListBeanY> listX = listBean.getList();
            for (DiscoveryBean.ListBeanY listY : listX) {
                ArtBean artBean = new ArtBean();
                artBean.setAttentionState(listY.getAttentionState());
                artBean.setId(listY.getId());
                artBean.setImage(listY.getImageX());
                artBean.setNike(listY.getNike());
                artBean.setProductImage(listY.getProductImage());
                // Same value as listBean.getTypeX; tempType records the entry index that places
                // the bean on its page.
                artBean.setType(list.get(i).getTypeX());
                artBean.setTempType(i);
                artList.add(artBean);
            }
        }
        mapIntent.setMap(linkedHashMap);
        List<Integer> tempTypeList = new ArrayList<>();
        for (ArtBean artBean : artList) {
            if (!tempTypeList.contains(artBean.getType())) {
                tempTypeList.add(artBean.getType());
            }
        }
        // tempType is the index of the bean's parent entry, so it equals the page position of
        // that entry's tab. Pages are matched by this index.
        // A new pager adapter makes the ViewPager drop old pages and instantiate them again from
        // artList.
        currentType = 0;
        artPagerAdapter = new ArtPagerAdapter();
        artVp.setAdapter(artPagerAdapter);
        initPsts();
    }

    /**
     * Updates only the attention state of beans already built; items missing from the new data
     * keep their old state, and new items are not added. Every bean with a matching id is updated,
     * including duplicates across tabs. Example: if the new data has id 7 with state "0", every
     * ArtBean with id 7 gets "0" and its card shows as followed when rebound.
     */
    public void refreshData(DiscoveryBean mDiscoveryBean) {
        this.mDiscoveryBean = mDiscoveryBean;
        List<DiscoveryBean.ListBean> list = mDiscoveryBean.getList();

        for (int i = 0; i < list.size(); i++) {
            List<DiscoveryBean.ListBeanY> listX = list.get(i).getList();
            for (DiscoveryBean.ListBeanY listY : listX) {
                for (ArtBean artBean : artList) {
                    if (artBean.getId() == listY.getId()) {
                        artBean.setAttentionState(listY.getAttentionState());
                    }
                }
            }
        }
        // A PagerAdapter's default getItemPosition keeps existing pages, so the live page lists
        // are also notified to rebind their cards with the new states.
        artPagerAdapter.notifyDataSetChanged();
        for (RecyclerView.Adapter adapter : adapterList) {
            adapter.notifyDataSetChanged();
        }
    }

    private class ArtPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return artTitleList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Unregisters the page's list adapter so refreshData no longer notifies a destroyed
            // page.
            RecyclerView artRv = ((View) object).findViewById(R.id.artRv);
            adapterList.remove(artRv.getAdapter());
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View artView = View.inflate(container.getContext(), R.layout.item_art_viewpager, null);
            RecyclerView artRv = artView.findViewById(R.id.artRv);
            artRv.addItemDecoration(new SpaceItemDecoration());
            LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext(), RecyclerView.HORIZONTAL, false);
            artRv.setLayoutManager(layoutManager);
            ArtAdapter artAdapter = new ArtAdapter();
            // Registered here so refreshData reaches this page for as long as it stays alive.
            adapterList.add(artAdapter);
            List<ArtBean> artBeanList = new ArrayList<>();

            // Example: with entries A and B, beans with tempType 0 go on page 0 and those with
            // tempType 1 go on page 1.
            for (ArtBean artBean : artList) {
                if (position == artBean.getTempType()) {
                    artBeanList.add(artBean);
                }
            }
            // With no match the adapter keeps its own empty list.
            if (artBeanList.size() != 0) {
                artAdapter.setData(artBeanList);
            }


            artRv.setAdapter(artAdapter);
            container.addView(artView);
            return artView;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return artTitleList.get(position).getTitle();
        }
    }

    private class ArtAdapter extends RecyclerView.Adapter {
        private List<ArtBean> artBeans = new ArrayList<>();

        /**
         * Keeps the given sublist itself; its beans are the same objects held in artList.
         */
        private void setData(List<ArtBean> artBeans) {
            this.artBeans = artBeans;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ArtItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_art_recyclerview, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ArtBean artBean = artBeans.get(position);
            // Binds only holders of the item type this adapter creates.
            if (holder instanceof ArtItemViewHolder) {
                ArtItemViewHolder vh = (ArtItemViewHolder) holder;
                vh.setData(artBean);
            }
        }

        @Override
        public int getItemCount() {
            return artBeans.size();
        }
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Same spacing as the appreciation list: space30 at the outer edges of the first and
            // last card, and space10 between cards.
            final int leftRightSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.space30);
            final int middleSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.space10);
            final int p = parent.getChildAdapterPosition(view);
            final int itemCount = parent.getAdapter().getItemCount() - 1;
            if (p == 0) {
                outRect.left = leftRightSpace;
                outRect.right = middleSpace;
            } else if (p == itemCount) {
                outRect.left = middleSpace;
                outRect.right = leftRightSpace;
            } else {
                outRect.left = middleSpace;
                outRect.right = middleSpace;
            }
        }
    }
}
