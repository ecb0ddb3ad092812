package com.common.core.view;

import android.content.Context;

/**
 * com.galmelix.client.thirdparty.view.RecycleViewDivider under the name these screens use.
 */
public class RecycleViewDivider extends com.galmelix.client.thirdparty.view.RecycleViewDivider {
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
