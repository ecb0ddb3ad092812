/*
 * Binds HomeLatestOnlineHeaderView's check-more image and its click handler, and unbind undoes
 * both.
 */
package com.galmelix.client.main.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class HomeLatestOnlineHeaderView_ViewBinding implements Unbinder {
  private HomeLatestOnlineHeaderView target;

  private View checkMoreView;

  public HomeLatestOnlineHeaderView_ViewBinding(final HomeLatestOnlineHeaderView target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler. The view is kept in
    // checkMoreView so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.home_latest_header_check_more, "field 'mCheckMoreIV' and method 'toCheckMore'");
    target.mCheckMoreIV = Utils.castView(view, R.id.home_latest_header_check_more, "field 'mCheckMoreIV'", ImageView.class);
    checkMoreView = view;
    // DebouncingOnClickListener ignores repeat clicks until its posted reset runs, then calls
    // toCheckMore on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toCheckMore();
      }
    });
  }

  @Override
  public void unbind() {
    HomeLatestOnlineHeaderView target = this.target;
    // A second unbind throws. The first also removes the click listener, so the view stops
    // referring to the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckMoreIV = null;

    checkMoreView.setOnClickListener(null);
    checkMoreView = null;
  }
}
