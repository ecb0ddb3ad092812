/*
 * Wraps an IGallerySlaveBean under the JSON key user, adding only that field to BaseResponseModel;
 * a reply without user leaves it null.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGallerySlaveUser extends BaseResponseModel implements Serializable {
    private IGallerySlaveBean user;

    public IGallerySlaveBean getUser() {
        return user;
    }

    public void setUser(IGallerySlaveBean user) {
        this.user = user;
    }
}
