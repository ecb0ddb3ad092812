/*
 * Connects ArtAppreciationHeaderView's package-private view fields to views inside the inflated
 * header, and later disconnects them. The constructor looks up each id under source and casts the
 * view to the field's type. unbind nulls every field and may run only once per binding.
 */
package com.galmelix.client.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class ArtAppreciationHeaderView_ViewBinding implements Unbinder {
  private ArtAppreciationHeaderView target;

  public ArtAppreciationHeaderView_ViewBinding(ArtAppreciationHeaderView target, View source) {
    this.target = target;
    // Every lookup is required: a missing id or a view of the wrong class throws, and the message
    // names the field concerned.
    target.mArtAppreciationContent = Utils.findRequiredViewAsType(source, R.id.home_art_appreciation_header_content, "field 'mArtAppreciationContent'", LinearLayout.class);
    target.classicArtRl = Utils.findRequiredViewAsType(source, R.id.classicArtRl, "field 'classicArtRl'", RelativeLayout.class);
    target.classicIv = Utils.findRequiredViewAsType(source, R.id.classicIv, "field 'classicIv'", ImageView.class);
    target.classicTitleTv = Utils.findRequiredViewAsType(source, R.id.classicTitleTv, "field 'classicTitleTv'", TextView.class);
    target.modernArtRl = Utils.findRequiredViewAsType(source, R.id.modernArtRl, "field 'modernArtRl'", RelativeLayout.class);
    target.modernIv = Utils.findRequiredViewAsType(source, R.id.modernIv, "field 'modernIv'", ImageView.class);
    target.modernTitleTv = Utils.findRequiredViewAsType(source, R.id.modernTitleTv, "field 'modernTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ArtAppreciationHeaderView target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArtAppreciationContent = null;
    target.classicArtRl = null;
    target.classicIv = null;
    target.classicTitleTv = null;
    target.modernArtRl = null;
    target.modernIv = null;
    target.modernTitleTv = null;
  }
}
