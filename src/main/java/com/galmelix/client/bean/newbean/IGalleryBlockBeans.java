/*
 * Wraps blockList, a list of entries each holding an id, image, name and block flag, for Jackson
 * to read from JSON. Both levels skip unknown keys.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryBlockBeans implements Serializable {
    /**
     * Null when the key is absent; the getter returns this same list object rather than a copy.
     */
    private List<IGalleryBlockBean> blockList;

    public List<IGalleryBlockBean> getBlockList() {
        return blockList;
    }

    public void setBlockList(List<IGalleryBlockBean> blockList) {
        this.blockList = blockList;
    }

    /**
     * Static, so it can be created without an enclosing IGalleryBlockBeans instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class IGalleryBlockBean implements Serializable {
        private String id;
        private String image;
        private String name;
        /**
         * Primitive boolean that defaults to false when the key is missing; Jackson maps it as
         * property block through isBlock and setBlock.
         */
        private boolean block;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isBlock() {
            return block;
        }

        public void setBlock(boolean block) {
            this.block = block;
        }
    }
}
