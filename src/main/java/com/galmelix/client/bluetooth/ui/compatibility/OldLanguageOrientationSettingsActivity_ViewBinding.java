/*
 * Connects OldLanguageOrientationSettingsActivity to its five option buttons. The constructor
 * finds each view by id, stores it in the matching activity field and attaches a debouncing click
 * listener that calls the matching handler, and unbind reverses both steps. The one-argument
 * constructor searches from the window's decor view. unbind can succeed only once, because it
 * clears target before anything else and a second call then throws IllegalStateException.
 */
package com.galmelix.client.bluetooth.ui.compatibility;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class OldLanguageOrientationSettingsActivity_ViewBinding implements Unbinder {
  private OldLanguageOrientationSettingsActivity target;

  /**
   * Kept so unbind can remove the listeners even after the activity fields are nulled.
   */
  private View chineseBtnView;
  private View englishBtnView;
  private View verticalBtnView;
  private View horizontalBtnView;
  private View nextBtnView;

  public OldLanguageOrientationSettingsActivity_ViewBinding(OldLanguageOrientationSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldLanguageOrientationSettingsActivity_ViewBinding(final OldLanguageOrientationSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.chineseBtn, "field 'mChineseBtn' and method 'setChineseState'");
    target.mChineseBtn = Utils.castView(view, R.id.chineseBtn, "field 'mChineseBtn'", Button.class);
    chineseBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs, and
    // this guard is shared by all such listeners, so two buttons tapped together fire only one
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChineseState();
      }
    });
    view = Utils.findRequiredView(source, R.id.englishBtn, "field 'mEnglishBtn' and method 'setEnglishState'");
    target.mEnglishBtn = Utils.castView(view, R.id.englishBtn, "field 'mEnglishBtn'", Button.class);
    englishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEnglishState();
      }
    });
    view = Utils.findRequiredView(source, R.id.verticalBtn, "field 'mVerticalBtn' and method 'setVerticalState'");
    target.mVerticalBtn = Utils.castView(view, R.id.verticalBtn, "field 'mVerticalBtn'", Button.class);
    verticalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVerticalState();
      }
    });
    view = Utils.findRequiredView(source, R.id.horizontalBtn, "field 'mHorizontalBtn' and method 'setHorizontalState'");
    target.mHorizontalBtn = Utils.castView(view, R.id.horizontalBtn, "field 'mHorizontalBtn'", Button.class);
    horizontalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHorizontalState();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'nextStep'");
    target.mNextBtn = Utils.castView(view, R.id.nextBtn, "field 'mNextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    OldLanguageOrientationSettingsActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChineseBtn = null;
    target.mEnglishBtn = null;
    target.mVerticalBtn = null;
    target.mHorizontalBtn = null;
    target.mNextBtn = null;

    // Removing each listener stops the views from keeping a reference back to the activity through
    // the handler calls.
    chineseBtnView.setOnClickListener(null);
    chineseBtnView = null;
    englishBtnView.setOnClickListener(null);
    englishBtnView = null;
    verticalBtnView.setOnClickListener(null);
    verticalBtnView = null;
    horizontalBtnView.setOnClickListener(null);
    horizontalBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
