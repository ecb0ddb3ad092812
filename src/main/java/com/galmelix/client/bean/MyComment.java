/*
 * One comment record as public strings: comment id, target p_id and title, author, content, time
 * and type.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class MyComment implements Serializable {
    public String c_id;
    public String title;
    public String image;
    public String u_id;
    public String u_name;
    public String content;
    public String created_at;
    public String p_id;
    public String type;
}
