/*
 * Lists the view types of the drawing-list screens, each with a fixed int code from 1 to 6 that
 * the adapters compare against.
 */
package com.galmelix.client.drawinglist.adapter;

public enum AdapterValues {
    TYPE_TITLE_DRAWING_LIST_SELECT(1),
    TYPE_DRAWING_LIST_SECLECT(2),
    TYPE_TITLE_DRAWING_LIST(3),
    TYPE_DRAWING_LIST_DATA(4),
    TYPE_LABEL_TITLE(5),
    TYPE_LABEL_LIST(6);

    public final int TYPE;

    AdapterValues(int i) {
        TYPE = i;
    }

}
