/*
 * Response model wrapping a list of MyPicGalleryListBean entries under the JSON key atlasList;
 * unknown keys are ignored and the list stays null when the key is absent.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyPicGalleryListVoBean extends BaseResponseModel{

    private List<MyPicGalleryListBean> atlasList;

    public List<MyPicGalleryListBean> getAtlasList() {
        return atlasList;
    }

    public void setAtlasList(List<MyPicGalleryListBean> atlasList) {
        this.atlasList = atlasList;
    }
}
