/*
 * Serves only as a namespace: the outer class has no fields and just groups two nested
 * Jackson-bound types. HomeActivityItemData holds an attentionState, description, id, image and
 * title and implements Serializable. HomeDailySelectionItemData holds content, id, image, subTitle
 * and title and extends BaseModel instead. Each keeps its values in private fields with plain
 * getters and setters.
 */
package com.galmelix.client.main.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.BaseModel;

import java.io.Serializable;

/**
 * An empty outer type is still annotated, so deserializing a body into it quietly ignores every
 * key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeDailySelectionDataBean implements Serializable {

    /**
     * Static nested, so Jackson can build it on its own without an outer instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HomeActivityItemData implements Serializable {
        /**
         * Raw string as sent; nothing here maps it to a boolean.
         */
        private String attentionState;
        private String description;
        private String id;
        private String image;
        private String title;

        public String getAttentionState() {
            return attentionState;
        }

        public void setAttentionState(String attentionState) {
            this.attentionState = attentionState;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Unlike the sibling type, it gets its base behavior from BaseModel instead of implementing
     * Serializable itself.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HomeDailySelectionItemData extends BaseModel {
        private String content;
        private String id;
        private String image;
        /**
         * title and subTitle are separate properties; neither is derived from the other.
         */
        private String subTitle;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
