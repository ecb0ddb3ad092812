package com.ixnezo.ui;

import android.widget.TextView;

/**
 * com.galmelix.client.thirdparty.view.SmsButtonUtil under the name these screens use.
 */
public class SmsButtonUtil extends com.galmelix.client.thirdparty.view.SmsButtonUtil {
    public SmsButtonUtil(TextView button) {
        super(button);
    }
}
