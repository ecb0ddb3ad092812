/*
 * An empty main activity shell: it returns layout id 0 and leaves its content and listener setup
 * hooks empty.
 */
package com.galmelix.client.main.ui;

import com.galmelix.client.base.IGalleryBaseActivity;

public class MainActivity extends IGalleryBaseActivity {

    private static final String TAG = "MainActivity";

    private boolean isJpush = false;

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initContentView() {

    }

    @Override
    protected void setContentListener() {

    }


}
