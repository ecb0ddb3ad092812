package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryUserWorksDataBean implements Serializable {
    private String header;
    private ArrayList<ArtGalleryProductBean> productList;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public ArrayList<ArtGalleryProductBean> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ArtGalleryProductBean> productList) {
        this.productList = productList;
    }
}
