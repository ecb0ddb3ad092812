/*
 * Jackson-bound wrapper for a list of artist entries. Each HomeArtListItemData holds an id, image,
 * nike, an attentionState string and that artist's ArtistProductBean list. Both classes skip
 * unknown JSON keys and only store values.
 */
package com.galmelix.client.main.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.ArtistProductBean;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeArtistListDataBean implements Serializable {
    /**
     * Stays null when the response has no memberList key, so iterate only after a null check.
     */
    private List<HomeArtListItemData> memberList;

    public List<HomeArtListItemData> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<HomeArtListItemData> memberList) {
        this.memberList = memberList;
    }

    /**
     * Static nested type, so Jackson can build it without an outer instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HomeArtListItemData implements Serializable {
        /**
         * Held as the raw string sent; no comparison or mapping to a boolean happens here.
         */
        private String attentionState;
        private String id;
        private String image;
        private String nike;
        /**
         * Per-artist product list; like memberList it is null when its key is absent.
         */
        private List<ArtistProductBean> productBeanList;

        public String getAttentionState() {
            return attentionState;
        }

        public void setAttentionState(String attentionState) {
            this.attentionState = attentionState;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getNike() {
            return nike;
        }

        public void setNike(String nike) {
            this.nike = nike;
        }

        public List<ArtistProductBean> getProductBeanList() {
            return productBeanList;
        }

        public void setProductBeanList(List<ArtistProductBean> productBeanList) {
            this.productBeanList = productBeanList;
        }
    }
}
