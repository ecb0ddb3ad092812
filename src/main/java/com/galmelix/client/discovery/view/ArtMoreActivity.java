/*
 * Hosts a swipeable set of tabs, one per entry of the LinkedHashMap carried in the MapIntent
 * extra. The map keys become tab titles, and the values choose the fragment for each page.
 * initContentView reads the extras and builds titles and fragments in map order. It then attaches
 * the pager adapter and the tab strip, and opens the page whose index was passed as the type.
 */
package com.galmelix.client.discovery.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galmelix.client.R;
import com.galmelix.client.base.IGalleryBaseActivity;
import com.galmelix.client.discovery.bean.MapIntent;
import com.galmelix.client.view.PagerSlidingTabStrip2;
import com.galmelix.client.view.easyrecyclerview.HackyViewPager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ArtMoreActivity extends IGalleryBaseActivity{

    private PagerSlidingTabStrip2 artPsts;
    private HackyViewPager artVp;
    private int currentType;
    private ImageView backIv;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MapIntent mapIntent;
    private LinkedHashMap<String, Integer> linkedHashMap;


    /**
     * type is a page index, not a fragment type. For example, with a map of "A"→1, "B"→2 and type
     * 1, the second page, the museum list, is shown.
     */
    public static void launch(Context context, MapIntent mapIntent, int type){
        Intent intent=new Intent();
        intent.setClass(context,ArtMoreActivity.class);
        intent.putExtra("currentType",type);
        intent.putExtra("mapIntent", mapIntent);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        Intent intent = getIntent();
        // Defaults to 1, the second page, when the extra is absent.
        currentType = intent.getIntExtra("currentType", 1);
        mapIntent = (MapIntent)intent.getSerializableExtra("mapIntent");
        // A LinkedHashMap keeps insertion order, so tab titles and fragments line up in the order
        // the map was filled.
        linkedHashMap = mapIntent.getMap();
        topTitleView.setVisibility(View.GONE);
        for (Map.Entry<String,Integer> entry: linkedHashMap.entrySet()) {
            titles.add(entry.getKey());
        }
        artPsts = (PagerSlidingTabStrip2) findViewById(R.id.artPsts);
        artVp = (HackyViewPager) findViewById(R.id.artVp);
        backIv = (ImageView) findViewById(R.id.backIv);

        // Must run before the adapter is set, because the adapter serves pages from the fragments
        // list.
        initFragments();

        ArtFragmentAdapter favorFragmentAdapter = new ArtFragmentAdapter(this.getSupportFragmentManager());
        // An offscreen limit equal to the page count keeps every page instantiated while switching
        // tabs, so each fragment's loaded list is kept.
        artVp.setOffscreenPageLimit(fragments!=null?fragments.size():0);
        artVp.setAdapter(favorFragmentAdapter);
        artVp.setCurrentItem(currentType);
        initPsts();
    }


    private void initPsts() {
        artPsts.setShouldExpand(true);
        artPsts.setTabPaddingLeftRight(0);
        artPsts.setViewPager(artVp);
        // Uses the same index as the pager, so the indicator starts on the visible page.
        artPsts.setCurrentPosition(currentType);
        artPsts.setIsNeedScroolAnim(false);

        artPsts.setTextBold(true);
        artPsts.setDividerColorResource(R.color.transparent);
        artPsts.setDividerPadding(20);
        artPsts.setIndicatorHeight(6);
        artPsts.setIndicatorWidth(70);
        artPsts.setIndicatorColorResource(R.color.verify_code);
        artPsts.setNeedUnderLine(false);
        artPsts.setAllCaps(false);
        artPsts.setUnderlineColorResource(R.color.transparent);
        artPsts.setTextSize(getResources().getDimensionPixelSize(R.dimen.font36));
        artPsts.setSelectTextSize(getResources().getDimensionPixelSize(R.dimen.font36));
        artPsts.setSelectedTabTextColorResource(R.color.verify_code);
        artPsts.setUnselectedTabTextColorResource(R.color.text_black);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==backIv){
            finish();
        }
    }
    /**
     * Value 1 builds the artist list with ARTIST_TAG, 2 the museum list, and 3 the artist list
     * with ARTIST_AUTH_TAG; any other value adds no fragment.
     */
    private void initFragments() {
        for (Map.Entry<String, Integer> entry: linkedHashMap.entrySet()) {
            Integer type = entry.getValue();
            if(type==1){
                ArtArtistFragment artArtistFragment = new ArtArtistFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type",ArtArtistFragment.ARTIST_TAG);
                artArtistFragment.setArguments(bundle);
                fragments.add(artArtistFragment);
            }else if(type==2){
                ArtGalleryFragment fragment = new ArtGalleryFragment();
                fragments.add(fragment);
            }else if(type==3){
                ArtArtistFragment artArtistFragment = new ArtArtistFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type",ArtArtistFragment.ARTIST_AUTH_TAG);
                artArtistFragment.setArguments(bundle);
                fragments.add(artArtistFragment);
            }
        }
    }

    @Override
    protected void setContentListener() {
        // The back arrow finishes the activity through onClick, standing in for the hidden top
        // title view.
        backIv.setOnClickListener(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_art_more;
    }

    @Override
    public String getTrackingTitle() {
        return "艺术家|艺术机构|艺术馆";
    }

    private class ArtFragmentAdapter extends FragmentStatePagerAdapter {

        public ArtFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from titles, while the pages come from fragments, so the two
            // stay aligned only when every map value is 1, 2 or 3.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
