/*
 * An Android Filter whose filtering step returns null and whose publish step does nothing.
 */
package com.galmelix.client.util;

import android.widget.Filter;

public class NameFilterUtil extends Filter {
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        return null;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

    }

}
