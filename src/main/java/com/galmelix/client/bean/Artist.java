/*
 * Serializable artist record whose products_list holds ArtistProductsList entries. collection is
 * an int, while counts such as fans stay Strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;
import java.util.List;

public class Artist implements Serializable {
    public String image;
    public String nike;
    public int collection;
    public String fans;
    public String works_num;
    public String u_id;
    public List<ArtistProductsList> products_list;
}
