/*
 * Serializable entry in Artist.products_list, holding image, p_id and num as Strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class ArtistProductsList implements Serializable {
    public String image;
    public String p_id;
    public String num;
}
