/*
 * Holds one album entry from the push album list. The sample below shows the server fields type,
 * drawlistId, title, productNum and image, all kept as strings; secrecy and macId are further
 * strings. Two booleans, selectMode and isSelect, track selection on screen and are not in that
 * sample. Jackson fills the fields through the setters and ignores properties it does not know.
 */
package com.galmelix.client.mine.mypush.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * desc   : 推送中的相册列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FolderListBean extends BaseResponseModel {

    /**
     * type : 2
     * drawlistId : 336ab916b72b4680b2cca1afbe43f024
     * title : 视频测试一
     * productNum : 0
     * image :
     */

    private String type;
    private String drawlistId;
    private String title;
    /**
     * Kept as a String; Jackson turns a numeric JSON value such as 0 into "0", so callers parse it
     * themselves if they need a number.
     */
    private String productNum;
    private String image;

    private boolean selectMode;//被选择模式。
    private boolean isSelect;//被选择模式下tag
    private String secrecy;//1：私密，0：公开
    private String macId;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDrawlistId() {
        return drawlistId;
    }

    public void setDrawlistId(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * The field isSelect is exposed through isSelect and setSelect, so the bean property Jackson
     * sees is named select, not isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getSecrecy() {
        return secrecy;
    }

    public void setSecrecy(String secrecy) {
        this.secrecy = secrecy;
    }

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    @Override
    public String toString() {
        // Prints only the five fields from the sample response; selection flags, secrecy and macId
        // are left out.
        return "FolderListBean{" +
                "type='" + type + '\'' +
                ", drawlistId='" + drawlistId + '\'' +
                ", title='" + title + '\'' +
                ", productNum='" + productNum + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
