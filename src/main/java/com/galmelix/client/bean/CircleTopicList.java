/*
 * Serializable topic list entry with co_id, title, content, image, time and comms_num, plus name,
 * u_id and u_image.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class CircleTopicList implements Serializable {

    public  String name;
    public  String co_id;
    public  String title;
    public  String content;
    public  String u_id;
    public  String u_image;
    public  String comms_num;
    public  String created_at;
    public  String image;

}
