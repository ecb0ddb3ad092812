package com.galmelix.client.bean;

import java.io.Serializable;

/**
 * One conversation row: sender id, avatar image, name, title, time text and a count string.
 */
public class PrivateLetter implements Serializable {

    public String u_id;
    public String image;
    public String name;
    public String title;
    public String times;
    public String count;

}
