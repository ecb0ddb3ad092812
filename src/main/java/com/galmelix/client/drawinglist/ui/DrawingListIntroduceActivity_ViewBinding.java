/*
 * Wires the views of a DrawingListIntroduceActivity layout into that activity's fields and sends
 * four clickable views to its handler methods. The constructor looks up each view by id under the
 * source view and casts it to the field's widget type. For the clickable views it also keeps the
 * raw view in a private field and attaches a debouncing click listener that calls the matching
 * target method. unbind reverses this by nulling every target field and detaching the listeners,
 * and it can succeed only once.
 */
package com.galmelix.client.drawinglist.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;
import com.galmelix.client.view.JustifyTextView;
import com.galmelix.client.view.flowView.FlowLayout;

public class DrawingListIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, held until unbind; null means the bindings were already cleared.
   */
  private DrawingListIntroduceActivity target;

  /**
   * Kept apart from target.mHostImage so unbind can detach the listener after the target fields
   * are nulled; the other three view fields serve the same purpose.
   */
  private View viewHostImage;

  private View viewBack;

  private View viewToEdit;

  private View viewAuthorArea;

  public DrawingListIntroduceActivity_ViewBinding(DrawingListIntroduceActivity target) {
    // Searches ids across the activity's whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DrawingListIntroduceActivity_ViewBinding(final DrawingListIntroduceActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description goes into the error ButterKnife raises when the view is missing or
    // has another type.
    target.mBackgroundIV = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackgroundIV'", ImageView.class);
    // The view backs both a field and a click handler, so it is fetched once as a plain View and
    // then cast, keeping the uncast reference for the listener.
    view = Utils.findRequiredView(source, R.id.drawing_introduce_host_image, "field 'mHostImage' and method 'backToDetail'");
    target.mHostImage = Utils.castView(view, R.id.drawing_introduce_host_image, "field 'mHostImage'", ImageView.class);
    viewHostImage = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps into a single backToDetail
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToDetail();
      }
    });
    target.mBrowseNum = Utils.findRequiredViewAsType(source, R.id.drawing_introduce_browse_num, "field 'mBrowseNum'", TextView.class);
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.drawing_introduce_title, "field 'mTitleTV'", TextView.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.drawing_introduce_avatar_image, "field 'mAvatarImg'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.drawing_introduce_name, "field 'mNameTV'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.drawing_introduce_flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.drawing_introduce_content, "field 'mContentTV'", JustifyTextView.class);
    view = Utils.findRequiredView(source, R.id.drawing_list_introduce_back, "field 'mBackIV' and method 'back'");
    target.mBackIV = Utils.castView(view, R.id.drawing_list_introduce_back, "field 'mBackIV'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawing_introduce_to_edit, "field 'mToEditTV' and method 'toEditDrawingSheet'");
    target.mToEditTV = Utils.castView(view, R.id.drawing_introduce_to_edit, "field 'mToEditTV'", TextView.class);
    viewToEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEditDrawingSheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.drawing_introduce_author_area, "field 'mAuthorAreaLL' and method 'jumpToArtistInfo'");
    target.mAuthorAreaLL = Utils.castView(view, R.id.drawing_introduce_author_area, "field 'mAuthorAreaLL'", LinearLayout.class);
    viewAuthorArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToArtistInfo();
      }
    });
  }

  @Override
  public void unbind() {
    DrawingListIntroduceActivity target = this.target;
    // Makes unbind single-use: a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the guard above.
    this.target = null;

    target.mBackgroundIV = null;
    target.mHostImage = null;
    target.mBrowseNum = null;
    target.mTitleTV = null;
    target.mAvatarImg = null;
    target.mNameTV = null;
    target.mFlowLayout = null;
    target.mContentTV = null;
    target.mBackIV = null;
    target.mToEditTV = null;
    target.mAuthorAreaLL = null;

    // Listeners are detached through the stored views because the target fields were nulled just
    // above.
    viewHostImage.setOnClickListener(null);
    viewHostImage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewToEdit.setOnClickListener(null);
    viewToEdit = null;
    viewAuthorArea.setOnClickListener(null);
    viewAuthorArea = null;
  }
}
