/*
 * Holds one address entry as eight Strings that Jackson maps from JSON, with unknown keys skipped.
 * Values are stored and returned exactly as given, with no trimming, formatting or validation.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAddressBean implements Serializable {
    /**
     * Nothing here builds addressFinal from addressNm or detail. Each is filled from its own key,
     * so the three can disagree if the JSON sends them that way.
     */
    private String addressFinal;
    private String addressId;
    private String addressNm;
    private String detail;
    private String home;
    private String id;
    private String name;
    /**
     * Kept as a String, so any leading zeros in the value survive, which a numeric type would
     * drop.
     */
    private String tel;

    public String getAddressFinal() {
        return addressFinal;
    }

    public void setAddressFinal(String addressFinal) {
        this.addressFinal = addressFinal;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressNm() {
        return addressNm;
    }

    public void setAddressNm(String addressNm) {
        this.addressNm = addressNm;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
