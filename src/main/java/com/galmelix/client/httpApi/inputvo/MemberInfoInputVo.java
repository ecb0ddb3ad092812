/*
 * Plain holder of a member's profile fields, read from JSON by Jackson; every field is a string
 * with one getter and one setter, and nothing is checked or converted, so birthday and sex stay
 * exactly the text the JSON carried.
 */
package com.galmelix.client.httpApi.inputvo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * JSON properties that match no field are skipped instead of making Jackson throw, so extra keys
 * from the server don't break reading this object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MemberInfoInputVo implements Serializable {
    private String artistId;
    private String birthday;
    private String coverImage;
    private String id;
    private String image;
    private String nike;
    private String sex;

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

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
}
