/*
 * Response wrapper holding a list of IGalleryFindSpecial entries, the type that
 * IGalleryFindSpecialDataBean also uses for its header.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryFindSpecialListBean extends BaseResponseModel {

    /**
     * This is null when the response has no list key.
     */
    private List<IGalleryFindSpecial> list;

    public List<IGalleryFindSpecial> getList() {
        return list;
    }

    public void setList(List<IGalleryFindSpecial> list) {
        this.list = list;
    }
}
