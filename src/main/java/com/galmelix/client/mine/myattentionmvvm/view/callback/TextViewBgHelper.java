package com.galmelix.client.mine.myattentionmvvm.view.callback;

import android.widget.TextView;

public class TextViewBgHelper {

    /**
     * Binding adapter: puts the icon (a drawable resource) above the text. A resource id of 0 is
     * skipped.
     */
    public static void loadTextViewDraw(TextView view, int resourceId) {
        if (resourceId != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, resourceId, 0, 0);
        }
    }
}
