/*
 * Wires ExhibitionAuthorVH to its layout. The constructor finds each required view under source by
 * id, casts it to the field's type and writes it straight into the holder. It also attaches
 * debounced click listeners that call the holder's click methods. The three clickable views are
 * kept here so that unbind() can detach their listeners after clearing the holder's fields;
 * unbind() may run only once.
 */
package com.galmelix.client.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class ExhibitionAuthorVH_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind(); null marks the bindings as cleared.
   */
  private ExhibitionAuthorVH target;

  /**
   * Kept only so unbind() can remove the listeners from these views.
   */
  private View pavilionAreaClickView;
  private View hotestClickView;
  private View newestClickView;

  public ExhibitionAuthorVH_ViewBinding(final ExhibitionAuthorVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and this description text names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.exhibition_detail_pavilion_area, "field 'mPavilionArea' and method 'jumpToPavilionDetail'");
    // castView checks the view's type. The same view serves as both the bound field and the click
    // target.
    target.mPavilionArea = Utils.castView(view, R.id.exhibition_detail_pavilion_area, "field 'mPavilionArea'", LinearLayout.class);
    pavilionAreaClickView = view;
    // DebouncingOnClickListener ignores clicks until the main-thread message it posts re-enables
    // them, so a quick double tap calls jumpToPavilionDetail only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToPavilionDetail();
      }
    });
    // Views without click handlers are found and cast in a single step.
    target.mPavilionImg = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_pavilion_img, "field 'mPavilionImg'", ImageView.class);
    target.mPavilionName = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_pavilion_name, "field 'mPavilionName'", TextView.class);
    target.mPavilionSubtitle = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_pavilion_subtitle, "field 'mPavilionSubtitle'", TextView.class);
    target.mPavilionMore = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_pavilion_more, "field 'mPavilionMore'", ImageView.class);
    target.mPavilionProductNum = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_pavilion_product_num, "field 'mPavilionProductNum'", TextView.class);
    target.mSiftingLL = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_siftings, "field 'mSiftingLL'", LinearLayout.class);
    // Same pattern as the organisation area: the hot label is both mHotestTV and the target of
    // clickHotestFilter.
    view = Utils.findRequiredView(source, R.id.exhibition_detail_hotest_bt, "field 'mHotestTV' and method 'clickHotestFilter'");
    target.mHotestTV = Utils.castView(view, R.id.exhibition_detail_hotest_bt, "field 'mHotestTV'", TextView.class);
    hotestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHotestFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.exhibition_detail_newest_bt, "field 'mNewestTV' and method 'clickNewestFilter'");
    target.mNewestTV = Utils.castView(view, R.id.exhibition_detail_newest_bt, "field 'mNewestTV'", TextView.class);
    newestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNewestFilter();
      }
    });
    target.exhibition_detail_join_game_area = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_join_game_area, "field 'exhibition_detail_join_game_area'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExhibitionAuthorVH target = this.target;
    // A second unbind() fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    target.mPavilionArea = null;
    target.mPavilionImg = null;
    target.mPavilionName = null;
    target.mPavilionSubtitle = null;
    target.mPavilionMore = null;
    target.mPavilionProductNum = null;
    target.mSiftingLL = null;
    target.mHotestTV = null;
    target.mNewestTV = null;
    target.exhibition_detail_join_game_area = null;

    // Removing the listeners stops these views from calling back into the holder.
    pavilionAreaClickView.setOnClickListener(null);
    pavilionAreaClickView = null;
    hotestClickView.setOnClickListener(null);
    hotestClickView = null;
    newestClickView.setOnClickListener(null);
    newestClickView = null;
  }
}
