/*
 * Hosts the discovery screen as six swipeable tabs. The view is inflated through a themed
 * inflater, and then initTabs builds one child fragment per tab. A TabPageIndicatorAdapter pairs
 * those fragments with their titles and drives a ViewPager, and a TabPageIndicator is bound to
 * that pager, starting on the first tab.
 */
package com.galmelix.client.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.adapter.TabPageIndicatorAdapter;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.ui.fragment.find.ArtGalleryFragment;
import com.galmelix.client.ui.fragment.find.ArtistFragment;
import com.galmelix.client.ui.fragment.find.ClassifyFragment;
import com.galmelix.client.ui.fragment.find.ExhibitionFragment;
import com.galmelix.client.ui.fragment.find.RanKingFragment;
import com.galmelix.client.ui.fragment.find.SpecialFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页发现Fragment
 * 包括：专题、排行榜、分类、艺术馆、艺术家；活动与展览
 */
@SuppressLint("InflateParams")
public class FindFragment extends BaseFragment {
    private static FindFragment instance = null;

    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private TabPageIndicatorAdapter adapter;
    /**
     * Each title pairs by index with the fragment added at the same position in initTabs, so
     * reordering one list without the other mislabels tabs; the tab characters around the
     * two-character titles pad those labels.
     */
    private final static String[] titles ={"艺术馆","艺术家","\t专题\t","排行榜","\t分类\t","活动与展览"};

    public static FindFragment newInstance() {
        instance = new FindFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a ContextThemeWrapper applies the StyledIndicators style to
        // every view in this layout, including the tab indicator, without changing the activity
        // theme.
        LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(
                getActivity().getApplicationContext(),
                R.style.StyledIndicators
        ));
        // A null parent means the root's layout params from the XML are not applied here; the
        // InflateParams lint warning is suppressed on the class for this reason.
        return themedInflater.inflate(R.layout.fragment_find,null,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tabIndicator = (TabPageIndicator)view.findViewById(R.id.tab_indicator_find);
        viewPager = (ViewPager)view.findViewById(R.id.viewpager_find);
        initTabs();
    }
    private void initTabs(){

        List<Fragment> views = new ArrayList<>();
        views.add(ArtGalleryFragment.newInstance());
        views.add(ArtistFragment.newInstance());
        views.add(SpecialFragment.newInstance());
        views.add(RanKingFragment.newInstance());
        views.add(ClassifyFragment.newInstance());
        views.add(ExhibitionFragment.newInstance());

        // Child fragments are managed by getChildFragmentManager so their lifecycle is nested
        // under this fragment rather than the activity.
        adapter = new TabPageIndicatorAdapter(views,getChildFragmentManager(),titles);
        viewPager.setAdapter(adapter);
        // With six pages, a limit of 6 covers all five non-visible pages, so every tab fragment
        // stays loaded once created instead of being rebuilt on swipe.
        viewPager.setOffscreenPageLimit(6);
        // setViewPager must follow setAdapter, since the indicator reads the pager's adapter to
        // build its tabs; 0 selects the first title.
        tabIndicator.setViewPager(viewPager, 0);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
