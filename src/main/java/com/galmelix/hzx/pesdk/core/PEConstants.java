/*
 * Preference file name and the default values returned when a key is missing or empty.
 */
package com.galmelix.hzx.pesdk.core;

public class PEConstants {

    final static String SHARED_CACHE_NAME = "boe.shared.name";

    final static String DEFAULT_STRING_VALUE = "ACME-DEFAULT";
    final static int DEFAULT_INT_VALUE = -1;
    final static float DEFAULT_FLOAT_VALUE = -1f;
    final static long DEFAULT_LONG_VALUE = -1;
    final static boolean DEFAULT_BOOLEAN_VALUE = false;

    /**
     * Matches the name given to filter group 5 when PEApplication seeds the database.
     */
    public final static String LAST_GROUP_NAME = "匠心";

}
