/*
 * Holds seven int view-type constants with distinct values one through seven, used as item type
 * keys.
 */
package com.galmelix.client.message;

public class MsgCenterKeyConstant {
    public static final int VIEW_TYPE_BIND = 1;
    public static final int VIEW_TYPE_CONTACT_SERVER = 2;
    public static final int VIEW_TYPE_CONTACT_VIP = 3;
    public static final int VIEW_TYPE_COMMENT = 4;
    public static final int VIEW_TYPE_SYS = 5;
    public static final int VIEW_TYPE_IM = 6;
    public static final int VIEW_TYPE_NOMORE = 7;
}
