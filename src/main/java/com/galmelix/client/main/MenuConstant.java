/*
 * Holds the string codes that mark each menu category below, kept as strings rather than ints.
 */
package com.galmelix.client.main;

public class MenuConstant {
    public static final String MENU_TYPE_ART_COURSE = "3"; // 艺术课堂
    public static final String MENU_TYPE_CLASSIC_ART ="5"; // 藏品
    public static final String MENU_TYPE_MODERN_ART = "6"; // 艺术展览
    public static final String MENU_TYPE_AI_PLACE = "7"; // AI 风格绘画
}
