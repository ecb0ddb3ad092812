/*
 * Holds a furnishing response as Jackson binds it: the response header plus a list of products,
 * where each product can carry a nested renovation style header. Unknown JSON fields are skipped
 * at the outer level and in each product, so extra server fields do not fail the parse. Java
 * serialization of the bean only succeeds if the header object is serializable as well.
 */
package com.galmelix.client.discovery.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FurnishingBean implements Serializable {
    /**
     * Kept exactly as it came back; nothing in this bean checks it.
     */
    private HeaderResponse header;
    /**
     * Jackson leaves this null when the JSON has no productList, so callers must check it before
     * iterating.
     */
    private List<ProductListBean> productList;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * One product entry. Every field except viewType is kept as text, so flags are compared as
     * strings.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ProductListBean implements Serializable {
        private String id;
        /**
         * ifAI and ifAudio stay as the sent strings and are not turned into booleans here.
         */
        private String ifAI;
        private String ifAudio;
        private String image;
        private String plates;
        /**
         * Null when the product has no such object in the JSON.
         */
        private RenovationStyleHeaderBean renovationStyleHeaderBean;
        private String title;
        /**
         * A primitive int, so it reads 0 when the JSON omits it.
         */
        private int viewType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIfAI() {
            return ifAI;
        }

        public void setIfAI(String ifAI) {
            this.ifAI = ifAI;
        }

        public String getIfAudio() {
            return ifAudio;
        }

        public void setIfAudio(String ifAudio) {
            this.ifAudio = ifAudio;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPlates() {
            return plates;
        }

        public void setPlates(String plates) {
            this.plates = plates;
        }

        public RenovationStyleHeaderBean getRenovationStyleHeaderBean() {
            return renovationStyleHeaderBean;
        }

        public void setRenovationStyleHeaderBean(RenovationStyleHeaderBean renovationStyleHeaderBean) {
            this.renovationStyleHeaderBean = renovationStyleHeaderBean;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
