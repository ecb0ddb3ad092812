package com.galmelix.client.databinding;

import android.view.View;

public class ViewPaddingHelper {

    /**
     * Binding adapter: sets the bottom padding (in pixels), keeping the other three.
     */
    public static void setPaddingBottom(View view, int paddingBottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
    }
}
