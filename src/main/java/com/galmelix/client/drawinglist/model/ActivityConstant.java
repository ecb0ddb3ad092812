/*
 * Static constants holding five consecutive int codes and three string keys; the int values are
 * all distinct, so a comparison against one constant cannot match another.
 */
package com.galmelix.client.drawinglist.model;

/**
 * 常量
 */
public class ActivityConstant {
    public static final int NOT_FULL_SCREEN = 10000;
    public static final int VERTICAL_FULL_SCREEN = 10001;
    public static final int HORIZONTAL_FULL_SCREEN = 10002;
    public static final int REQUEST_FULL_SCREEN_SHOW_CODE = 10003;
    public static final int RESULT_FULL_SCREEN_SHOW_CODE = 10004;
    public static final String SCREEN_TYPE = "screen_type";
    public static final String PICTURE_STORY_BOOK_ID = "storyBookId";
    public static final String PICTURE_STORY_BOOK_NAME = "storyBookName";
}
