/*
 * Binds a response whose config object carries a content string and two image strings, oldImage
 * and newImage. Unknown keys are skipped at both levels.
 */
package com.galmelix.client.bean.newbean.oldpic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OldPicHome implements Serializable {
    /**
     * Null when the JSON has no config key, so getConfig() needs a null check before its fields
     * are read.
     */
    private Data config;

    public Data getConfig() {
        return config;
    }

    public void setConfig(Data config) {
        this.config = config;
    }

    /**
     * This file's own nested class, bound from the config object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements Serializable {
        private String content;
        private String oldImage;
        private String newImage;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOldImage() {
            return oldImage;
        }

        public void setOldImage(String oldImage) {
            this.oldImage = oldImage;
        }

        public String getNewImage() {
            return newImage;
        }

        public void setNewImage(String newImage) {
            this.newImage = newImage;
        }
    }
}
