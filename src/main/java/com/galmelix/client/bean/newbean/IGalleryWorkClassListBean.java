/*
 * Wraps the list of work-class type beans read from the productTypes key. Unknown keys are
 * ignored, and the list is null when productTypes is missing.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryWorkClassListBean extends BaseResponseModel {

    private List<IGalleryWorkClassTypeBean> productTypes;

    public List<IGalleryWorkClassTypeBean> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<IGalleryWorkClassTypeBean> productTypes) {
        this.productTypes = productTypes;
    }
}
