/*
 * Shows a month wheel on the left and a day wheel on the right. The month wheel runs from the
 * current month through December. For the current month, at position 0, the days start at today;
 * for later months they start at 1. updateDays rebuilds the day list and installs a fresh right
 * adapter each time it runs, and it also replaces the shared calendar field. Because createMonths
 * reads that calendar, updateDays has to run first in initWheels. OK returns both labels under
 * "left" and "right".
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.bean.StringAgeWheelView;
import com.ixnezo.ui.wheel.widget.OnWheelChangedListener;
import com.ixnezo.ui.wheel.widget.OnWheelScrollListener;
import com.ixnezo.ui.wheel.widget.WheelView;
import com.ixnezo.ui.wheel.widget.adapters.ArrayWheelAdapter;
import com.ixnezo.util.LogOut;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 左边是月 右边是日
 */
public class SelectDataPopuActivity extends Activity {
	/** wheeValue */
	private WheelView leftWheel, rightWheel;
	private List<StringAgeWheelView> remainingDays, monthDays;
	/**
	 * This stays null until updateDays runs, and each updateDays call replaces it, so its month
	 * can be one the user picked.
	 */
	Calendar calendar;
	ArrayWheelAdapter<StringAgeWheelView> leftAdapter,rightAdapter;

	/** start */
	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity,
				SelectDataPopuActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheeview_two);
		getWindow().setLayout(-1, -2);
		leftWheel = (WheelView) findViewById(R.id.wheeView_left);
		rightWheel = (WheelView) findViewById(R.id.wheeView_right);
		initWheels();
	}

	private void initWheels() {
		// 1 填充默认数据
		updateDays(true, 2);
		leftAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this,
				createMonths());
		// remainingDays was just filled by the call above, so the right wheel opens on the days
		// left in the current month.
		rightAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this,
				remainingDays);
		leftWheel.setViewAdapter(leftAdapter);
		rightWheel.setViewAdapter(rightAdapter);

		leftWheel.setDrawShadows(false);
		leftWheel.setCurrentItem(0, true);

		rightWheel.setCurrentItem(0, true);
		rightWheel.setDrawShadows(false);
		// 2 定义改变事件 如果 A改变后,变化 B

		leftWheel.addChangingListener(new OnWheelChangedListener() {
			// Position 0 is the current month, so it takes the remaining-days branch; any other
			// position passes the month number from strText1, so "7" parses to 7 and lists July's
			// full days.
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 监听 Left WheelView的变化事件
				LogOut.d("Left WheelView的变化监听事件", "");
				// 得到当前选中的位置
				int pos = leftWheel.getCurrentItem();
				// 更新右边的天数数据
				updateDays(pos == 0,
						Integer.parseInt(leftAdapter.getItem(pos).getStrText1()));
			}
		});
		leftWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				// 监听 Left WheelView的滑动启动监听事件
				LogOut.d("Left WheelView的滑动启动监听事件", "");
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// 监听 Left WheelView的滑动完成监听事件
				LogOut.d("Left WheelView的滑动完成监听事件", "");
				// Runs the same update as onChanged once scrolling stops, so the day list is
				// rebuilt again for the final position.
				int pos = leftWheel.getCurrentItem();
				updateDays(pos == 0,
						Integer.parseInt(leftAdapter.getItem(pos).getStrText1()));
			}
		});

		// 3 填充用户写的内容
		findViewById(R.id.tvcacle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.linear_parent).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.tvok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The result carries display labels, for example "7月" and "15日", not numbers.
				intent.putExtra("left",  leftAdapter
								.getItem(leftWheel.getCurrentItem()).getStrText());
				intent.putExtra("right",  rightAdapter.
								getItem(rightWheel.getCurrentItem()).getStrText());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * 创建月份
	 */
	private List<StringAgeWheelView> createMonths() {
		// 计算当前的月份
		List<StringAgeWheelView> leftList = new ArrayList<StringAgeWheelView>();
		// 当前月
		int currentMoonths = calendar.get(Calendar.MONTH) + 1;
		// Counts up from the current month to 12; in October this gives 10, 11 and 12, and in
		// December only 12.
		for (int i = currentMoonths; i < 13; i++) {
			StringAgeWheelView stringAgeWheelView = new StringAgeWheelView();
			stringAgeWheelView.strText = i + "月";
			stringAgeWheelView.strText1 = i + "";
			leftList.add(stringAgeWheelView);
			LogOut.d("getLeft()", leftList.toString() + "");
		}
		return leftList;
	}

	/**
	 * 更新天数
	 */
	private void updateDays(boolean isCurrentDay, int index) {
		// 判断是否是当前的日期
		monthDays = new ArrayList<StringAgeWheelView>();
		// Both lists are recreated on every call; only the one matching the branch gets filled and
		// shown.
		remainingDays = new ArrayList<StringAgeWheelView>();
		if (isCurrentDay) {
			// 如果当前月
			calendar = Calendar.getInstance();
			LogOut.d("Day set data if ", "  进来了");
			// 获取当前月最大天数
			int currentMoonSum = calendar.getActualMaximum(Calendar.DATE);
			LogOut.d("今天是几月", "   " + calendar.get(Calendar.MONTH));
			LogOut.d("当月天数", "   " + currentMoonSum);
			// 获取今天是这个月的那一天
			int day = calendar.get(Calendar.DATE);
			LogOut.d("今天是多少号", "   " + day);
			// 添加剩余天数
			for (int i = day; i <= currentMoonSum; i++) {
				// The loop runs from today through month end; on the 28th of a 30-day month it
				// adds 28, 29 and 30.
				StringAgeWheelView stringAgeWheelView = new StringAgeWheelView();
				stringAgeWheelView.strText = i + "日";
				stringAgeWheelView.strText1 = i + "日";
				stringAgeWheelView.strText2 = i + "日";
				remainingDays.add(stringAgeWheelView);
				// A new adapter is built and installed on every pass, and the wheel goes back to
				// the first day each time; the last pass leaves the complete list showing.
				rightAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this,
						remainingDays);
				rightWheel.setViewAdapter(rightAdapter);
				rightWheel.setCurrentItem(0, true);
			}
			LogOut.d("当月天数", "   " + remainingDays.toString());
		} else {
			calendar = Calendar.getInstance();
			LogOut.d("Day set data else", "  进来了");
			// The current year is kept, so February gives 29 in a leap year and 28 otherwise.
			calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));// 告诉它要设置哪一年
			calendar.set(Calendar.MONTH, index - 1);// Calendar的月份是0-11
			calendar.set(Calendar.DAY_OF_MONTH, 1);// 看这个月的天数规则需要

			// Rolling changes only the day field, wrapping from the 1st to the last day without
			// moving to another month; for index 4 (April) this gives 30.
			calendar.roll(Calendar.DAY_OF_MONTH, -1);// 从1号回滚到当月最后一天
			int dayOfMonths = calendar.get(Calendar.DATE);
			// For later months the list starts at day 1, so April produces "1日" to "30日".
			for (int i = 1; i <= dayOfMonths; i++) {
				StringAgeWheelView stringAgeWheelView = new StringAgeWheelView();
				stringAgeWheelView.strText = i + "日";
				stringAgeWheelView.strText1 = i + "日";
				stringAgeWheelView.strText2 = i + "日";
				monthDays.add(stringAgeWheelView);
				// As in the other branch, the adapter is rebuilt on every pass, and the final one
				// holds the complete list.
				rightAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this,
						monthDays);
				rightWheel.setViewAdapter(rightAdapter);
				rightWheel.setCurrentItem(0, true);
			}
		}

	}

}
