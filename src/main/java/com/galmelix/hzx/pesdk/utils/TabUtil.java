/*
 * The work is posted so it runs after the TabLayout has built and laid out its tabs. It then walks
 * the first child, which is the strip of tab views, and gives each tab the same left and right
 * margin.
 */
package com.galmelix.hzx.pesdk.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Narrows the tabs of a TabLayout: each tab gets the given margin on both sides, so its
 * indicator is no wider than its title.
 */
public final class TabUtil {
    private TabUtil() {
    }

    public static void setTabWidth(final TabLayout tabLayout, final int margin) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // With no child, or a first child that is not a container, there are no tab views
                // to change, so nothing happens.
                if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
                    return;
                }
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    ViewGroup.LayoutParams lp = tab.getLayoutParams();
                    // Only LinearLayout params carry the margins set here; tabs with other params
                    // are left unchanged.
                    if (lp instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        // Setting the params again makes the new margins take effect in the next
                        // layout pass.
                        tab.setLayoutParams(params);
                    }
                }
                tabLayout.invalidate();
            }
        });
    }
}
