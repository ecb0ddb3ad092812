/*
 * Exposes the rounded image view under this package; each constructor passes its arguments
 * unchanged to the matching base constructor.
 */
package com.ixnezo.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * com.common.core.view.roundedImageView.RoundedImageView under the name these layouts use.
 */
public class RoundedImageView extends com.common.core.view.roundedImageView.RoundedImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form with the tag's attributes.
     */
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
