/*
 * Splits the emoji icon table into pages of 7 by 3 grids, shows them in a ViewPager and keeps an
 * EmojiFlowIndicatorView's highlighted dot in step with the visible page. After inflation,
 * onFinishInflate finds the pager and indicator, loads the emoji name strings, computes the page
 * count and builds the grids; if the names are null it logs and stops, and the pager gets no
 * adapter. The last cell of every page is a delete icon, which is also written into the icon array
 * at that cell's index. A tap is turned into an index across all pages and handed to the listener
 * together with the matching name and icon.
 */
package com.ralvodex.apps.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.ixnezo.R;
import com.ixnezo.util.LogOut;
import com.galmelix.client.thirdparty.emoji.EmojiContants;
import com.galmelix.client.thirdparty.emoji.EmojiViewOnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiView extends RelativeLayout{
    /**
     * One GridView per page, in page order; pagerAdapter serves pages straight from this list.
     */
    private ArrayList<GridView> gridViews = new ArrayList<GridView>();
    private ViewPager pager;
    private EmojiFlowIndicatorView indicator;
    /**
     * This shares the EmojiContants.emoji_ids array, so the delete icons written in populateGrids
     * appear in that array too.
     */
    private int[] emojiIcons = EmojiContants.emoji_ids;
    private String[] emojiNames;
    private int pageCount = 0;
    /**
     * With 7 columns and 3 rows a page has 21 cells: 20 emoji and a delete key.
     */
    final private int columnCount = 7;
    final private int rowCount = 3;
    private Context context;
    private EmojiViewOnItemClickListener itemClickListener;
    
    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    /**
     * Both the pager and the indicator must be children of this layout, since they are looked up
     * here and used without null checks.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (ViewPager) findViewById(R.id.emoji_viewpager);
        indicator = (EmojiFlowIndicatorView) findViewById(R.id.emoji_flowIndicato);
        emojiNames = EmojiContants.creat().getEmojiUtf8();
        
        if (emojiNames == null) {
            LogOut.e("onFinishInflate", "读取表情出错 erro -1");
            return;
        }
        
        // populateGrids reads pageCount, so this call has to come first.
        getPageNum();
        populateGrids();
    }
    
    /**
     * Rounds up: 50 icons give 50 / 21 = 2 with remainder 8, so 3 pages; 42 icons give exactly 2.
     */
    private void getPageNum() {
        if (emojiIcons.length % (columnCount * rowCount) == 0) {
            pageCount = emojiIcons.length / (columnCount * rowCount);
        } else {
            pageCount = emojiIcons.length / (columnCount * rowCount) + 1;
        }
    }

    /**
     * iIndex advances once per cell, delete cells included, so a cell's array index is always page
     * * 21 + position. The click handlers below depend on that.
     */
    private void populateGrids() {
        
        indicator.setCount(pageCount);
        int gridcount = columnCount * rowCount;
        
        int iIndex = 0;
        for (int i = 0; i < pageCount; i++) {
            // Each cell is a map with a single "PIC" entry, which the SimpleAdapter below binds to
            // the item's image view.
            List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
            for (int j = 0; j < gridcount; j++) {
                Map<String, Object> listItem = new HashMap<String, Object>();
                // The last cell of every page is the delete key
                if (j == gridcount - 1) {
                    listItem.put("PIC", R.mipmap.yst_emoji_del);
                    // Because of this write, the listener receives the delete icon id as the icon
                    // for that cell's index.
                    emojiIcons[iIndex] = R.mipmap.yst_emoji_del;
                } else {
                    listItem.put("PIC", emojiIcons[iIndex]);
                }

                listItems.add(listItem);
                iIndex++;
                
                if (iIndex > emojiIcons.length) {
                    return;
                }
            }
            
            LayoutInflater inflater = LayoutInflater.from(context);
            // The grid is inflated without a parent; the pager attaches it later in
            // instantiateItem.
            GridView grid = (GridView) inflater.inflate(R.layout.emoji_grid, null);
            // A transparent selector hides the grid's default pressed highlight.
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            grid.setNumColumns(columnCount);
            SimpleAdapter gridItemAdapter = new SimpleAdapter(this.context, 
                    listItems, 
                    R.layout.emoji_grid_item,
                    new String[] { "PIC" }, 
                    new int[] { R.id.emoji_item_image });
            
            grid.setAdapter(gridItemAdapter);
            
            gridViews.add(grid);
        }
        
        for(int i = 0; i < gridViews.size(); i++){
            // The page number is copied into a final local so that each anonymous listener
            // captures its own page.
            final int gridPage = i;
            gridViews.get(i).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    if (itemClickListener != null) {
                        // Example: the fifth cell (position 4) on page 1 gives 1 * 21 + 4 = 25,
                        // which is used for both the name and the icon. Any exception thrown by
                        // the lookup or the listener is caught and logged.
                        int selection = gridPage * (columnCount * rowCount) + position;
                        try {
                            itemClickListener.onItemClick(view, selection, emojiNames[selection], emojiIcons[selection]);
                        } catch (Exception e) {
                            LogOut.d("", e.toString());
                        }
                    }
                }
            });
        }

        // This is set only after gridViews is filled, because getCount returns the list size.
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PageChangeListener());
    }
    
    /**
     * Adds and removes the prebuilt grids rather than creating views, and returns the grid itself
     * as the page key, so isViewFromObject is a plain identity check.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return gridViews.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(gridViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(gridViews.get(position));
            return gridViews.get(position);
        }
    };
    
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Moves the highlighted dot to the page just selected; setSeletion also redraws it.
            indicator.setSeletion(arg0);
        }

    };
    
    /**
     * Until a listener is set, taps on cells do nothing.
     */
    public void setOnItemClickListener(EmojiViewOnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
