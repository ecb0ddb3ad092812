/*
 * Shows a single wheel of fixed age ranges and returns the selected label under the "age" extra
 * when OK is tapped; cancel or a tap on the backdrop finishes without setting a result. bindViews
 * must run before setUpWheel, because setUpWheel attaches listeners to the views that bindViews
 * looks up.
 */
package com.galmelix.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.StringAgeWheelView;
import com.ixnezo.ui.wheel.widget.WheelView;
import com.ixnezo.ui.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 年龄选择器
 */
public class SelectAgePopuActivity extends Activity {

	private WheelView ageWheel;
	private ArrayWheelAdapter<StringAgeWheelView> ageAdapter;
	private TextView cancelButton;
	private TextView okButton;

	/** start */
	public static void start(Activity context, int requestCode) {
		Intent intent = new Intent(context, SelectAgePopuActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheeview_one);
		getWindow().setLayout(-1, -2);
		bindViews();
		setUpWheel();
	}

	private void bindViews() {
		ageWheel = (WheelView) findViewById(R.id.wheeView_center);
		cancelButton = (TextView) findViewById(R.id.tvcacle);
		okButton = (TextView) findViewById(R.id.tvok);
	}

	/**
	 * 年龄选项列表
	 */
	public List<StringAgeWheelView> createAges() {
		// Builds six ranges in ascending order, and the OK handler returns the text of the
		// selected one.
		List<StringAgeWheelView> ages = new ArrayList<StringAgeWheelView>();
		ages.add(new StringAgeWheelView("15-20岁"));
		ages.add(new StringAgeWheelView("20-25岁"));
		ages.add(new StringAgeWheelView("25-30岁"));
		ages.add(new StringAgeWheelView("30-35岁"));
		ages.add(new StringAgeWheelView("35-40岁"));
		ages.add(new StringAgeWheelView("40-50岁"));
		return ages;
	}

	private void setUpWheel() {
		ageAdapter = new ArrayWheelAdapter<StringAgeWheelView>(this,
				createAges());
		ageWheel.setDrawShadows(false);
		// Index 5 is the sixth and last entry, "40-50岁"; it is set before the adapter is attached.
		ageWheel.setCurrentItem(5, true);
		ageWheel.setViewAdapter(ageAdapter);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the label of the item under the wheel's current position at the moment OK
				// is tapped.
				String ageText = ageAdapter
						.getItem(ageWheel.getCurrentItem()).getStrText()
						.toString();
				Intent intent = new Intent();
				intent.putExtra("age", ageText);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

}
