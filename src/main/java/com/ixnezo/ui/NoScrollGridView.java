/*
 * Exposes the non-scrolling grid under this package; both constructors forward unchanged to the
 * base class.
 */
package com.ixnezo.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * com.galmelix.client.thirdparty.view.NoScrollGridView under the name these layouts use.
 */
public class NoScrollGridView extends com.galmelix.client.thirdparty.view.NoScrollGridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    /**
     * Used by layout inflation.
     */
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
