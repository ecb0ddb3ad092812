/*
 * Lists the user's private messages in a pull-to-refresh list, ten per page, and lets the user
 * select and delete conversations. loadMessages requests the page in pageIndex, and onListLoaded
 * replaces or appends the adapter data, advancing pageIndex only after a full page. The title
 * button toggles an editing mode that shows the bottom bar with select-all and delete, while
 * selectedIds holds the u_id of every checked row. Deleting, pulling down, onRestart and
 * refreshOnShow all reload from page one.
 */
package com.galmelix.client.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;
import com.galmelix.client.bean.PrivateLetter;
import com.galmelix.client.ui.works.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnezo.base.BaseSimpleAdapter;
import com.ixnezo.net.NetResponse;
import com.ixnezo.net.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrivateLetterAdapter;

/**
 * 我的私信
 */
public class PrivateLetterActivity2 extends BaseActivity 
			implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private PrivateLetterAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * Next page to request; the value 1 makes the next response replace the list instead of
	 * appending to it.
	 */
	protected int pageIndex = 1;
	private boolean editing = false;
	private View bottomLayout;
	/**
	 * u_id values of the checked rows, kept free of duplicates; created in initData and sent as-is
	 * by deleteSelected.
	 */
	private List<String> selectedIds;

	public static void launch(Context context) {
		Intent intent = new Intent(context, PrivateLetterActivity2.class);
		context.startActivity(intent);
	}

	@Override
	protected View createContentView() {
		View root = getLayoutInflater().inflate(
				R.layout.activity_private_letter2, null);
		return root;
	}

	@Override
	protected void initTitleBar() {
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText("编辑");
		titleRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				editing = !editing;

				if (adapter.getCount() > 0) {
					if (adapter != null) {
						adapter.setEditing(editing);
					}
					if (editing) {
						bottomLayout.setVisibility(View.VISIBLE);
					} else {
						bottomLayout.setVisibility(View.GONE);
					}
					Log.d(tag, "=====isEditting======" + editing);
					if (editing) {
						titleRight.setText("完成");
					} else {
						titleRight.setText("编辑");
					}
				} else {
					showToast("暂无私信可编辑");
				}
			}
		});
	}

	@Override
	protected void initViews() {
		bottomLayout = findViewById(R.id.layout_buttom);
		listView = (PullToRefreshListView) findViewById(R.id.listview_refresh);
		listView.setOnRefreshListener(this);
		findViewById(R.id.tv_all).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (adapter != null) {
							adapter.selectAll();
							if (selectedIds != null) {
								selectedIds.clear();
							}
							// Select-all rebuilds the id list from every row the adapter currently
							// holds, so only pages already loaded are included.
							List<PrivateLetter> l = adapter.getList();
							if(l != null){
								for (int i = 0; i < l.size(); i++) {
									selectedIds.add(l.get(i).u_id);
								}
							}
						}
					}
				});
		findViewById(R.id.tv_del).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteSelected();
					}
				});
	}

	@Override
	protected void initData() {
		selectedIds = new ArrayList<String>();
		if (adapter == null) {
			adapter = new PrivateLetterAdapter(this);
		}

		listView.setAdapter(adapter);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				loadMessages();
			}
		}, 500);

		adapter.setListener(new PrivateLetterAdapter.OnLetterActionListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked, PrivateLetter info, int position) {
				if (isChecked) {
					// The contains checks keep selectedIds duplicate-free and make unchecking a
					// row that was never added a no-op.
					if (!selectedIds.contains(info.u_id)) {
						selectedIds.add(info.u_id);
					}
				} else {
					if (selectedIds.contains(info.u_id)) {
						selectedIds.remove(info.u_id);
					}
				}
			}

			@Override
			public void onItemClick(View view, PrivateLetter data, int position) {
				ChatActivity.startChat(activity, data.u_id, data.name);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		pageIndex = 1;
		loadMessages();
	}

	@Override
	protected void refreshOnShow() {
		super.refreshOnShow();
		pageIndex = 1;
		loadMessages();
	}

	private void deleteSelected() {
		if (selectedIds != null && selectedIds.size() != 0) {
			api.delPrivateLetter(selectedIds,
					new RequestCallBack<String>() {
						@Override
						public void start() {

						}

						@Override
						public void finish(NetResponse<String> response) {
							// Only a successful delete clears the selection and reloads from page
							// one, so removed rows drop out of the list; a failed one leaves
							// everything unchanged.
							if (response.netMsg.success) {
								selectedIds.clear();
								pageIndex = 1;
								loadMessages();
							}
						}
					});
		} else {
			showToast("请选择要删除的信息");
		}
	}

	private void loadMessages() {
		// Requests page pageIndex with a page size of "10"; onListLoaded compares against the same
		// 10 to decide whether more pages may exist.
		api.userMessageMyList(pageIndex, "10",
				new RequestCallBack<List<PrivateLetter>>() {
					@Override
					public void start() {

					}

					@Override
					public void finish(NetResponse<List<PrivateLetter>> response) {
						onListLoaded(response, adapter, response.content);
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;
		loadMessages();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMessages();
	}

	@SuppressWarnings("rawtypes")
	protected void onListLoaded(NetResponse response, BaseSimpleAdapter adapter, List data) {
		listView.onRefreshComplete();
		if (response.netMsg.success) {
			if (pageIndex == 1) {
				adapter.setData(data);
			} else {
				adapter.addData(data);
			}
			// A full page means more may follow: page 1 returning 10 items enables pull-up and
			// moves pageIndex to 2, while 4 items leaves pull-down only and pageIndex stays at 1.
			if (data != null && data.size() == 10) {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
				pageIndex++;
			} else {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// With no rows left, editing mode is switched off on the activity's own adapter field
			// (the parameter shadows it), so the title and bottom bar leave edit state.
			if(adapter.getCount() == 0){
				bottomLayout.setVisibility(View.GONE);
				editing = false;
				this.adapter.setEditing(false);
				titleRight.setText("编辑");
			}
		} else if ("200".equals(response.netMsg.error_code)) {
			if (pageIndex == 1) {
				adapter.setData(null);
			} else {
				adapter.addData(null);
			}
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	
}
