/*
 * Shows the free-stitch background screen by inflating its layout; it keeps no state and sets no
 * result.
 */
package com.galmelix.hzx.pesdk.ui.picstitch;

import android.app.Activity;
import android.os.Bundle;

import com.galmelix.hzx.pesdk.R;

public class FreeBackgroundActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_background);
    }
}
