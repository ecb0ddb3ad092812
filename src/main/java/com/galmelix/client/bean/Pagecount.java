/*
 * One work entry in a paged list: work and owner ids, owner name and avatar, title, image and
 * image_url, and descriptive and collection fields, all strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class Pagecount implements Serializable {
    private static final long serialVersionUID = 1L;
    public String p_id;
    public String u_id;
    public String u_name;
    public String u_image;
    public String title;
    public String image;
    public String image_url;
    public String years;
    public String plates;
    public String theme;
    public String classs;
    public String collection;
    public String coll_nums;
    public String created_at;
}
