package com.common.core.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * com.galmelix.client.thirdparty.view.EditTextClearAble under the name these layouts use.
 */
public class EditTextClearAble extends com.galmelix.client.thirdparty.view.EditTextClearAble {
    public EditTextClearAble(Context context) {
        super(context);
    }

    public EditTextClearAble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextClearAble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
