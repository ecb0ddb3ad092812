/*
 * Serializable comment entry with u_id, nike, content, image and c_id, all Strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class CommentList implements Serializable {
    public String u_id;
    public String nike;
    public String content;
    public String image;
    public String c_id;
}
