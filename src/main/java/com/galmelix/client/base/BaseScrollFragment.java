/*
 * Abstract fragment base for scrollable pages: subclasses supply a title from resources and a
 * name, and must implement the vertical-scroll and fling-over callbacks of the scrollable UI
 * library.
 */
package com.galmelix.client.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.ixnezo.ui.scrollable.CanScrollVerticallyDelegate;
import com.ixnezo.ui.scrollable.OnFlingOverListener;

public abstract class BaseScrollFragment extends BaseFragment implements
		CanScrollVerticallyDelegate, OnFlingOverListener {

	static final String ARG_COLOR = "arg.Color";

	/**
	 * The cast to V is unchecked, so a mismatched view type surfaces as a ClassCastException where
	 * the caller assigns the result.
	 */
	protected <V> V findView(View layout, int viewId) {
		return (V) layout.findViewById(viewId);
	}

	public abstract CharSequence getTitle(Resources resources);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
    public abstract String getName();
}
