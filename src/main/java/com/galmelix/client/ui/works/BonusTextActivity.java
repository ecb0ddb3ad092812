/*
 * Shows the activity_bonus_text layout and sets up no data or toolbar button; start opens it.
 */
package com.galmelix.client.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galmelix.client.R;
import com.galmelix.client.base.BaseActivity;

public class BonusTextActivity extends BaseActivity {

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_bonus_text, null);
    }

    /**
     * Uses startActivity rather than startActivityForResult, so no result comes back to the
     * caller.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity,
                BonusTextActivity.class));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initRightButton() {

    }
}
