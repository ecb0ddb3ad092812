/*
 * Circle home screen: two non-scrolling lists inside a pull-to-refresh scroll view, one for the
 * user's own circles and one for the hot list, both filled from a single CircleList result.
 * setupListeners wires the controls, shows the cached result at once and requests fresh data 700
 * ms later. Pulling down, or a successful search or create result, calls loadCircles again.
 * Hot-list circles whose attributes equal "2" go through a password dialog, whose view is inflated
 * once per onCreateView and reconfigured on each show. Child screens are started for a result, and
 * onActivityResult dispatches on the REQUEST_ codes.
 */
package com.galmelix.client.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.CircleListAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.base.BaseFragment;
import com.galmelix.client.bean.CircleList;
import com.galmelix.client.ui.LoginActivity;
import com.galmelix.client.ui.circle.CircleInfoActivity;
import com.galmelix.client.ui.circle.CircleSearchActivity;
import com.galmelix.client.ui.circle.CreateNewCircleActivity;
import com.galmelix.client.ui.equipment.MyEquipmentActivity;
import com.galmelix.client.util.ActivityManager;
import com.galmelix.client.util.KeyboardHelper;
import com.galmelix.client.util.PromptDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.ui.ImageViewTouch;
import com.ixnezo.ui.NoScrollListView;

@SuppressLint("InflateParams")
public class CircleFragment extends BaseFragment {
	
	/**
	 * Request codes passed when starting child activities and matched in onActivityResult; only
	 * RESULT_OK results act on them.
	 */
	public final static int REQUEST_SEARCH = 1;
	public final static int REQUEST_CREATE = 2;

	private final static int REQUEST_LOGIN = 3;

	private static CircleFragment instance = null;
	
	private PullToRefreshScrollView refreshLayout;
	private ImageViewTouch addButton;
	private ImageViewTouch settingButton;
	private TextView searchView;
	private TextView emptyText;
	private NoScrollListView myCircleList;
	private CircleListAdapter myCircleAdapter;
	private NoScrollListView hotCircleList;
	private CircleListAdapter hotCircleAdapter;
	private Handler handler = new Handler();
	
	private PromptDialog passwordDialog;
	/**
	 * Inflated without a parent in onCreateView and reused by every showPasswordDialog call, so
	 * changes made to its children persist between shows.
	 */
	View dialogView;
	private PopupWindow addPopupWindow;

	/**
	 * Page sent with every loadCircles request; no code in this class moves it past 1.
	 */
	private int pageIndex = 1;
	private String pageSize = "20";
	
	public static CircleFragment newInstance() {
		instance = new CircleFragment();
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null root, so the dialog content takes no layout parameters from the
		// fragment's container.
		dialogView = inflater.inflate(R.layout.dialog_prompt, null);

		return inflater.inflate(R.layout.fragment_circle, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		refreshLayout = (PullToRefreshScrollView)view.findViewById(R.id.layout_scroll_refre);
		addButton = (ImageViewTouch)view.findViewById(R.id.iv_bar_add_circle);
		settingButton = (ImageViewTouch)view.findViewById(R.id.iv_bar_setting_circle);
		emptyText = (TextView)view.findViewById(R.id.tv_no_data_text);
		searchView= (TextView)view.findViewById(R.id.tv_circle_search);
		myCircleList = (NoScrollListView)view.findViewById(R.id.list_work_circle_my);
		myCircleAdapter = new CircleListAdapter(getActivity());
		myCircleList.setAdapter(myCircleAdapter);
		hotCircleList = (NoScrollListView)view.findViewById(R.id.list_work_circle_hot);
		hotCircleAdapter = new CircleListAdapter(getActivity());
		hotCircleList.setAdapter(hotCircleAdapter);
		
		// Must run after the adapters exist, because it fills them from the cache straight away.
		setupListeners();
	}

	private void setupListeners() {
		// Only pull-down is enabled; pulling up does not page.
		refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> view) {
				loadCircles();
			}
		});
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CircleSearchActivity.startFromFragment(CircleFragment.this, REQUEST_SEARCH);
			}
		});
		settingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty account id means no one is signed in, so the login screen is opened for
				// REQUEST_LOGIN instead. Its result only triggers BaseActivity.onLoginSuccess, and
				// the equipment screen is not opened afterwards.
				if (TextUtils.isEmpty(serverDao.getAccountid())) {
					LoginActivity.startFromFragment(CircleFragment.this, REQUEST_LOGIN);
				} else {
					MyEquipmentActivity.start(getActivity());
				}
			}
		});
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddPopup();
			}
		});
		myCircleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The own list opens the circle directly with no password check, passing "1" where
				// the hot list passes "2".
				CircleInfoActivity.startFromFragment(CircleFragment.this,
						myCircleAdapter.getItem(position).c_id,
						myCircleAdapter.getItem(position).u_id,
						myCircleAdapter.getItem(position).title, "1", 1);
			}
		});
		hotCircleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read through the parent view, and a null item is ignored.
				CircleList circleList = (CircleList) parent.getItemAtPosition(position);
				if (circleList != null) {
					// 2为密码加密圈子
					if ("2".equals(circleList.attributes)) {
						showPasswordDialog(circleList.c_id,
								circleList.title, circleList.u_id);
					} else {
						CircleInfoActivity.startFromFragment(CircleFragment.this,
								circleList.c_id, circleList.u_id, circleList.title, "2", 1);
					}
				}
			}
		});
		
		// Cached circles appear immediately; the network load follows 700 ms later, and onDestroy
		// removes it if it is still pending.
		loadCachedCircles();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				loadCircles();
			}
		}, 700);
	}
	
	@SuppressLint({ "NewApi", "InflateParams" })
	private void showAddPopup() {

		// The window object is reused, but its content view and click listeners are rebuilt on
		// every call.
		if (addPopupWindow == null) {

			addPopupWindow = new PopupWindow(getActivity());
		}
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.popuwindow_circle, null);
		TextView tvAdd = (TextView) view.findViewById(R.id.tv_add_circle);
		TextView tvCreate = (TextView) view.findViewById(R.id.tv_create_circle);
		tvCreate.setText("新建一个圈子");

		tvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CircleSearchActivity.startFromFragment(CircleFragment.this, REQUEST_SEARCH);
				addPopupWindow.dismiss();
			}
		});
		tvCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CreateNewCircleActivity.startFromFragment(CircleFragment.this, "新建一个圈子", REQUEST_CREATE);
				addPopupWindow.dismiss();
			}
		});
		addPopupWindow.setContentView(view);
		addPopupWindow.setFocusable(true);
		addPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		addPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		addPopupWindow.setOutsideTouchable(true);
		// With a background set and outside touches allowed, a touch outside the popup reaches the
		// interceptor below as ACTION_OUTSIDE.
		addPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		addPopupWindow
				.setTouchInterceptor(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Outside touches dismiss the popup unless the activity is finishing, and
						// they are consumed either way; all other events pass through.
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							if (!(getActivity().isFinishing()) && addPopupWindow != null
									&& addPopupWindow.isShowing())
								addPopupWindow.dismiss();
							return true;
						}
						return false;
					}
				});
		getResources().getDimension(R.dimen.action_bar_default_height);
		addPopupWindow.showAsDropDown(addButton);
	}
	
	private void showPasswordDialog(final String circleId, final String title,
			final String ownerUid) {
		// One PromptDialog is kept per fragment and shown with the shared dialogView.
		if (passwordDialog == null) {

			passwordDialog = new PromptDialog(getActivity());
		}

		((TextView) dialogView.findViewById(R.id.tv_dialog_text))
				.setText("此圈子为加密圈子，请输入密码");

		final EditText dialogEditText = (EditText) dialogView
				.findViewById(R.id.edittext_dialog);
		// The edit field and button are made visible and the divider hidden on every call, because
		// dialogView keeps whatever state the previous call left.
		dialogEditText.setVisibility(View.VISIBLE);
		dialogEditText.setHint("单行输入 禁止输入中文 汉字 特殊字符");
		
		KeyboardHelper.setup(dialogEditText,getContext(), null);

		dialogView.findViewById(R.id.view_line).setVisibility(View.GONE);
		Button button = (Button) dialogView
				.findViewById(R.id.button_dialog);
		button.setVisibility(View.VISIBLE);
		// Replacing the listener on each call makes the button verify against the circle tapped
		// most recently, not an earlier one.
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String str = dialogEditText.getText().toString();

				// The entered text is sent to the server unchanged. Only a successful verification
				// opens the circle and closes the dialog, so a rejected password leaves the dialog
				// open for another try.
				serverDao.cieclePassVerification(circleId, str,
						new RequestCallBack<String>() {

							@Override
							public void start() {

							}

							@Override
							public void finish(NetResponse<String> response) {
								if (response.netMsg.success) {
									CircleInfoActivity
									.startFromFragment(CircleFragment.this, circleId, ownerUid,
											title, "2", 1);
									passwordDialog.dismiss();
								}
							}
						});
			}
		});
		passwordDialog.show(dialogView);
		// After the show call, the activity is registered with the ActivityManager singleton only
		// when the dialog reports that it is not showing.
		if (!passwordDialog.dialog.isShowing())
			ActivityManager.getInstance().addActivity(getActivity());
	}
	
	private void loadCircles() {
		serverDao.CircleIndesList(pageIndex, pageSize,
				new RequestCallBack<CircleList>() {

					@Override
					public void start() {

					}

					@Override
					public void finish(NetResponse<CircleList> response) {
						// Completed before the success check, so the pull-to-refresh indicator
						// stops even when the request fails.
						refreshLayout.onRefreshComplete();

						if (response.netMsg.success) {
							try {
								// A successful response without content changes nothing. Otherwise
								// the own list drives the empty-text view: any rows hide it, and
								// no rows show it.
								if (response.content != null) {
									myCircleAdapter.setData(response.content.my_list);
									if (myCircleAdapter.getCount() > 0) {
										emptyText.setVisibility(View.GONE);
									} else if (myCircleAdapter.getCount() == 0) {
										emptyText.setVisibility(View.VISIBLE);
									}
									hotCircleAdapter.setData(response.content.all_list);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
	
	private void loadCachedCircles() {
		// Fills the lists the same way as loadCircles but from the local cache; a null cache
		// leaves both lists and the empty text untouched.
		CircleList circleList = serverDao.CircleIndesListCache();
		if (circleList != null) {
			myCircleAdapter.setData(circleList.my_list);
			if (myCircleAdapter.getCount() > 0) {
				emptyText.setVisibility(View.GONE);
			} else if (myCircleAdapter.getCount() == 0) {
				emptyText.setVisibility(View.VISIBLE);
			}

			hotCircleAdapter.setData(circleList.all_list);
		}
	}
	
	@Override
	public void onDestroy() {
		// Drops the delayed network load so that it cannot run after the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode){
			case REQUEST_SEARCH:
				// A search result resets the page before reloading, while a create result reloads
				// with the current page.
				pageIndex = 1;
				loadCircles();
				break;
			case REQUEST_CREATE:
				loadCircles();
				break;
			case REQUEST_LOGIN:
				BaseActivity.onLoginSuccess();
				break;
			}
		}
	}

}
