/*
 * Sets a TextView's text colour from a colour resource id, and skips an id of 0.
 */
package com.galmelix.client.mine.myattentionmvvm.view.callback;

import android.widget.TextView;

public class TextViewColorHelper {

    public static void loadBg(TextView view, int resourceId) {
        if (resourceId != 0) {
            view.setTextColor(view.getResources().getColor(resourceId));
        }
    }
}
