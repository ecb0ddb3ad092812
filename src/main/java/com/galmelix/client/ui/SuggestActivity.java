/*
 * Shows a feedback screen with a text box and a submit button; submitting checks whether the box
 * is empty and prompts the user if it is, and closing the screen also hides the soft keyboard.
 */
package com.galmelix.client.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;

/**
 * 意见反馈
 */
public class SuggestActivity extends BaseActivity {
	// 意见反馈
	private EditText suggestInput;

	public static void launch(Context context) {
		Intent intent = new Intent(context, SuggestActivity.class);
		context.startActivity(intent);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		View root = getLayoutInflater().inflate(R.layout.pub_activity_suggest,
				null);
		return root;
	}

	@Override
	protected void initTitleBar() {
	}

	@Override
	protected void initViews() {
		suggestInput = (EditText) findViewById(R.id.etSuggest);
		findViewById(R.id.btnSubmit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						submitSuggestion();
					}
				});
	}

	@Override
	protected void initData() {

	}

	/**
	 * Input made only of spaces passes this check, because TextUtils.isEmpty tests only for null
	 * or zero length.
	 */
	private void submitSuggestion() {
		if (TextUtils.isEmpty(suggestInput.getText().toString())) {
			showToast("您还没有输入内容哦~");
		}

	}

	@Override
	public void finish() {
		super.finish();
		// Hides the keyboard that the feedback box may have opened.
		hideSoftInput(suggestInput);
	}
}
