/*
 * Shows the topic list of one circle, with pull-down refresh, pull-up paging and a drop-down menu
 * for attributes, members, joining and quitting. Launchers pass the circle id, owner uid, title
 * and circleType as intent extras. setupTitleBar reads the id and title, then initData reads the
 * owner and type, wires the list and create-topic button, and loads page 1. The static circleType
 * is overwritten by each successful join-info reply, and it decides whether a topic may be created
 * and whether the menu offers join or quit. A child screen returning RESULT_OK makes this screen
 * reload page 1 and report RESULT_OK to its own caller.
 */
package com.galmelix.client.ui.circle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.CircleTopicAdapter;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.CircleJoinSee;
import com.galmelix.client.bean.CircleTopicList;
import com.galmelix.client.util.ActivityReleaseUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;
import com.ixnezo.util.LogOut;
import com.ixnezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleInfoActivity extends BaseActivity {
	private PullToRefreshListView topicListView;
	private CircleTopicAdapter topicAdapter;
	String title;
	/**
	 * Last page that loaded successfully. Pull-up asks for pageIndex + 1, and only a successful
	 * reply updates it. Example: pageIndex is 2 and page 3 fails, so the next pull-up asks for
	 * page 3 again.
	 */
	private int pageIndex = 1;
	private final List<CircleTopicList> topics = new ArrayList<CircleTopicList>();
	private String pageSize = "10";
	private String circleId;
	private String ownerUid;
	public static final int topicRequestCode = 3;
	private PopupWindow morePopup;
	private static final int refreshRequestCode = 1;
	private static final int attributeRequestCode = 2;

	/**
	 * Static, so every instance shares it. "1" shows quit and hides join in the menu; "2" shows
	 * join and blocks topic creation.
	 */
	public static String circleType = null;

	/**
	 * Both launchers put the same four extras under "ciecleId", "title", "uid" and "circleType",
	 * and setupTitleBar and initData read them back under those exact keys. The caller gets its
	 * resultRequest back with RESULT_OK after a topic, attribute, join or quit change here.
	 */
	public static void startFromFragment(Fragment fragment, String circleId,
			String ownerUid, String title, String circleType, int resultRequest) {
		Intent intent = new Intent(fragment.getActivity(),
				CircleInfoActivity.class);
		intent.putExtra("ciecleId", circleId);
		intent.putExtra("title", title);
		intent.putExtra("uid", ownerUid);
		intent.putExtra("circleType", circleType);
		fragment.startActivityForResult(intent, resultRequest);

	}

	public static void startFromActivity(Activity activity, String circleId,
			String ownerUid, String title, String circleType, int resultRequest) {
		Intent intent = new Intent(activity, CircleInfoActivity.class);
		intent.putExtra("ciecleId", circleId);
		intent.putExtra("title", title);
		intent.putExtra("uid", ownerUid);
		intent.putExtra("circleType", circleType);
		activity.startActivityForResult(intent, resultRequest);
	}

	@Override
	protected View createContentView() {
		return getLayoutInflater().inflate(R.layout.activity_circle_info, null);
	}

	@Override
	protected void initViews() {
		topicAdapter = new CircleTopicAdapter(activity);
		topicListView = (PullToRefreshListView) findViewById(R.id.list_circle_refresh);
		View emptyView = findViewById(R.id.layoutEmpty);
    	topicListView.setEmptyView(emptyView);
	}

	@Override
	protected void initData() {
		// The join-info request goes out before circleType is read from the intent, and its reply,
		// whenever it runs, overwrites that intent value.
		loadCircleJoinInfo();
		ownerUid = getIntent().getStringExtra("uid");
		circleType = getIntent().getStringExtra("circleType");
		LogOut.d("话题发布者id",ownerUid+"");
		
		topicListView.setAdapter(topicAdapter);

		topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CircleTopicList ctl = (CircleTopicList) parent
						.getItemAtPosition(position);

				// Only items with both co_id and image set open the detail screen, whose result
				// comes back under topicRequestCode.
				if (ctl != null && ctl.co_id != null && ctl.image != null) {
					LogOut.d(" 要传递的图片地址 ", "  ctl.image= "+ctl.image);
					CircleTopicInfoActivity.start(activity, ctl.co_id,
							circleType, ctl.image, topicRequestCode);

				}
			}
		});

		topicListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down returns to page 1. Pull-up requests the page after pageIndex.
				pageIndex = 1;
				loadTopics();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadTopics(pageIndex + 1);

			}
		});

		findViewById(R.id.btn_circle_create_topic).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// This refreshes circleType for later taps, but the check below reads the
						// value held now: type "2" only shows a toast and never opens the create
						// screen.
						loadCircleJoinInfo();
							if("2".equals(circleType)){
								
								showToast("请先加入圈");
								return ;
							}
							CreateNewTopicActivity.start(activity,circleId,
									refreshRequestCode);
						}
				

				});

		loadTopics();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-OK results are ignored. Each known code marks this screen RESULT_OK so its caller
		// can refresh, then reloads page 1.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case refreshRequestCode:
				setResult(RESULT_OK);
				loadTopics();
				break;
			case attributeRequestCode:
				setResult(RESULT_OK);
				loadTopics();
				break;
			case topicRequestCode:
				setResult(RESULT_OK);
				// The toast text comes from the "showToast" extra when data is present; otherwise
				// a fixed message is shown.
				if (data != null) {
					showToast(data.getStringExtra("showToast"));
				} else {
					showToast("成功");
				}
				loadTopics();
				break;

			default:
				break;

			}
		}
	}

	@Override
	protected void setupTitleBar() {
		// circleId is set here, and loadTopics and loadCircleJoinInfo both read it, so this must
		// run before them.
		title = getIntent().getStringExtra("title");
		circleId = getIntent().getStringExtra("ciecleId");

		// A 15-char title becomes its first 12 chars plus "...", while a 12-char title is shown
		// whole.
		if (title.length() > 12) {
			title = title.substring(0, 12) + "...";
		}
		titleView.setText(title);

			rightButton.setImageResource(R.mipmap.icon_more);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					loadCircleJoinInfo();
					showMorePopup();
				}
			});
		
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	private void showMorePopup() {

		// The PopupWindow is created once and reused, but its content view and listeners are
		// rebuilt on each open.
		if (morePopup == null) {
			morePopup = new PopupWindow(activity);
		}

		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.popuwindow_circle, null);

		TextView addText = (TextView) contentView
				.findViewById(R.id.tv_add_circle);
		TextView createText = (TextView) contentView
				.findViewById(R.id.tv_create_circle);

		TextView attributeText = (TextView) contentView
				.findViewById(R.id.tv_attribute_circle);
		TextView attribute4Text = (TextView) contentView
				.findViewById(R.id.tv_attribute_4);
		
		// These labels replace the layout text. tv_add_circle opens attributes, tv_create_circle
		// opens members, tv_attribute_circle joins and tv_attribute_4 quits.
		addText.setText("圈子属性");
		createText.setText("圈子成员");
		attributeText.setText("加入圈子");
		attributeText.setVisibility(View.VISIBLE);
		attribute4Text.setText("退出圈子");
		
		
		// Type "1" shows quit and hides join, and "2" does the reverse. Any other value leaves
		// join visible and quit at its layout visibility.
		if(circleType.equals("1")){
			attribute4Text.setVisibility(View.VISIBLE);
			attributeText.setVisibility(View.GONE);
		}
		if(circleType.equals("2")){
			attributeText.setVisibility(View.VISIBLE);
			attribute4Text.setVisibility(View.GONE);
		}

		addText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (circleId != null) {
					CircleAttributeActivity.launch(activity, ownerUid,
							circleId, attributeRequestCode);
				}
				morePopup.dismiss();
			}
		});

		createText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CircleMemberActivity.start11(activity, ownerUid, circleId);
				morePopup.dismiss();
			}
		});

		attributeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (circleId != null) {
					// A successful join reports RESULT_OK and re-fetches join info, so circleType,
					// the menu and the topic gate follow the new membership. The popup closes at
					// once, without waiting for the reply.
					api.CircleJoinAdd(circleId,
							new RequestCallBack<String>() {

								@Override
								public void start() {

								}

								@Override
								public void finish(
										NetResponse<String> response) {
									if (response.netMsg.success) {
									CircleInfoActivity.this.setResult(RESULT_OK);

									loadCircleJoinInfo();
									}
								}
							});
					

				}
				
				morePopup.dismiss();

			}
		});

		attribute4Text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LogOut.d("mUid="+ownerUid,"   dao.getAccountid()="+api.getAccountid());
				// The owner, whose account id equals ownerUid, only gets a toast; anyone else
				// sends the quit request.
				if(api.getAccountid().equals(ownerUid)){
					ToastUtil.show(activity, "圈主不可以退出");
					morePopup.dismiss();
				}
				else {
					quitCircle();
					morePopup.dismiss();
				}

			}
		});


		morePopup.setContentView(contentView);
		morePopup.setFocusable(true);
		morePopup.setWidth(AbsListView.LayoutParams.WRAP_CONTENT);
		morePopup.setHeight(AbsListView.LayoutParams.WRAP_CONTENT);
		morePopup.setOutsideTouchable(true);
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Outside touches dismiss the popup and are consumed by returning true; other
				// touches pass through.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					if (!activity.isFinishing() && morePopup != null
							&& morePopup.isShowing()) {
						morePopup.dismiss();
					}
					return true;
				}
				return false;
			}
		});
		getResources().getDimension(R.dimen.action_bar_default_height);
		morePopup.showAsDropDown(rightButton);
	}

	/**
	 * Requests the first page of topics with a page size of 10.
	 */
	public void loadTopics() {
		loadTopics(1);
	}

	private void loadTopics(final int page) {
		api.CircleList(circleId, page, pageSize,
				new RequestCallBack<List<CircleTopicList>>() {

					@Override
					public void start() {

					}

					@Override
					public void finish(NetResponse<List<CircleTopicList>> response) {
						// Stopping the pull indicator before the success check means it also stops
						// after a failure.
						topicListView.onRefreshComplete();

						// A successful first page replaces the list; later pages are appended.
						// A failed reply keeps the current list.
						if (response.netMsg.success) {
							pageIndex = page;
							if (page == 1) {
								topics.clear();
							}
							if (response.content!= null) {
								topics.addAll(response.content);
							}
							topicAdapter.setData(topics);
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 获取圈子属性
	private void loadCircleJoinInfo() {
		// Only a successful reply with non-null types changes circleType; otherwise the previous
		// value stays.
		api.CircleJoinSee(circleId, new RequestCallBack<CircleJoinSee>() {

			@Override
			public void start() {
			}

			@Override
			public void finish(NetResponse<CircleJoinSee> response) {
				if (response.netMsg.success) {
					if (response.content.types != null) {
						circleType = response.content.types;
					}
				}
			}

		});
	}
	
	private void quitCircle(){
		api.circleJoinDel(circleId,api.getAccountid(),new RequestCallBack<String>() {

				@Override
			public void start() {

			}

			@Override
			public void finish(NetResponse<String> response) {
				// The screen closes with RESULT_OK only on success with desc exactly "删除成功"; any
				// other reply leaves it open.
				if (response.netMsg.success && response.netMsg.desc
						.equals("删除成功")) {
					CircleInfoActivity.this.setResult(RESULT_OK);
					CircleInfoActivity.this.finish();
				}
			}
		});			
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityReleaseUtil.release(null);
	}

}
