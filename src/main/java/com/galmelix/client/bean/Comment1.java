/*
 * Serializable first-level comment whose r_comment_list holds its Comment2 replies, along with the
 * commenter's id, nike, content and image.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

public class Comment1 implements Serializable {

    public String u_id;
    public String nike;
    public String content;
    public String image;
    public String c_id;
    public List<Comment2> r_comment_list;

}
