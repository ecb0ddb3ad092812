/*
 * Finds videoTitleTv by id under source on construction and fails if the layout lacks it. unbind()
 * clears the field and throws if the bindings were already cleared.
 */
package com.galmelix.client.community.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class ExhibitionVideoTitleVH_ViewBinding implements Unbinder {
  private ExhibitionVideoTitleVH target;

  public ExhibitionVideoTitleVH_ViewBinding(ExhibitionVideoTitleVH target, View source) {
    this.target = target;

    target.videoTitleTv = Utils.findRequiredViewAsType(source, R.id.videoTitleTv, "field 'videoTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ExhibitionVideoTitleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTitleTv = null;
  }
}
