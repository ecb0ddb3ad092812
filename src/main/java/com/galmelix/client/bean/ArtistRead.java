/*
 * Serializable artist detail. collection is an int flag, 0 for not followed and 1 for followed,
 * while the counts arrive as numeric strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class ArtistRead implements Serializable {

    public String image;
    public String nike;
    public String content;
    public int collection;  // 0 未关注  1 已关注
    public String fans; // "1100",
    public String works_num; // "109",
    public String collection_num; // "100",
    public String u_id; // "107"
}
