/*
 * Looks up PowerControlActivity's views under a root view, stores them in its fields and wires
 * click handling, then undoes all of it on unbind. Each id is found and cast to its field's type.
 * Five clickable views get a debouncing listener that calls target.openClock with the clicked
 * view. Those views are kept in private fields so their listeners can be removed later. unbind may
 * run only once; it clears every field it set and detaches every listener.
 */
package com.galmelix.client.bluetooth.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelix.client.R;

public class PowerControlActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private PowerControlActivity target;

    /**
     * These five fields exist only so unbind can remove the listeners attached in the constructor.
     */
    private View view7f090bcb;
    private View view7f0907db;
    private View view7f0907d8;
    private View view7f090384;
    private View view7f090891;

    /**
     * Uses the window's decor view as the root, so each id may sit anywhere in the activity's
     * window.
     */
    public PowerControlActivity_ViewBinding(PowerControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PowerControlActivity_ViewBinding(final PowerControlActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the quoted description names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.timerOn, "field 'mTimerOnTb' and method 'openClock'");
        target.mTimerOnTb = Utils.castView(view, R.id.timerOn, "field 'mTimerOnTb'", Switch.class);
        view7f090bcb = view;
        // All five clickable views call the same openClock, so openClock must tell them apart by
        // the view it receives. The debouncing listener drops clicks that arrive in quick
        // succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openClock(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mStartTimeTv, "field 'mStartTimeTv' and method 'openClock'");
        target.mStartTimeTv = Utils.castView(view, R.id.mStartTimeTv, "field 'mStartTimeTv'", TextView.class);
        view7f0907db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openClock(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mEndTimeTv, "field 'mEndTimeTv' and method 'openClock'");
        target.mEndTimeTv = Utils.castView(view, R.id.mEndTimeTv, "field 'mEndTimeTv'", TextView.class);
        view7f0907d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openClock(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dateTypeTv, "field 'mDateTypeTv' and method 'openClock'");
        target.mDateTypeTv = Utils.castView(view, R.id.dateTypeTv, "field 'mDateTypeTv'", TextView.class);
        view7f090384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openClock(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'openClock'");
        target.mNextBtn = Utils.castView(view, R.id.nextBtn, "field 'mNextBtn'", Button.class);
        view7f090891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openClock(p0);
            }
        });
        // These views get no listeners; findRequiredViewAsType combines the lookup and the cast in
        // one call.
        target.mRepeatRl = Utils.findRequiredViewAsType(source, R.id.repeatRl, "field 'mRepeatRl'", RelativeLayout.class);
        target.mOpenRl = Utils.findRequiredViewAsType(source, R.id.openRl, "field 'mOpenRl'", RelativeLayout.class);
        target.mCloseRl = Utils.findRequiredViewAsType(source, R.id.closeRl, "field 'mCloseRl'", RelativeLayout.class);
        // No type is given, so these three fields are assigned as plain View.
        target.mRepeatLine = Utils.findRequiredView(source, R.id.repeatLine, "field 'mRepeatLine'");
        target.mOpenLine = Utils.findRequiredView(source, R.id.openLine, "field 'mOpenLine'");
        target.mCloseLine = Utils.findRequiredView(source, R.id.closeLine, "field 'mCloseLine'");
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target before clearing fields makes a second call
        // fail at the null check instead of touching the activity again.
        PowerControlActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTimerOnTb = null;
        target.mStartTimeTv = null;
        target.mEndTimeTv = null;
        target.mDateTypeTv = null;
        target.mNextBtn = null;
        target.mRepeatRl = null;
        target.mOpenRl = null;
        target.mCloseRl = null;
        target.mRepeatLine = null;
        target.mOpenLine = null;
        target.mCloseLine = null;

        // The anonymous listeners capture target, so removing them drops the views' remaining
        // reference back to the activity through this binding.
        view7f090bcb.setOnClickListener(null);
        view7f090bcb = null;
        view7f0907db.setOnClickListener(null);
        view7f0907db = null;
        view7f0907d8.setOnClickListener(null);
        view7f0907d8 = null;
        view7f090384.setOnClickListener(null);
        view7f090384 = null;
        view7f090891.setOnClickListener(null);
        view7f090891 = null;
    }
}
