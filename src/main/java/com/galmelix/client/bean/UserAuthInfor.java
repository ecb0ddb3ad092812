/*
 * Authentication record as public strings: contact phone and name, a_id, state, order image and
 * code, content, type and uid.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class UserAuthInfor implements Serializable {
    public String tel;
    public String name;
    public String a_id;
    public String state;
    public String order_image;
    public String image_url;
    public String order_code;
    public String content;
    public String type;
    public String uid;
}
