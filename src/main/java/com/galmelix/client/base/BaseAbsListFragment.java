/*
 * Base for list fragments. It inflates a layout holding a BZListView and an EmptyView under the
 * platform list and empty ids, and attaches the empty view to the list. It then sets the adapter,
 * which a subclass must assign before the view is created. Paging fields start at pageIndex 1 with
 * pageSize 10.
 */
package com.galmelix.client.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvodex.apps.ui.view.BZListView;
import com.ralvodex.apps.ui.view.EmptyView;
import com.galmelix.client.R;
import com.ixnezo.base.BaseSimpleAdapter;

public abstract class BaseAbsListFragment<T> extends BaseFragment {
	protected BZListView listView;
	protected EmptyView emptyView;
	public int pageIndex = 1;
	public int pageSize = 10;
	public Context activity;
	public BaseSimpleAdapter<T> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list_view, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity = getActivity();
		listView = (BZListView) view.findViewById(android.R.id.list);
		emptyView = (EmptyView) view.findViewById(android.R.id.empty);
		listView.setEmptyView(emptyView);
		// Tapping the empty view switches it to its loading state and sets pageIndex back to the
		// first page; no request is started here.
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyView.setLoadingData(true);
				pageIndex = 1;
			}
		});
		// If adapter is still null at this point, the list gets no adapter.
		listView.setAdapter(adapter);
	}
	

	/**
	 * Null or empty text falls back to the default no-data message.
	 */
	public void showEmptyText(String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = "没有数据哦";
		}
		emptyView.setEmptyText(msg);
	}
	
	public EmptyView getEmptyView() {
		return emptyView;
	}
	
	/**
	 * Only replaces the field; the list keeps the empty view attached in onViewCreated.
	 */
	public void setEmptyView(EmptyView emptyView) {
		this.emptyView = emptyView;
	}
}
