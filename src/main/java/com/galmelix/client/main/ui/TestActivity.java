/*
 * Bare activity that only shows the test layout when created, with no behaviour of its own.
 */
package com.galmelix.client.main.ui;

import android.app.Activity;
import android.os.Bundle;

import com.galmelix.client.R;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
