/*
 * Holds one block with an id, URL, int type, name, subtitle and int image id, each declared just
 * above its getter and setter with no checks.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;

public class IGalleryFindBlockBean extends CommonBaseBean {

    private String blockId;

    public String getBlockId() {
        return blockId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    private String blockUrl;

    public String getBlockUrl() {
        return blockUrl;
    }

    public void setBlockUrl(String blockUrl) {
        this.blockUrl = blockUrl;
    }

    /**
     * blockType and blockImageId are ints that read 0 until set, while the String fields read
     * null.
     */
    private int blockType;

    public int getBlockType() {
        return blockType;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    private String blockName;

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    private String blockSubName;// 副标题

    public String getBlockSubName() {
        return blockSubName;
    }

    public void setBlockSubName(String blockSubName) {
        this.blockSubName = blockSubName;
    }

    /**
     * blockImageId is an int while blockId is a String, so the two ids cannot be compared
     * directly.
     */
    private int blockImageId;//图片id

    public int getBlockImageId() {
        return blockImageId;
    }

    public void setBlockImageId(int blockImageId) {
        this.blockImageId = blockImageId;
    }


}
