/*
 * Callback taking a label's name and its position.
 */
package com.galmelix.client.view.labellist.inface;

public interface IOnItemClickListener {
    void onClick(String name, int position);
}
