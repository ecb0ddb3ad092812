/*
 * Shows a two-item gender wheel and returns the selected display text under the "gender" extra
 * when OK is tapped; cancel or a tap on the backdrop finishes without setting a result. Everything
 * is set up in a single initWheel call from onCreate, once the wheel view has been found.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.bean.StringAgeWheelView;
import com.ixnezo.ui.wheel.widget.WheelView;
import com.ixnezo.ui.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择性别对话框
 */
public class SelectGenderPopuActivity extends Activity {
	/** wheeValue */
	private ArrayWheelAdapter<StringAgeWheelView> genderAdapter;
	private WheelView genderWheel;

	/** start */
	public static void start(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity,
				SelectGenderPopuActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheeview_one);
		getWindow().setLayout(-1, -2);
		genderWheel = (WheelView) findViewById(R.id.wheeView_center);
		initWheel();
	}

	/** 初始化滚动条 */
	private void initWheel() {

		List<StringAgeWheelView> genders = new ArrayList<StringAgeWheelView>();
		genders.add(new StringAgeWheelView("男生", "1"));
		genders.add(new StringAgeWheelView("女生", "2"));
		// The adapter keeps the two entries in insertion order, so position 0 is "男生" and position
		// 1 is "女生".
		genderAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this, genders);

		genderWheel.setViewAdapter(genderAdapter);
		genderWheel.setDrawShadows(false);
		// Index 1 preselects the second entry, "女生".
		genderWheel.setCurrentItem(1, true);
		// 3 填充用户写的内容
		findViewById(R.id.tvok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Only the display text of the selected entry is returned.
				intent.putExtra("gender",
						genderAdapter.getItem(genderWheel.getCurrentItem())
								.getStrText());
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		findViewById(R.id.layout_parent).setOnClickListener(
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
	}
}
