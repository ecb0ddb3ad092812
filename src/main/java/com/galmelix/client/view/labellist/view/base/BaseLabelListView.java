package com.galmelix.client.view.labellist.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galmelix.client.view.labellist.inface.ILabelInfo;

/**
 * Base of a list of labels; a subclass says, per item, its text and the colours it is drawn in.
 */
public abstract class BaseLabelListView<T> extends LinearLayout implements ILabelInfo<T> {

    public BaseLabelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
