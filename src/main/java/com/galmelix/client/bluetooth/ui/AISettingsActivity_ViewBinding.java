/*
 * Wires AISettingsActivity's views inside a root view: it finds the next button and the AiTb
 * switch by id, stores them in the activity's fields, and routes next-button clicks to next()
 * through a debouncing listener. ButterKnife.bind(activity, view) reaches the two-argument
 * constructor, and the one-argument form uses the window's decor view as the root.
 */
package com.galmelix.client.bluetooth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class AISettingsActivity_ViewBinding implements Unbinder {
    private AISettingsActivity target;

    private View nextBtnView;

    public AISettingsActivity_ViewBinding(AISettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AISettingsActivity_ViewBinding(final AISettingsActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'next'");
        target.mNextBtn = Utils.castView(view, R.id.nextBtn, "field 'mNextBtn'", Button.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        target.mAiTb = Utils.findRequiredViewAsType(source, R.id.AiTb, "field 'mAiTb'", Switch.class);
    }

    @Override
    public void unbind() {
        AISettingsActivity target = this.target;
        // target is cleared before anything else, so a second unbind throws instead of touching
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNextBtn = null;
        target.mAiTb = null;

        nextBtnView.setOnClickListener(null);
        nextBtnView = null;

    }
}
