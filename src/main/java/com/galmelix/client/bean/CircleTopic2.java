/*
 * Serializable second-level reply with r_id, title, time, and the user's id, name and image.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class CircleTopic2  implements Serializable {

    public  String r_id;
    public  String title;
    public  String created_at;
    public  String u_id;
    public  String u_name;
    public  String u_image;

}
