/*
 * Reward entry holding name, price, user id, image and content strings.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class Reward implements Serializable {

    public String nike;
    public String price;
    public String uid;
    public String image;
    public String content;
}
