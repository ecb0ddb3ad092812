/*
 * Attaches OldAISettingsActivity's button and switch fields to views under a root view and sends
 * next-button clicks to target.next() through ButterKnife's DebouncingOnClickListener, which drops
 * rapid repeat clicks. unbind clears those fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.galmelix.client.bluetooth.ui.compatibility;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class OldAISettingsActivity_ViewBinding implements Unbinder {
  private OldAISettingsActivity target;

  private View nextBtnView;

  public OldAISettingsActivity_ViewBinding(OldAISettingsActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public OldAISettingsActivity_ViewBinding(final OldAISettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = Utils.castView(view, R.id.nextBtn, "field 'mNextBtn'", Button.class);
    // Kept so unbind can remove the click listener.
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });

    target.mAiTb = Utils.findRequiredViewAsType(source, R.id.AiTb, "field 'mAiTb'", Switch.class);
  }

  @Override
  public void unbind() {
    OldAISettingsActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextBtn = null;
    target.mAiTb = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
