/*
 * Two shared colours, kept as hex strings in #RRGGBB form.
 */
package com.galmelix.client.config;

public class ColorStr {

    /**
     * 蓝色 #4B78A6
     */
    public static final String BLUE = "#4B78A6";

    /**
     * 橘黄色 #F5A623
     */
    public static final String ORANGE = "#F5A623";
}
