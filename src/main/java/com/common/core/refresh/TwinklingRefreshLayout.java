package com.common.core.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout under the name these
 * screens use.
 */
public class TwinklingRefreshLayout extends com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout {
    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
