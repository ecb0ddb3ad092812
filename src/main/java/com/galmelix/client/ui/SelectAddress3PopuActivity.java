/*
 * Shows a popup with three wheels for province, city and district, and returns the picked names to
 * the calling activity. The lists come from ServerDao cache lookups. Each load method builds a new
 * adapter, installs it on its wheel and resets that wheel to its first item. Moving the left wheel
 * reloads the center wheel with the selected province's id, and moving the center wheel reloads
 * the right wheel with the selected city's id. OK returns the three display names plus an index
 * string; cancel or a tap on the backdrop finishes without setting a result.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.bean.Area;
import com.galmelix.client.bean.City;
import com.galmelix.client.bean.Province;
import com.galmelix.client.bean.StringAgeWheelView;
import com.galmelix.client.dao.ServerDao;
import com.ixnezo.ui.wheel.widget.OnWheelChangedListener;
import com.ixnezo.ui.wheel.widget.OnWheelScrollListener;
import com.ixnezo.ui.wheel.widget.WheelView;
import com.ixnezo.ui.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级地址 选择弹出页面
 */
public class SelectAddress3PopuActivity extends Activity {
	/** wheeValue */
	private WheelView leftWheel, centerWheel, rightWheel;
	/**
	 * The load methods replace these adapters each time, and the listeners and the OK handler read
	 * the fields when an event fires, so they see whichever list was installed last.
	 */
	private ArrayWheelAdapter<StringAgeWheelView> provinceAdapter, cityAdapter,
			areaAdapter;
	private ServerDao serverDao;
	private Activity activity = this;
	/**
	 * Both stay "0". They serve only as the parent ids for the first city and district lookups in
	 * initWheels.
	 */
	private String provinceCode = "0", cityCode = "0";

	/** start */
	public static void start(Activity activity, int requestCode) {
		// Opened for a result, so the caller gets the extras set by the OK button in
		// onActivityResult under requestCode.
		activity.startActivityForResult(new Intent(activity,
				SelectAddress3PopuActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheeview_three);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup window spans the full width
		// and is only as tall as its content.
		getWindow().setLayout(-1, -2);
		leftWheel = (WheelView) findViewById(R.id.wheeView_left);
		centerWheel = (WheelView) findViewById(R.id.wheeView_center);
		rightWheel = (WheelView) findViewById(R.id.wheeView_right);
		initWheels();
	}

	private void initWheels() {
		// serverDao must exist before the three load calls below, because each of them queries it.
		serverDao = new ServerDao(activity);
		// 1 填充默认数据
		loadProvinces();
		// The initial cities come from provinceCode, not from the first province on the left
		// wheel, so the two wheels can disagree until the user moves one.
		loadCities(provinceCode);
		loadAreas(cityCode);
		// Only when loadAreas stored nothing does the right wheel open with the three default
		// districts until the city wheel moves.
		if (areaAdapter == null) {
			areaAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this,
					createDefaultDistricts());
		}
		// Re-applies the adapters that the load methods already set; for the right wheel, this is
		// where the default districts get installed when loadAreas stored nothing.
		leftWheel.setViewAdapter(provinceAdapter);
		leftWheel.setDrawShadows(false);
		leftWheel.setCurrentItem(0, true);
		// 将当前的城市列表,
		centerWheel.setViewAdapter(cityAdapter);
		centerWheel.setDrawShadows(false);
		centerWheel.setCurrentItem(0, true);

		rightWheel.setViewAdapter(areaAdapter);
		rightWheel.setDrawShadows(false);
		rightWheel.setCurrentItem(0, true);
		// 2 定义改变事件 如果 A改变后,变化 B,如果 B 改变后那么 变化 C

		leftWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView view, int oldValue, int newValue) {
				// strText1 of a province entry holds its sheng_id, which cityListCache takes as
				// the parent id.
				String provinceId = provinceAdapter.getItem(
						leftWheel.getCurrentItem()).getStrText1();
				loadCities(provinceId);
			}
		});
		// When a scroll ends, this repeats the same city lookup as onChanged, so a drag can reload
		// the center wheel more than once.
		leftWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String cityId = provinceAdapter.getItem(
						leftWheel.getCurrentItem()).getStrText1();
				loadCities(cityId);
			}
		});
		centerWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView view, int oldValue, int newValue) {
				// strText1 of a city entry holds its shi_id, which arealistCache takes as the
				// parent id.
				String areaId = cityAdapter.getItem(centerWheel.getCurrentItem())
						.getStrText1();
				loadAreas(areaId);
			}
		});
		centerWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String areaId = cityAdapter.getItem(centerWheel.getCurrentItem())
						.getStrText1();
				loadAreas(areaId);
			}
		});

		// 3 填充用户写的内容
		findViewById(R.id.linear_parent).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// No result is set, so the caller receives a cancelled result.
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
		findViewById(R.id.tvok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String provinceStr = provinceAdapter
						.getItem(leftWheel.getCurrentItem()).getStrText();
				String cityStr = cityAdapter.getItem(
						centerWheel.getCurrentItem()).getStrText();
				String areaStr = areaAdapter.getItem(
						rightWheel.getCurrentItem()).getStrText();
				intent.putExtra("provinceStr", provinceStr);
				intent.putExtra("cityStr", cityStr);
				intent.putExtra("areaStr", areaStr);
				// Despite the key name, "cityId" holds the three wheel positions joined by dashes;
				// for example, province 3, city 0 and district 2 give "3-0-2".
				intent.putExtra("cityId", leftWheel.getCurrentItem()+"-"+centerWheel.getCurrentItem()+"-"+rightWheel.getCurrentItem());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void loadProvinces() {
		// If shengCache returns null, provinceAdapter and the left wheel are left as they were.
		List<Province> proviceList = serverDao.shengCache();
		if (proviceList != null) {
			showProvinces(proviceList);
		}
	}

	/**
	 * Each Province becomes a wheel item, with title as the shown text and sheng_id in strText1.
	 */
	private void showProvinces(List<Province> proviceCaches) {
		List<StringAgeWheelView> proviceNames = new ArrayList<StringAgeWheelView>();
		for (int i = 0; i < proviceCaches.size(); i++) {
			StringAgeWheelView wheel = new StringAgeWheelView();
			wheel.strText = proviceCaches.get(i).title;
			wheel.strText1 = proviceCaches.get(i).sheng_id;
			proviceNames.add(wheel);
		}
		provinceAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this,
				proviceNames);
		leftWheel.setViewAdapter(provinceAdapter);
		leftWheel.setDrawShadows(false);
		leftWheel.setCurrentItem(0, true);

	}

	/**
	 * Despite its name, the parameter is a province id, either provinceCode or a sheng_id read
	 * from the left wheel.
	 */
	private void loadCities(String proviceTitle) {
		List<City> cityCachaes = serverDao.cityListCache(proviceTitle);
		if (cityCachaes != null) {
			showCities(cityCachaes);
		}
	}

	private void showCities(List<City> cityCachaes) {
		List<StringAgeWheelView> cityNames = new ArrayList<StringAgeWheelView>();
		for (int i = 0; i < cityCachaes.size(); i++) {
			StringAgeWheelView wheel = new StringAgeWheelView();
			wheel.strText = cityCachaes.get(i).title;
			wheel.strText1 = cityCachaes.get(i).shi_id;
			cityNames.add(wheel);
		}
		cityAdapter = new ArrayWheelAdapter<StringAgeWheelView>(activity,
				cityNames);
		centerWheel.setViewAdapter(cityAdapter);
		centerWheel.setDrawShadows(false);
		centerWheel.setCurrentItem(0, true);
	}

	/**
	 * Receives a city id; on a null lookup, areaAdapter keeps its previous value, which is null on
	 * the first call.
	 */
	private void loadAreas(String cityTitle) {
		List<Area> arealistCache = serverDao.arealistCache(cityTitle);
		if (arealistCache != null) {
			showAreas(arealistCache);
		}
	}

	/**
	 * Each Area becomes a wheel item, with title as the shown text and qu_id in strText1.
	 */
	private void showAreas(List<Area> arealistCache) {
		List<StringAgeWheelView> areaNames = new ArrayList<StringAgeWheelView>();
		for (int i = 0; i < arealistCache.size(); i++) {
			StringAgeWheelView wheel = new StringAgeWheelView();
			wheel.strText = arealistCache.get(i).title;
			wheel.strText1 = arealistCache.get(i).qu_id;
			areaNames.add(wheel);
		}
		areaAdapter = new ArrayWheelAdapter<StringAgeWheelView>(activity,
				areaNames);
		rightWheel.setViewAdapter(areaAdapter);
		rightWheel.setDrawShadows(false);
		rightWheel.setCurrentItem(0, true);
	}

	/** 默认地区列表 */
	private List<StringAgeWheelView> createDefaultDistricts() {
		// These three entries, with ids "1" to "3", fill the right wheel only when no district
		// list was loaded at startup.
		List<StringAgeWheelView> towns = new ArrayList<StringAgeWheelView>();
		StringAgeWheelView a = new StringAgeWheelView();
		a.strText1 = "1";
		a.strText = "朝阳区";
		towns.add(a);
		StringAgeWheelView b = new StringAgeWheelView();
		b.strText1 = "2";
		b.strText = "海淀区";
		towns.add(b);
		StringAgeWheelView c = new StringAgeWheelView();
		c.strText1 = "3";
		c.strText = "丰台区";
		towns.add(c);
		return towns;
	}

	/** 创建默认城市 */
	private List<StringAgeWheelView> createDefaultCities() {
		// Builds three fixed city entries with ids "1" to "3".
		List<StringAgeWheelView> citys = new ArrayList<StringAgeWheelView>();
		StringAgeWheelView a = new StringAgeWheelView();
		a.strText1 = "1";
		a.strText = "运城";
		citys.add(a);
		StringAgeWheelView b = new StringAgeWheelView();
		b.strText1 = "2";
		b.strText = "大同";
		citys.add(b);
		StringAgeWheelView c = new StringAgeWheelView();
		c.strText1 = "3";
		c.strText = "晋城";
		citys.add(c);
		return citys;
	}

	/** 创建默认城镇 */
	private List<StringAgeWheelView> createDefaultTowns() {
		// Builds four fixed entries with ids "1" to "4".
		List<StringAgeWheelView> citys = new ArrayList<StringAgeWheelView>();
		StringAgeWheelView a = new StringAgeWheelView();
		a.strText1 = "1";
		a.strText = "枣庄";
		citys.add(a);
		StringAgeWheelView b = new StringAgeWheelView();
		b.strText1 = "2";
		b.strText = "枣园";
		citys.add(b);
		StringAgeWheelView c = new StringAgeWheelView();
		c.strText1 = "3";
		c.strText = "枣糖";
		citys.add(c);
		StringAgeWheelView d = new StringAgeWheelView();
		d.strText1 = "4";
		d.strText = "澡堂";
		citys.add(d);
		return citys;
	}

}
