/*
 * Holds a set of payment parameters as Strings that Jackson fills from JSON and that read back
 * unchanged. No field is checked, signed or combined here, and keys without a matching property
 * are skipped.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryWxAliPayDataBean implements Serializable {
    private String appid;
    private String noncestr;
    /**
     * The setter name fixes the JSON key as packageX. A key spelled package has no property here,
     * so it is dropped as unknown and this value stays null.
     */
    private String packageX;
    private String partnerid;
    private String payFormOrData;
    private String prepayid;
    private String sign;
    /**
     * Kept as text, so a numeric JSON value such as 42 is stored as "42" and must be parsed before
     * any arithmetic.
     */
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPayFormOrData() {
        return payFormOrData;
    }

    public void setPayFormOrData(String payFormOrData) {
        this.payFormOrData = payFormOrData;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
