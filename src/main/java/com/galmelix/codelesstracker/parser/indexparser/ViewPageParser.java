/*
 * Indexes children of a ViewPager, giving "[-]" when positions are not requested. It reads the
 * pager's item list through cached reflection fields and takes the entry whose adapter position
 * equals getCurrentItem and whose object the adapter links to the child. If that object is a
 * framework or AndroidX fragment, its root view hash and simple class name are stored in
 * PluginAgent.sAliveFragMap for PathParser's fragment segments. Otherwise, or on any reflection
 * error, the index falls back to getChildIndex.
 */
package com.galmelix.codelesstracker.parser.indexparser;

import android.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.codelesstracker.PluginAgent;
import com.galmelix.codelesstracker.utils.ReflectorCache;

import java.util.List;

public class ViewPageParser extends AbsParser {
    @Override
    public boolean instanceOf(View view) {
        return view instanceof ViewPager;
    }

    @Override
    public String parse(View view, ViewGroup parent, boolean hasPosition) {
        if (!hasPosition) {
            return "[-]";
        }
        ViewPager pager = (ViewPager) parent;
        return buildViewPagerItemIndex(PluginAgent.sAliveFragMap, view, pager);
    }

    private String buildViewPagerItemIndex(ArrayMap<Integer, Pair<Integer, String>> fragMap, View view, ViewPager pager) {
        int itemPosition = NO_POSITION;
        try {
            // Reflection fields are cached lazily on first use; if caching still reports failure,
            // only the fallback index is available.
            if (!ReflectorCache.isAXViewPagerCached) {
                ReflectorCache.cacheViewPager();
            }

            if (ReflectorCache.isAXViewPagerCached) {
                List<Object> list = (List<Object>) ReflectorCache.fieldmItems.get(pager);

                // Only the page at the current item can match, so views on neighbouring pages kept
                // in memory are indexed by sibling order instead.
                int exactPosition = pager.getCurrentItem();
                for (int i = 0; list != null && i < list.size(); i++) {
                    Object item = list.get(i);
                    // ItemInfo.position = position at adapter
                    int itemActualPos = (int) ReflectorCache.fieldPosition.get(item);

                    if (itemActualPos == exactPosition) {
                        // ItemInfo.object
                        Object actualObj = ReflectorCache.fieldObject.get(item);
                        // Skips an entry whose object the adapter does not link to this child, and
                        // keeps looking.
                        if (!pager.getAdapter().isViewFromObject(view, actualObj)) {
                            continue;
                        }

                        // Recorded before the fragment lookup, so a failure while reading the
                        // fragment's view still keeps this position.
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
                            // Keyed by the fragment's own hash, so the same fragment seen again
                            // overwrites its entry instead of adding another.
                            fragMap.put(actualObj.hashCode(), fragPair);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(EXCEPTION, e.getLocalizedMessage());
        }

        // For example, current item 1 matched gives "[1]". An unmatched child uses the sibling
        // index, which is printed as "[-1]" when it is not found.
        int currentIdx = itemPosition == NO_POSITION ? getChildIndex(pager, view) : itemPosition;
        return "[" + currentIdx + "]";
    }
}
