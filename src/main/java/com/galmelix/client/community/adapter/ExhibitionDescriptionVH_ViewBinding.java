/*
 * Binds the webView and webViewLl fields of ExhibitionDescriptionVH to their views by id on
 * construction, and fails if either id is missing from the layout. unbind() nulls both fields and
 * throws if it is called a second time.
 */
package com.galmelix.client.community.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class ExhibitionDescriptionVH_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run.
   */
  private ExhibitionDescriptionVH target;

  public ExhibitionDescriptionVH_ViewBinding(ExhibitionDescriptionVH target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.exhibition_detail_content, "field 'webView'", WebView.class);
    target.webViewLl = Utils.findRequiredViewAsType(source, R.id.webViewLl, "field 'webViewLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExhibitionDescriptionVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.webViewLl = null;
  }
}
