/*
 * Serializable data holder with six string fields for an address entry, exposed through plain
 * getters and setters for JSON binding.
 */
package com.galmelix.client.httpApi.inputvo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Jackson skips any JSON property that has no matching field here, instead of failing the whole
 * read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressInputVo implements Serializable {
    /**
     * Every field is a String that starts as null, and it stays null until its setter runs or
     * Jackson fills it.
     */
    private String addressId;
    private String consignee;
    private String detail;
    private String phone;
    private String region;
    private String uId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * The getter and setter keep the lowercase u of the uId field in their names.
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
