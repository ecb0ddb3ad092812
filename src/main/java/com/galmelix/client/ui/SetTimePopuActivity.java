/*
 * Shows a two-wheel picker for a pickup day and a two-hour time slot, and returns the choice to
 * the activity that started it. The day wheel lists seven dates starting today. The slot wheel
 * shows twelve fixed slots, except for day index 0, where it shows only the slots that start after
 * the current two-hour block. Turning the day wheel swaps the slot adapter and resets the slot to
 * the first entry, rebuilding once when a fling ends rather than on every step. Confirming returns
 * RESULT_OK with day and slot texts and indices; cancel or a tap on the outer layout finishes
 * without setting a result.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmelix.client.R;

import com.ixnezo.ui.wheel.widget.OnWheelChangedListener;
import com.ixnezo.ui.wheel.widget.OnWheelScrollListener;
import com.ixnezo.ui.wheel.widget.WheelView;
import com.ixnezo.ui.wheel.widget.adapters.AbsWheelBean;
import com.ixnezo.ui.wheel.widget.adapters.ArrayWheelAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SetTimePopuActivity extends Activity {
	private WheelView day;
	private WheelView day_time;

	/**
	 * True between onScrollingStarted and onScrollingFinished, so the change listener skips
	 * rebuilding the slot list while the day wheel is still moving.
	 */
	private boolean scrolling;
	private int index_day;
	private int index_day_time;
	/**
	 * Number of consecutive days offered, counting today as day 0.
	 */
	private static int Count_Days =  7;
	private List<Days> mSlotToday;
	private List<Days> mSlotAll;
	
	private Calendar mCalendar;
	ArrayWheelAdapter<Days> adapterDay;
	ArrayWheelAdapter<Days> adapterDay_Time;
	
	/**
	 * The two indices preselect the wheels in onCreate; the caller receives the chosen values in
	 * onActivityResult under requestCode.
	 */
	public static void startActivity(Activity context,int index_date,int index_date_time,int requestCode) {
		Intent intent = new Intent(context,SetTimePopuActivity.class);
		intent.putExtra("index_date", index_date);
		intent.putExtra("index_date_time", index_date_time);
		context.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_pickup_time);
		getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		index_day = getIntent().getIntExtra("index_date", 0);
		index_day_time = getIntent().getIntExtra("index_date_time", 0);
		day = (WheelView) findViewById(R.id.wv_date);
		day_time = (WheelView) findViewById(R.id.wv_date_time);
		day.setDrawShadows(false);
		day_time.setDrawShadows(false);
		// Captured once, so the day list and the set of today's remaining slots both reflect the
		// moment the picker opened, even if it stays open past a slot boundary or midnight.
		mCalendar = Calendar.getInstance(Locale.CHINA);
		adapterDay = new ArrayWheelAdapter<Days>(this, initDay());
		day.setViewAdapter(adapterDay);
		day.setCurrentItem(index_day,true);
		// Must run before the slot adapter is built on the next line, since it fills mSlotToday
		// and mSlotAll.
		initDayTime();
		adapterDay_Time = new ArrayWheelAdapter<Days>(this, index_day == 0 ? mSlotToday : mSlotAll);
		day_time.setViewAdapter(adapterDay_Time);
		day_time.setCurrentItem(index_day_time, true);

		day.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// onChanged fires for each item passed during a drag; the rebuild is deferred to
				// onScrollingFinished, so it runs once per gesture.
				if (!scrolling) {
					int index = day.getCurrentItem();
					updataSlot(index == 0);
				}

			}
		});
		day.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				int index = day.getCurrentItem();
				updataSlot(index == 0);
			}
		});
		findViewById(R.id.tv_time_cancle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.lay_content).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_time_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int daySelected = day.getCurrentItem();
				// Late in the day today has no slots left (hours 22 and 23 give index 11, which no
				// slot index exceeds), so confirming day 0 does nothing and the picker stays open.
				if (daySelected == 0 && mSlotToday.isEmpty()) {
					return;
				}
				String dayStr = adapterDay.getItem(daySelected).getStrText() ;
				String dayStr_1 = adapterDay.getItem(daySelected).getStrText1() ;
				String dayStr_2 = adapterDay.getItem(daySelected).getStrText2();
				
				int slotSelected = day_time.getCurrentItem();
				String slotStr = adapterDay_Time.getItemText(slotSelected);
				
				Intent intent = new Intent();
				intent.putExtra("days", dayStr);
				intent.putExtra("days_1", dayStr_1);
				intent.putExtra("days_2", dayStr_2);
				intent.putExtra("index_Days", daySelected);
				intent.putExtra("slot", slotStr);
				intent.putExtra("index_Slot", slotSelected);
				setResult(RESULT_OK, intent);
				finish();
				
			}
		});
		

	}

	/**
	 * Each call replaces the adapter and jumps to slot 0, so a slot chosen before changing the day
	 * is discarded.
	 */
	private void updataSlot(boolean isToday) {
		adapterDay_Time = new ArrayWheelAdapter<Days>(SetTimePopuActivity.this, isToday ? mSlotToday : mSlotAll);
		day_time.setViewAdapter(adapterDay_Time);
		index_day_time = 0;
		day_time.setCurrentItem(0, true);
	}

	private List<Days> initDay() {
		List<Days> daysList = new ArrayList<>();
		for (int i = 0; i < Count_Days; i++) {
			// Cloning keeps mCalendar at the opening moment; Calendar.add rolls over month and
			// year ends, so day 6 after the 28th of a month lands correctly in the next month.
			Calendar calendarClone = (Calendar) mCalendar.clone();
			calendarClone.add(Calendar.DAY_OF_YEAR, i);
			Days days = new Days();
			DateFormat dateFormat = new SimpleDateFormat("MM月dd日");
            DateFormat dateFormat_1 = new SimpleDateFormat("yyyy-MM-dd");
			days.date_Str = dateFormat.format(calendarClone.getTime());
			days.date_Str_1 = dateFormat.format(calendarClone.getTime());
			days.date_Str_2 = dateFormat_1.format(calendarClone.getTime());
			daysList.add(days);
		}
		return daysList;
	}

	private void initDayTime() {
		String[] temp = new String[] { "00:00-02:00", "02:00-04:00", "04:00-06:00", "06:00-08:00", "08:00-10:00", "10:00-12:00", "12:00-14:00", "14:00-16:00", "16:00-18:00",
				"18:00-20:00", "20:00-22:00", "22:00-24:00" };
		mSlotAll = new ArrayList<>();
		mSlotToday = new ArrayList<>();
		// Maps the hour onto a slot index: at 13:xx the index is 6, so today's list starts at
		// "14:00-16:00" and leaves out the running "12:00-14:00" slot.
		int index = mCalendar.get(Calendar.HOUR_OF_DAY) / 2;
		for (int i = 0; i < temp.length; i++) {
			Days days = new Days();
			days.date_Str =  temp[i];
			mSlotAll.add(days);
			// Both lists hold the same Days objects; mSlotAll always has all twelve, while
			// mSlotToday has only the later ones.
			if (i > index) {
				mSlotToday.add(days);
			}
		}
	}

	/**
	 * Wheel item carrying up to three texts. Slot entries set only date_Str. Date entries set all
	 * three, with date_Str_2 in yyyy-MM-dd form.
	 */
	public class Days implements AbsWheelBean {
		public String date_Str;
		public String date_Str_1;
		public String date_Str_2;

		@Override
		public String getStrText() {
			return date_Str;
		}

		@Override
		public String getStrText1() {
			return date_Str_1;
		}

		@Override
		public String getStrText2() {
			return date_Str_2;
		}

		
	}
}
