/*
 * Base for screens that show an ActionBarView title bar above a body frame. onCreate swaps in the
 * shared layout, puts the subclass's content layout inside the body, sets the title from
 * getTitleText, and wires the bar's left button to goBack and its right button to
 * onRightButtonClick. Subclasses must supply a title and a content layout id, and can override
 * either button action.
 */
package com.ralvodex.apps.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvodex.apps.ui.view.ActionBarView;
import com.ixnezo.R;

public abstract class ActionBarActivity extends BaseActivity {
	protected ActionBarView actionBar;

	@Override
	public Fragment createFragment() {
		// Returning null makes BaseActivity.onCreate skip adding an initial fragment.
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This replaces the view that BaseActivity.onCreate set from the same layout id, so the
		// content ends up only inside the body frame.
		setContentView(R.layout.fragment_base);

		FrameLayout body = (FrameLayout) findViewById(R.id.body);
		actionBar = (ActionBarView) findViewById(R.id.actionbar_title);
		actionBar.setTitle(getTitleText());

		// An id of 0 leaves the body empty.
		if (getContentLayoutId() != 0) {
			View contentView = getLayoutInflater().inflate(getContentLayoutId(), null);
			body.addView(contentView);
		}

		actionBar.getLeftButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}

		});

		actionBar.getRightButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRightButtonClick();
			}

		});
	}

	/**
	 * Behaves like the system Back key; override to change what the left button does.
	 */
	public void goBack() {
		activity.onBackPressed();
	}

	/**
	 * No action by default; subclasses override it to react to the right button.
	 */
	public void onRightButtonClick() {

	}

	public abstract String getTitleText();

	/**
	 * Re-declared abstract so that every subclass has to provide a layout.
	 */
	@Override
	public abstract int getContentLayoutId();

}
