/*
 * Record of s_id with its title, image, author ids and nike, avatar, read count, time fields,
 * content and p_id, all strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class Special implements Serializable {
    public String u_id;
    public String s_id;
    public String title;
    public String image;
    public String uid;
    public String created_at;
    public String read_num;
    public String nike;
    public String u_image;
    public String time;
    public String content;
    public String p_id;
}
