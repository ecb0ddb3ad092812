/*
 * Binds JumpOverActivity's two buttons: each required view is found in a source view, stored in
 * the activity's button field, and has its clicks sent to change through a debouncing listener.
 * unbind undoes all of this and can run only once.
 */
package com.galmelix.client.bluetooth.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class JumpOverActivity_ViewBinding implements Unbinder {
  private JumpOverActivity target;

  private View configView;
  private View skipView;

  public JumpOverActivity_ViewBinding(JumpOverActivity target) {
    // With no source given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public JumpOverActivity_ViewBinding(final JumpOverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.configBtn, "field 'mConfigBtn' and method 'change'");
    target.mConfigBtn = Utils.castView(view, R.id.configBtn, "field 'mConfigBtn'", Button.class);
    configView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.change(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.skipBtn, "field 'mSkipBtn' and method 'change'");
    target.mSkipBtn = Utils.castView(view, R.id.skipBtn, "field 'mSkipBtn'", Button.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.change(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    JumpOverActivity target = this.target;
    // A second unbind call throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfigBtn = null;
    target.mSkipBtn = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    configView.setOnClickListener(null);
    configView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
