/*
 * User profile fields bound from JSON, each a nullable String with a plain getter and setter;
 * unknown keys are dropped rather than failing the parse.
 */
package com.galmelix.client.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {
    /**
     * The accessor names set the JSON keys, so renaming getNike or setNike changes which key fills
     * this field.
     */
    private String nike;
    private String sex;
    private String surname;
    private String tel;
    /**
     * Kept as text; no numeric parsing happens here.
     */
    private String uid;
    private String image;

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
