/*
 * Indexes children of pagers whose simple class name contains VerticalViewPager, calling the pager
 * only through reflection. It finds the entry for the current page in the pager's cached item list
 * and asks the adapter whether the child belongs to it. If that page object is a framework or
 * AndroidX fragment, its root view hash and class name go into PluginAgent.sAliveFragMap, which
 * PathParser reads to name fragment segments. When no page matches, the index falls back to
 * getChildIndex.
 */
package com.galmelix.codelesstracker.parser.indexparser;

import android.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;

import com.galmelix.codelesstracker.PluginAgent;
import com.galmelix.codelesstracker.utils.ReflectorCache;

import java.util.List;

public class VerticalViewPageParser extends AbsParser {
    @Override
    public boolean instanceOf(View view) {
        String clazz = view.getClass().getSimpleName();
        // Matches by name only. A class that extends ViewPager never reaches this parser, because
        // ViewPageParser comes first in PathParser's order.
        return clazz.contains("VerticalViewPager");
    }

    @Override
    public String parse(View view, ViewGroup parent, boolean hasPosition) {
        if (!hasPosition) {
            return "[-]";
        }
        return buildViewPagerItemIndex(PluginAgent.sAliveFragMap, view, parent);
    }

    private String buildViewPagerItemIndex(ArrayMap<Integer, Pair<Integer, String>> fragMap, View view, ViewGroup parent) {
        int itemPosition = NO_POSITION;
        try {
            // Fills the reflection cache lazily. If the flag is still false afterwards, the
            // sibling-index fallback is used.
            if (!ReflectorCache.isAXViewPagerCached) {
                ReflectorCache.cacheViewPager();
            }

            if (ReflectorCache.isAXViewPagerCached) {
                // Any reflection or cast error below lands in the catch and leaves itemPosition at
                // -1, unless it was already set.
                List<Object> list = (List<Object>) ReflectorCache.fieldmItems.get(parent);

                int exactPosition = (Integer) parent.getClass().getMethod("getCurrentItem").invoke(parent);
                for (int i = 0; list != null && i < list.size(); i++) {
                    Object item = list.get(i);
                    // ItemInfo.position = position at adapter
                    int itemActualPos = (int) ReflectorCache.fieldPosition.get(item);

                    // Only the entry for the current page is considered, so children of off-screen
                    // pages fall back to getChildIndex.
                    if (itemActualPos == exactPosition) {
                        // ItemInfo.object
                        Object actualObj = ReflectorCache.fieldObject.get(item);

                        Object adapter = parent.getClass().getMethod("getAdapter").invoke(parent);
                        // The adapter must be a PagerAdapter. A failed cast is caught like the
                        // other errors, and a false result moves on to the next entry.
                        boolean isFromObj = ((PagerAdapter) adapter).isViewFromObject(view, actualObj);
                        if (isFromObj) {
                            // Set before the fragment lookup, so an exception thrown there still
                            // keeps this position.
                            itemPosition = exactPosition;
                            if (actualObj instanceof Fragment || ReflectorCache.isInstanceOfAndroidXFragment(actualObj)) {
                                // then get the content of fragment
                                int rootV = 0;
                                if (actualObj instanceof Fragment) {
                                    rootV = ((Fragment) actualObj).getView().hashCode();
                                } else {
                                    rootV = ((androidx.fragment.app.Fragment) actualObj).getView().hashCode();
                                }

                                Pair<Integer, String> fragPair = new Pair<>(rootV, actualObj.getClass().getSimpleName());
                                // Keyed by the fragment's own hash, so the same fragment seen
                                // again replaces its earlier entry.
                                fragMap.put(actualObj.hashCode(), fragPair);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(EXCEPTION, String.valueOf(e.getLocalizedMessage()));
        }

        // A matched current item 2 gives "[2]". The fallback is not converted to "-", so an
        // unfound child gives "[-1]".
        int currentIdx = itemPosition == NO_POSITION ? getChildIndex(parent, view) : itemPosition;
        return "[" + currentIdx + "]";
    }
}
