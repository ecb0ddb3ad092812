/*
 * Holds the fixed Chinese display labels for four user types.
 */
package com.galmelix.client.util;

public class UserTypeConstant {
    public static final String USER_TYPE_NORMAL = "个人";
    public static final String USER_TYPE_ARTIST = "艺术家";


    public static final String USER_TYPE_ORGAN = "机构";
    public static final String USER_TYPE_MUSEUM = "艺术馆";

}
