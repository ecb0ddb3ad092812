package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Fields this class does not declare are ignored, so extra server fields do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FindRequestDataBean extends BaseResponseModel{

    private List<IGalleryFilterBean> productTypes;

    /**
     * Stays null, not empty, when the response lacks a list field.
     */
    private List<IGalleryFindSpecial> list;

    public List<IGalleryFilterBean> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<IGalleryFilterBean> productTypes) {
        this.productTypes = productTypes;
    }

    public List<IGalleryFindSpecial> getList() {
        return list;
    }

    public void setList(List<IGalleryFindSpecial> list) {
        this.list = list;
    }
}
