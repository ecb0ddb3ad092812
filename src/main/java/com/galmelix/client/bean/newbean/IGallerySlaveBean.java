/*
 * Holds one user's image, nike, uId and phone as strings on top of BaseResponseModel. Jackson
 * fills it through the setters and ignores unknown keys, and IGallerySlaveUser wraps one instance
 * under the key user.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGallerySlaveBean extends BaseResponseModel implements Serializable {
    private String image;
    private String nike;
    private String uId;
    private String phone;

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

    /**
     * The lower-case u after get keeps Jackson's property name as uId, matching the field;
     * renaming it to getUId would make Jackson read the key uid instead.
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
