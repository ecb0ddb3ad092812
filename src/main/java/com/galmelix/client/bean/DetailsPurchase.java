/*
 * Serializable image entry with two image Strings and int gao and kuan values.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class DetailsPurchase  implements Serializable {
    public String image;
    public String a_image;
    public int gao;
    public int kuan;
}
