/*
 * A single-method callback for reporting a double click.
 */
package com.galmelix.client.base;

public interface MyDoubleClickCallBack {
    void onDoubleClick();


}
