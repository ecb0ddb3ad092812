/*
 * Adapts a caller-supplied list of views into pager pages, each page being the view itself, so the
 * list alone sets page order. The add and remove methods change that list, call
 * notifyDataSetChanged so the pager re-asks getItemPosition for each page, then move the pager to
 * a page picked from the new count.
 */
package com.galmelix.client.thirdparty.viewpagerwidget.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CenterCustomViewPagerAdapter<T extends View> extends PagerAdapter {
    private Context mContext;

    private List<T> views;

    public CenterCustomViewPagerAdapter(Context mContext, List<T> views) {
        this.mContext = mContext;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Views still in the list report their current index, while removed ones report
        // POSITION_NONE, which makes the pager destroy their pages after notifyDataSetChanged.
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void addView(T view, CenterCustomViewPager viewPager) {
        views.add(view);
        notifyDataSetChanged();
        //自动选中加入的
        viewPager.setCurrentItem(getCount(), true);
    }

    public void removeView(int index, CenterCustomViewPager viewPager) {
        views.remove(index);
        notifyDataSetChanged();
        //自动选中被移除的 view 的下一个
        int newIndex = getCount();
        // With five views, removing index 1 leaves four; 1 is below 3, so index 1 is selected, now
        // holding the view that followed. Removing index 3 gives 3 >= 3, so the count 4 is passed
        // instead.
        viewPager.setCurrentItem(index >= getCount() - 1 ? newIndex : index, true);
    }

    public void removeView(T view, CenterCustomViewPager viewPager) {
        int index = views.indexOf(view);
        views.remove(view);
        notifyDataSetChanged();
        //自动选中被移除的 view 的下一个
        int newIndex = getCount();
        viewPager.setCurrentItem(index >= getCount() - 1 ? newIndex : index, true);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 70 percent of the pager width, leaving neighbouring pages partly
        // visible.
        return 0.7f;
    }
}
