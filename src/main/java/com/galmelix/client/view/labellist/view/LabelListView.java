/*
 * Adapts GameLabel to BaseLabelListView by returning its fields unchanged. The one- and
 * two-argument constructors pass null attributes and a default style of 0 down to the
 * three-argument constructor, so all setup happens in the base class.
 */
package com.galmelix.client.view.labellist.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galmelix.client.view.labellist.GameLabel;
import com.galmelix.client.view.labellist.view.base.BaseLabelListView;

public class LabelListView extends BaseLabelListView<GameLabel> {
    public LabelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LabelListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelListView(Context context) {
        this(context, null);
    }

    @Override
    public String getLabelName(GameLabel label) {
        return label.name;
    }

    @Override
    public String getTextColor(GameLabel label) {
        return label.textColor;
    }

    @Override
    public String getBackgroundColor(GameLabel label) {
        return label.backgroudColor;
    }

    @Override
    public String getStrokeColor(GameLabel label) {
        return label.strokeColor;
    }
}
