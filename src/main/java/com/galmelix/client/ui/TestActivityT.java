/*
 * Test screen that inflates activity_test through data binding and logs each touch under the
 * "zoom" tag, both before and after the default dispatch and the default activity-level handling.
 */
package com.galmelix.client.ui;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseDataBindingActivity;
import com.task.force.commonacc.sdk.log.Logger;

public class TestActivityT extends BaseDataBindingActivity {
    private FrameLayout container;

    @Override
    public void initData() {

    }

    @Override
    public void bindLayout() {
        // The returned binding is not kept, so nothing here reads views through it.
        DataBindingUtil.setContentView(this, R.layout.activity_test);

    }

    @Override
    public void initView() {


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Logger.YMM().e("zoom", "activity  onTouchEvent " + event.getAction() + "   time   " + System.currentTimeMillis());
        // Android reaches this only when no view in the window consumed the event; the result
        // passes through unchanged.
        boolean result = super.onTouchEvent(event);
        Logger.YMM().e("zoom", "activity  onTouchEvent result  " + result + "   time   " + System.currentTimeMillis());
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Logger.YMM().e("zoom", "activity  dispatchTouchEvent   " + event.getAction() + "   time   " + System.currentTimeMillis());
        // The super call runs the whole view chain, so these two logs bracket the full dispatch
        // time.
        boolean result = super.dispatchTouchEvent(event);
        Logger.YMM().e("zoom", "activity  dispatchTouchEvent  result  " + result);
        return result;
    }
}
