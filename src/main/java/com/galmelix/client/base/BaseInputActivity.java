/*
 * Base activity that places a subclass's content under a shared action bar. onCreate is final and
 * fixes the order: inflate the bar layout, create ServerDao, look up the bar views, then
 * setupViews and createContentView. Only when content is returned do bindViews and initData run.
 * The activity closes itself on a logout broadcast, which is registered in onCreate and
 * unregistered in onDestroy. It also reports page start and end to Umeng analytics and offers
 * toast, list-dialog and keyboard helpers.
 */
package com.galmelix.client.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmelix.client.R;
import com.galmelix.client.dao.ServerDao;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseInputActivity extends FragmentActivity implements View.OnClickListener {
	protected Activity activity;
	protected ImageView leftButtonIcon;
	protected Button leftTextButton;
	protected TextView titleView;
	protected ImageView rightButtonIcon;
	protected Button rightTextButton;
	protected EditText searchEdit;
	protected View actionBar;
	protected EditText inputField;
	private ViewGroup frameLayout;
	protected ServerDao serverDao;
	protected String className = getClass().getSimpleName();
	protected boolean flagLoaded;
	/**
	 * When the logout action arrives this goes through closeActivity, so a subclass can override
	 * closeActivity to change what logout does here.
	 */
	BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_daxia_user_logout")) {
				closeActivity();
			}
		}
	};
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pub_action_bar);
		activity = this;
		serverDao = new ServerDao(this);
		// Must run before setupViews and before content is added, since it assigns frameLayout and
		// the bar fields that subclasses use.
		initActionBar();
		setupViews();
		View contentView = createContentView();
		// A null content view skips bindViews and initData, so such a subclass gets no data load
		// from this method.
		if (contentView != null) {
			frameLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			bindViews();
			initData();
		}
		
		registerReceiver(logoutReceiver, new IntentFilter("action_daxia_user_logout"));
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}
	
	protected abstract void setupViews();
	
	protected abstract View createContentView();
	
	protected abstract void bindViews();
	
	protected abstract void initData();
	
	private void initActionBar() {
		titleView = (TextView) findViewById(R.id.action_bar_title);
		// Uses the activity label or whatever title was set before this point; subclasses can
		// change titleView later.
		titleView.setText(getTitle());
		actionBar = findViewById(R.id.action_bar);
		leftButtonIcon = (ImageView) findViewById(R.id.action_bar_left_btn);
		// Only the left icon gets this activity as its click listener, and onClick finishes on it;
		// the other bar buttons need their own listeners.
		leftButtonIcon.setOnClickListener(this);
		leftTextButton = (Button) findViewById(R.id.action_bar_left_btn_text);
		rightButtonIcon = (ImageView) findViewById(R.id.right_btn);
		rightTextButton = (Button) findViewById(R.id.action_bar_right_btn_text);
		searchEdit = (EditText) findViewById(R.id.action_bar_et_search);
		frameLayout = (ViewGroup) findViewById(R.id.frame_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The page name is the title plus the class name. onPause builds the same string so the
		// start and end events pair up, unless the title changes in between.
		MobclickAgent.onPageStart(getTitle() + ":" + getClass().getName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getTitle() + ":" + getClass().getName());
	}
	
	
	private boolean isTouchOutsideEditText(View view, MotionEvent event) {
		if (view != null && (view instanceof EditText)) {
			int[] leftTop = {0, 0};
			// 获取输入框当前的location位置
			view.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击edittext的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			
			case R.id.action_bar_left_btn:     // 返回按钮
				finish();
				break;
			
			default:
				break;
		}
		
	}
	
	/**
	 * hide input correspond to this view
	 */
	public void hideSoftInput(View editView) {
		InputMethodManager inputManager = (InputMethodManager) editView.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only while an input method is active, using the window token of the
		// given view, so any view in this window will do.
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(
					editView.getApplicationWindowToken(), 0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	protected void showToast(String text) {
		Toast.makeText(BaseInputActivity.this, text, Toast.LENGTH_SHORT).show();
	}
	
	protected void showToast(int stringId) {
		Toast.makeText(BaseInputActivity.this, stringId, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Builds on the activity field set in onCreate, so this must be called after creation. An
	 * empty title or message is left out, and null itemNames gives a dialog without items;
	 * itemClickListener receives the tapped index.
	 */
	protected void showListDialog(String title, String message, String[] itemNames, DialogInterface.OnClickListener itemClickListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		if (!TextUtils.isEmpty(title)) {
			dialog.setTitle(title);
		}
		if (!TextUtils.isEmpty(message)) {
			dialog.setMessage(message);
		}
		if (itemNames != null) {
			dialog.setItems(itemNames, itemClickListener);
		}
		dialog.show();
	}
	
	
	protected void closeActivity() {
		finish();
	}
}
