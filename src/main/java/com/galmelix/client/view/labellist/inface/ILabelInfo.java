/*
 * Lets a label list read the name and three color strings from any item type.
 */
package com.galmelix.client.view.labellist.inface;

public interface ILabelInfo<T> {
    String getLabelName(T item);

    String getTextColor(T item);

    String getBackgroundColor(T item);

    String getStrokeColor(T item);
}
