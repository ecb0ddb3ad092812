/*
 * Serializable artwork listing with public String fields for ids, image, title, classs, theme,
 * years, plates, u_image, u_name and creation time.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class ArtGallery implements Serializable {
    public String p_id;
    public String c_id;
    public String image;
    public String title;
    public String classs;
    public String theme;
    public String years;
    public String plates;
    public String u_image;
    public String u_name;
    public String created_at;
}
