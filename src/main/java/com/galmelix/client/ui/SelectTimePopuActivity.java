/*
 * Shows an hour wheel and a minute wheel, with the hours running from the next usable hour up to
 * 19 and minutes of 0 or 30. The hour list is fixed when the activity starts, based on the
 * calendar field captured at construction. OK returns both display labels as "hourStr" and
 * "minuteStr", or just finishes when the hour list is empty.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.bean.StringAgeWheelView;
import com.ixnezo.ui.wheel.widget.OnWheelScrollListener;
import com.ixnezo.ui.wheel.widget.WheelView;
import com.ixnezo.ui.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择器
 */
public class SelectTimePopuActivity extends Activity {
	/** wheeValue */
	private WheelView hourWheel, minuteWheel;
	private ArrayWheelAdapter<StringAgeWheelView> hourAdapter;
	private ArrayWheelAdapter<StringAgeWheelView> minuteAdapter;
	/**
	 * Captured once when the activity object is created; createHours reads the hour and minute
	 * from it.
	 */
	Calendar calendar = Calendar.getInstance();

	/** start */
	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity,
				SelectTimePopuActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheeview_two);
		getWindow().setLayout(-1, -2);
		hourWheel = (WheelView) findViewById(R.id.wheeView_left);
		minuteWheel = (WheelView) findViewById(R.id.wheeView_right);
		initWheels();
	}

	private void initWheels() {
		// 1 填充默认数据
		hourAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this,
				createHours());
		/** 创建分钟 */
		minuteAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this,
				createMinutes());
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setDrawShadows(false);
		hourWheel.setCurrentItem(0, true);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setDrawShadows(false);
		minuteWheel.setCurrentItem(0, true);
		// Both callbacks are empty, so scrolling the hour wheel changes nothing else.
		hourWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
			}
		});
		findViewById(R.id.linear_parent).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.tvcacle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// 3 填充用户写的内容
		findViewById(R.id.tvok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The hour list is empty once the start hour reaches 20; for example, at 19:45 it
				// rounds up to 20 and the popup closes without a result.
				if (hourAdapter.getItemsCount() == 0) {
					finish();
					return;
				}
				String hourStr = hourAdapter
						.getItem(hourWheel.getCurrentItem()).getStrText();
				// The minute label is either "0分" or "30分".
				String minuteStr = minuteAdapter.getItem(
						minuteWheel.getCurrentItem()).getStrText();
				intent.putExtra("hourStr", hourStr);
				intent.putExtra("minuteStr", minuteStr);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private List<StringAgeWheelView> createHours() {
		List<StringAgeWheelView> hours = new ArrayList<StringAgeWheelView>();
		// 计算当前的小时
		// 当前小时
		int currentMoonths = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = calendar.get(Calendar.MINUTE);
		// Minutes past the half hour move the start to the next hour: 14:31 starts at 15, while
		// 14:30 stays at 14.
		if (currentMinute > 30) {
			currentMoonths++;
		}
		// Early times are raised to 8, so at 06:10 the list starts at "8点".
		if (currentMoonths < 8) {
			currentMoonths = 8;
		}
		// Stops before 20; starting at 8 gives twelve entries from "8点" to "19点", and starting at
		// 20 or later gives none.
		for (int i = currentMoonths; i < 20; i++) {
			StringAgeWheelView stringAgeWheelView = new StringAgeWheelView();
			stringAgeWheelView.strText1 = i + "";
			stringAgeWheelView.strText = i + "点";
			hours.add(stringAgeWheelView);
		}
		return hours;
	}

	private List<StringAgeWheelView> createMinutes() {
		List<StringAgeWheelView> minutes = new ArrayList<StringAgeWheelView>();
		// 创建分钟
		StringAgeWheelView a = new StringAgeWheelView();
		StringAgeWheelView b = new StringAgeWheelView();
		// strText1 holds "1" and "2" for the two choices; the labels shown and returned are "0分"
		// and "30分".
		a.strText1 = "1";
		a.strText = "0分";
		minutes.add(a);
		b.strText1 = "2";
		b.strText = "30分";
		minutes.add(b);
		return minutes;
	}

}
