/*
 * Response model holding a list of works. @JsonProperty maps the JSON property drawList onto the
 * Java field productList, so the wire name and the getter name differ; changing the annotation
 * value would leave the list unset.
 */
package com.galmelix.client.mine.mypush.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * desc   : 数据模型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkDetailsListDataBean extends BaseResponseModel {

    //接口返回的是drawList，属性注解为productList
    @JsonProperty("drawList")
    private List<DrawingProductDataBean> productList;

    public List<DrawingProductDataBean> getProductList() {
        return productList;
    }

    public void setProductList(List<DrawingProductDataBean> productList) {
        this.productList = productList;
    }
}
