/*
 * Checks that addFirst with a null item leaves CopyOfBaseViewPagerAdapter unchanged. After
 * add("a") and addFirst(null), the adapter must still count one page, and position 0 must still
 * give the fragment built for "a".
 */
package com.ralvodex.apps.ui.adpter;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each page shows the fragment made for the item at that position.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyOfBaseViewPagerAdapterTest {

    @Test
    public void addFirstWithNoItem_pagesKeepTheirFragments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // createFragment puts the item into the fragment's arguments, so the assertion can tell
        // which item a fragment was made for.
        CopyOfBaseViewPagerAdapter<String> adapter =
                new CopyOfBaseViewPagerAdapter<String>(activity.getSupportFragmentManager(), activity) {
                    @Override
                    protected Fragment createFragment(String item) {
                        Fragment fragment = new Fragment();
                        Bundle args = new Bundle();
                        args.putString("item", item);
                        fragment.setArguments(args);
                        return fragment;
                    }
                };
        adapter.add("a");
        // This null item is the case under test; it must neither add a page nor shift "a" away
        // from position 0.
        adapter.addFirst(null);

        assertEquals(1, adapter.getCount());
        assertEquals("a", adapter.getItem(0).getArguments().getString("item"));
    }
}
