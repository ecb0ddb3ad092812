/*
 * Codes stored in a record's type field, named product and album.
 */
package com.galmelix.client.stats;

public @interface StatsTypeValues {
    String KEY_VALUE_TYPE_PRODUCT = "1";
    String KEY_VALUE_TYPE_ALBUM = "2";
}
