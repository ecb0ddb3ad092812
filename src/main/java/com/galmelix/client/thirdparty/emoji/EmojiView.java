/*
 * Builds a paged emoji picker from a ViewPager and a page indicator found in the inflated layout.
 * onFinishInflate splits EmojiContants.emoji_ids into pages of 7 by 3 cells, makes one GridView
 * per page and hands the grids to the pager. PageChangeListener keeps the indicator on the shown
 * page. A tap becomes a flat index, page times 21 plus cell, which picks both the text and the
 * icon id sent to the listener.
 */
package com.galmelix.client.thirdparty.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galmelix.client.thirdparty.R;
import com.ralvodex.apps.emoji.EmojiFlowIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiView extends RelativeLayout {
	private ViewPager viewPager;
	private EmojiFlowIndicatorView mFlowIndicator; // 指示器图标
	private ArrayList<GridView> grids = new ArrayList<GridView>();
	private final int mColNum = 7; // 图片每行显示7个
	private final int mRowNum = 3; // 表情的行数
	/**
	 * Refers to the same array as EmojiContants.emoji_ids, not a copy, so the delete-icon writes
	 * in initGridView change that shared array too.
	 */
	private int[] emoji_id_list = EmojiContants.emoji_ids;
	private String[] emoji_id_name;
	private int page = 0;

	private EmojiViewOnItemClickListener onItemClickListener;
	
	public EmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		viewPager = (ViewPager)findViewById(R.id.emoji_viewpager);
		mFlowIndicator = (EmojiFlowIndicatorView)findViewById(R.id.emoji_flowIndicato);
		emoji_id_name=EmojiContants.creat().getEmojiUtf8();
		// With no text list nothing is built: no grids, no pager adapter and no click handlers.
		if(null==emoji_id_name){
			return;
		}
		getPageNum();
		initGridView();
	}

	private Context context;

	/**
	 * Rounds the division by 21 cells up: 45 ids give 45 / 21 = 2 remainder 3, so 3 pages, while
	 * 42 ids give exactly 2.
	 */
	private void getPageNum() {
		if(emoji_id_list.length % (mRowNum * mColNum)==0){
			page = emoji_id_list.length / (mRowNum * mColNum);	
		}else{
			page = emoji_id_list.length / (mRowNum * mColNum)+1;
		}
	}

	private void initGridView() {

		//初始化底部标记
		mFlowIndicator.setCount(page);

		for (int catPage = 0; catPage < page; catPage++) {
			List<Map<String, Object>> item_list = new ArrayList<Map<String, Object>>();

			for (int i = 0; i < mRowNum * mColNum; i++) {
				// The last page may be short. With 45 ids, page 2 holds indices 42 to 44, never
				// reaches a 21st cell and so gets no delete button.
				if (i + catPage * (mRowNum * mColNum) >= emoji_id_list.length) {
					break;
				}
				Map<String, Object> item_map = new HashMap<String, Object>();
				// The last of the 21 cells on every full page is the delete button, so each page shows
				// at most 20 emoji.
				if (i == (mRowNum * mColNum) - 1) {
					item_map.put("PIC", R.mipmap.yst_emoji_del);
					// Overwrites in place rather than shifting, so the emoji at flat index 20, 41
					// and so on is replaced, and a click there reports the delete resource as its
					// icon.
					emoji_id_list[i + catPage* (mRowNum * mColNum)] = R.mipmap.yst_emoji_del;
				} else {
					item_map.put("PIC", emoji_id_list[i + catPage * (mRowNum * mColNum)]);
				}
				item_list.add(item_map);
			}
			GridView grid = (GridView) LayoutInflater.from(context).inflate(R.layout.emoji_grid, null);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			grid.setNumColumns(mColNum);
			SimpleAdapter adapter = new SimpleAdapter(context, item_list, R.layout.emoji_grid_item, new String[] { "PIC", }, new int[] { R.id.emoji_item_image});
			grid.setAdapter(adapter);
			grids.add(grid);
		}
		for(int pageNum = 0;pageNum<grids.size();pageNum++){
			final int gridsId = pageNum;
			grids.get(pageNum).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int id,long arg3) {
					if(onItemClickListener!=null){
						// Uses the same layout as the build loop: page 1, cell 5 gives 1 * 21 + 5
						// = 26 for both arrays. Any failure, such as an index past the end of
						// emoji_id_name, is logged and the click is dropped.
						int index=gridsId*mColNum * mRowNum+id;
						try {
							onItemClickListener.onItemClick(view, index, emoji_id_name[index],emoji_id_list[index]);
						} catch (Exception e) {
							Log.e("EmojiView", "emoji item click failed at index " + index, e);
						}
					}
				}
			});
		}

		viewPager.setAdapter(mPagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * instantiateItem returns the grid itself, which lets isViewFromObject compare by identity.
	 * destroyItem only detaches the grid, so it stays in grids and is reused.
	 */
	private PagerAdapter mPagerAdapter = new PagerAdapter(){
		@Override
		public int getCount()
		{
			return grids.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object)
		{
			((ViewPager)container).removeView(grids.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position)
		{
			((ViewPager)container).addView(grids.get(position));
			return grids.get(position);

		}
	};

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			mFlowIndicator.setSeletion(position);
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	public void setOnItemClickListener(EmojiViewOnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

}
