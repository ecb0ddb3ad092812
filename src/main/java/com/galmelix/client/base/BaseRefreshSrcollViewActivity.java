/*
 * Base activity whose content sits in a pull-to-refresh ScrollView between optional top and bottom
 * frames, under its own title bar with an exit button. bindViews fills the frames and the scroll
 * area from three hooks, and initData loads the first page. Each pull calls loadData and starts a
 * background timer that closes the refresh indicator after 2.5 s through refreshHandler.
 * handleResult pages adapter data like the list activity and also closes the indicator as soon as
 * it runs.
 */
package com.galmelix.client.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnezo.base.BaseSimpleAdapter;
import com.ixnezo.net.NetResponse;

import java.util.List;

public abstract class BaseRefreshSrcollViewActivity extends BaseActivity
		implements OnRefreshListener2<ScrollView> {

	protected PullToRefreshScrollView refreshScrollView;

	protected int pageNum = 1;
	public RelativeLayout titleBar;
	public TextView messageCountView;
	public TextView rightTextView;
	private FrameLayout topFrame;
	private FrameLayout bottomFrame;

	@Override
	protected View createContentView() {
		return getLayoutInflater().inflate(
				R.layout.pub_listview_refresh_with_header, null);
	}

	@Override
	protected void bindViews() {
		titleBar = (RelativeLayout) findViewById(R.id.title_action_bar);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_refresh);
		refreshScrollView.setOnRefreshListener(this);
		findViewById(R.id.action_bar_left_exit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		messageCountView = (TextView) findViewById(R.id.tv_private_mess_count);
		rightTextView = (TextView) findViewById(R.id.right_btn_text);

		topFrame = (FrameLayout) findViewById(R.id.frameTop);
		bottomFrame = (FrameLayout) findViewById(R.id.frameBottom);

		View topView = createTopView();
		if (topView != null) {
			topFrame.addView(topView);
		}

		View bottomView = createBottomView();
		if (bottomView != null) {
			bottomFrame.addView(bottomView);
		}

		// A ScrollView takes only one direct child, so createScrollContent must return a single
		// root and bindViews must run only once.
		View content = createScrollContent();
		if (content != null) {
			refreshScrollView.getRefreshableView().addView(content);
		}
	}

	/**
	 * Declared abstract again so each concrete subclass must implement setupViews itself.
	 */
	@Override
	protected abstract void setupViews();

	@Override
	protected void initData() {
		// pageNum starts at 1, so this loads the first page.
		loadData();
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there. Message 0 from
	 * the timer threads closes the refresh indicator, which those threads do not touch themselves.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0)
				refreshScrollView.onRefreshComplete();
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// do pull down
		pageNum = 1;
		loadData();
		// 模拟加载完成
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					// Sleeps 2.5 s off the main thread and then posts message 0. The indicator
					// therefore closes by then even if no response has reached handleResult; an
					// interrupt skips the message.
					Thread.sleep(2500);
					refreshHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// do pull up
		loadData();
		new Thread() {// 模拟加载完成
			@Override
			public void run() {
				super.run();
				try {
					// Same 2.5 s timer as pull-down.
					Thread.sleep(2500);
					refreshHandler.sendEmptyMessage(0);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	protected abstract void loadData();

	/**
	 * 加载更多数据
	 */
	protected abstract void loadMore();

	/**
	 * 处理请求返回结果
	 * 
	 * @param result
	 *            请求返回的结果
	 * @param adapter
	 *            appadapter
	 * @param list
	 *            列表数据
	 */
	@SuppressWarnings("rawtypes")
	protected void handleResult(NetResponse result, BaseSimpleAdapter adapter,
			List list) {
		refreshScrollView.onRefreshComplete();
		// A null adapter only closes the indicator; pageNum and the pull mode stay as they were.
		if (adapter != null) {
			if (result.netMsg.success) {
				if (pageNum == 1) {
					adapter.setData(list);
				} else {
					adapter.addData(list);
				}
				// A full page of 10 advances pageNum; for example, page 2 with 10 rows sets
				// pageNum to 3 and keeps pull-up on.
				if (list != null && list.size() == 10) {
					refreshScrollView.setMode(Mode.BOTH);
					pageNum++;
				} else {
					refreshScrollView.setMode(Mode.PULL_FROM_START);
				}
			} else if ("200".equals(result.netMsg.error_code)) {
				// No data
				if (pageNum == 1) {
					// Error code "200" on an unsuccessful response counts as no data: null goes to
					// the adapter and pull-up is turned off.
					adapter.setData(null);
				} else {
					adapter.addData(null);
				}
				refreshScrollView.setMode(Mode.PULL_FROM_START);
			}
		}
	}

	protected abstract View createTopView();

	protected abstract View createBottomView();

	protected abstract View createScrollContent();

}
