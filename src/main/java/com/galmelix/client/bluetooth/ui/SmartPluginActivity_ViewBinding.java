/*
 * Binds SmartPluginActivity's fields to views found under a root view and routes clicks on the
 * next button to changeLockState. The constructor fills every field in turn, and unbind clears
 * them and the one listener it set. unbind may run only once per binding.
 */
package com.galmelix.client.bluetooth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class SmartPluginActivity_ViewBinding implements Unbinder {
    private SmartPluginActivity target;

    /**
     * Holds the clickable view so unbind can detach its listener after the target's field is
     * already null.
     */
    private View view7f090891;

    public SmartPluginActivity_ViewBinding(SmartPluginActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SmartPluginActivity_ViewBinding(final SmartPluginActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception that findRequiredView throws when the id
        // is not found under the root.
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'changeLockState'");
        target.mNextBtn = Utils.castView(view, R.id.nextBtn, "field 'mNextBtn'", Button.class);
        view7f090891 = view;
        // DebouncingOnClickListener suppresses a second click that arrives in quick succession, so
        // changeLockState is not called twice for one double-tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeLockState(v);
            }
        });
        target.mTimerWeatherSb = Utils.findRequiredViewAsType(source, R.id.timerWeatherSb, "field 'mTimerWeatherSb'", Switch.class);
        target.mStateIv = Utils.findRequiredViewAsType(source, R.id.stateIv, "field 'mStateIv'", ImageView.class);
        target.timeAndWeather = Utils.findRequiredViewAsType(source,R.id.time_and_weather,"field 'timeAndWeather'",TextView.class);
        target.e2SmartPluginLayout = Utils.findRequiredViewAsType(source,R.id.e2_smart_plugin_layout,"field 'e2SmartPluginLayout'",LinearLayout.class);
        target.audioInterpretationSt = Utils.findRequiredViewAsType(source,R.id.audio_interpretation_st, "field 'audioInterpretationSt'",Switch.class);
        target.magazineModerSt = Utils.findRequiredViewAsType(source,R.id.magazine_moder_st, "field 'magazineModerSt'", Switch.class);
    }

    @Override
    public void unbind() {
        SmartPluginActivity target = this.target;
        // A second unbind hits this check, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNextBtn = null;
        target.mTimerWeatherSb = null;
        target.mStateIv = null;
        target.timeAndWeather = null;
        target.e2SmartPluginLayout = null;
        target.audioInterpretationSt = null;
        target.magazineModerSt = null;
        // Removing the listener drops the anonymous class's reference to the activity held by the
        // view.
        view7f090891.setOnClickListener(null);
        view7f090891 = null;
    }
}
