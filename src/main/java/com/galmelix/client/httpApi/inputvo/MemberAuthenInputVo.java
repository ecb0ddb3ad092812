/*
 * Serializable holder of seven string fields, with plain getters and setters for JSON binding: a
 * name, a certificate type and code, three image fields and a user type.
 */
package com.galmelix.client.httpApi.inputvo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Jackson skips any JSON property that has no matching field here, instead of failing the whole
 * read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MemberAuthenInputVo implements Serializable {
    /**
     * The image fields are plain strings, and nothing here checks their content or format.
     */
    private String businessImage;
    private String certificateCode;
    /**
     * certificateType and userType are strings rather than enums, so any value is accepted here.
     */
    private String certificateType;
    private String name;
    private String orderImage;
    private String reverseImage;
    private String userType;

    public String getBusinessImage() {
        return businessImage;
    }

    public void setBusinessImage(String businessImage) {
        this.businessImage = businessImage;
    }

    public String getCertificateCode() {
        return certificateCode;
    }

    public void setCertificateCode(String certificateCode) {
        this.certificateCode = certificateCode;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderImage() {
        return orderImage;
    }

    public void setOrderImage(String orderImage) {
        this.orderImage = orderImage;
    }

    public String getReverseImage() {
        return reverseImage;
    }

    public void setReverseImage(String reverseImage) {
        this.reverseImage = reverseImage;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
