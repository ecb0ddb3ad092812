/*
 * Payment parameter set of six public strings whose toString lists all of them, sign included,
 * each in quotes.
 */
package com.galmelix.client.bean;

import java.io.Serializable;

public class WxPayAccets implements Serializable {

    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, since string concatenation renders null
        // literally.
        return "WxPayAccets{" +
                "appid='" + appid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
