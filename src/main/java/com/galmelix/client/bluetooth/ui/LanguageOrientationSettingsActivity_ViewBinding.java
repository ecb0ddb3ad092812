/*
 * Connects the activity's five buttons to its fields and click methods. The constructor looks up
 * each id in the source view, casts it to Button, stores it on the target and attaches a listener
 * that calls the matching method; unbind undoes all of this, and a second unbind throws.
 */
package com.galmelix.client.bluetooth.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

/**
 * Keeps the target and each bound view so unbind can clear the fields and listeners it set.
 */
public class LanguageOrientationSettingsActivity_ViewBinding implements Unbinder {

    private LanguageOrientationSettingsActivity target;
    private View chineseBtnView;
    private View englishBtnView;
    private View verticalBtnView;
    private View horizontalBtnView;
    private View nextBtnView;

    /**
     * Binds against the window's decor view; the activity's ButterKnife.bind call with
     * mPublicLayout uses the two-argument constructor instead.
     */
    public LanguageOrientationSettingsActivity_ViewBinding(LanguageOrientationSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LanguageOrientationSettingsActivity_ViewBinding(final LanguageOrientationSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is missing from source, so
        // each of the five buttons must exist in the bound layout.
        view = Utils.findRequiredView(source, R.id.chineseBtn, "field 'mChineseBtn' and method 'setChineseState'");
        target.mChineseBtn = Utils.castView(view, R.id.chineseBtn, "field 'mChineseBtn'", Button.class);
        chineseBtnView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
        // so a quick double tap sends one command.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setChineseState();
            }
        });
        view = Utils.findRequiredView(source, R.id.englishBtn, "field 'mEnglishBtn' and method 'setEnglishState'");
        target.mEnglishBtn = Utils.castView(view, R.id.englishBtn, "field 'mEnglishBtn'", Button.class);
        englishBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setEnglishState();
            }
        });
        view = Utils.findRequiredView(source, R.id.verticalBtn, "field 'mVerticalBtn' and method 'setVerticalState'");
        target.mVerticalBtn = Utils.castView(view, R.id.verticalBtn, "field 'mVerticalBtn'", Button.class);
        verticalBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setVerticalState();
            }
        });
        view = Utils.findRequiredView(source, R.id.horizontalBtn, "field 'mHorizontalBtn' and method 'setHorizontalState'");
        target.mHorizontalBtn = Utils.castView(view, R.id.horizontalBtn, "field 'mHorizontalBtn'", Button.class);
        horizontalBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setHorizontalState();
            }
        });
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'nextStep'");
        target.mNextBtn = Utils.castView(view, R.id.nextBtn, "field 'mNextBtn'", Button.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextStep();
            }
        });
    }

    /**
     * Clears target first, so a second call throws. Then it nulls the five fields and removes each
     * click listener so the views no longer reach the activity.
     */
    @Override
    public void unbind() {
        LanguageOrientationSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChineseBtn = null;
        target.mEnglishBtn = null;
        target.mVerticalBtn = null;
        target.mHorizontalBtn = null;
        target.mNextBtn = null;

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
