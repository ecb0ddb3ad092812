/*
 * Stores one image path string; the field name is capitalized, so the setter assigns it without
 * this.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class RegisterUserInfoEventBusBean extends BaseResponseModel {
    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }
}
