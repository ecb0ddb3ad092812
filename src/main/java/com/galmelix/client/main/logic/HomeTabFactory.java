/*
 * Turns home tab titles into positions and into new fragments. A position is the title's index in
 * TAB_TITLES, stored once by the static block. getTabFragment builds a fresh fragment on each call
 * and gives it a Bundle. For the two HomeVisionFragment tabs that Bundle holds the channel string.
 */
package com.galmelix.client.main.logic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galmelix.client.main.ui.HomeArtFragment;
import com.galmelix.client.main.ui.HomePictureBookFragment;
import com.galmelix.client.main.ui.HomeRecommendFragment;
import com.galmelix.client.main.ui.HomeVisionFragment;
import com.galmelix.client.mvvm_homemall.HomeMallFragmentV;
import com.galmelix.client.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeTabFactory {
    public static final String TAB_RECOMMEND = "推荐";
    public static final String TAB_ART = "艺术";
    public static final String TAB_PHOTO = "摄影";
    public static final String TAB_INSERT = "插画";
    public static final String TAB_DRAW_NOTE = "绘本";
    public static final String TAB_MALL = "商城";
    /**
     * This array's order fixes the positions: TAB_DRAW_NOTE is 3 and TAB_INSERT is 4, which is not
     * the order the constants are declared in.
     */
    public static final String[] TAB_TITLES = {TAB_RECOMMEND, TAB_ART, TAB_PHOTO, TAB_DRAW_NOTE, TAB_INSERT, TAB_MALL};
    private static Map<String, Integer> tabPositionMap = new HashMap<>(TAB_TITLES.length);

    private HomeTabFactory() {
    }

    static {
        for (int n = 0; n < TAB_TITLES.length; n++) {
            tabPositionMap.put(TAB_TITLES[n], n);
        }
    }

    /**
     * Empty input, as CommonUtils.isEmpty judges it, and unknown titles both return 0, the
     * TAB_RECOMMEND position; for example, TAB_PHOTO gives 2.
     */
    public static int getTabPosition(String tab) {
        if (CommonUtils.isEmpty(tab))
            return 0;
        else
           return tabPositionMap.containsKey(tab) ? tabPositionMap.get(tab) : 0;
    }

    /**
     * A null tab throws NullPointerException at the switch, and any title outside the six cases
     * throws IllegalArgumentException.
     */
    public static Fragment getTabFragment(String tab) {
        Fragment fragment = null;
        Bundle   bundle   = new Bundle();
        switch (tab) {
            case TAB_RECOMMEND:
                fragment = new HomeRecommendFragment();
                break;
            case TAB_ART:
                fragment = new HomeArtFragment();
                break;
            case TAB_DRAW_NOTE:
                fragment = new HomePictureBookFragment();
                break;
            case TAB_MALL:
                fragment = new HomeMallFragmentV();
                break;
            case TAB_INSERT:
                fragment = HomeVisionFragment.newInstance("14");
                bundle.putString("channel","14");
                break;
            case TAB_PHOTO:
                fragment = HomeVisionFragment.newInstance("5");
                bundle.putString("channel","5");
                break;
            default:
                throw new IllegalArgumentException("wrong tab value");
        }
        // setArguments replaces any Bundle the fragment already held, so the channel is put into
        // this one too; the other tabs get it empty.
        fragment.setArguments(bundle);
        return fragment;
    }
}
