/*
 * Pairs a HeaderResponse header with an ArrayList of ArtGalleryProductBean entries as Jackson
 * reads them; unknown keys are skipped, and a missing productList stays null rather than empty.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryUserWorksDataBean implements Serializable {
    private HeaderResponse header;
    private ArrayList<ArtGalleryProductBean> productList;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    public ArrayList<ArtGalleryProductBean> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ArtGalleryProductBean> productList) {
        this.productList = productList;
    }
}
