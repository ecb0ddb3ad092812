/*
 * Model of one list entry. It holds count, secrecy, title, id, image, browse count and audio flag
 * as strings, plus the non-string fields selectMode, isSelect and nodataflag. Unlike the other
 * beans here it has no @JsonIgnoreProperties. Whether unknown keys make parsing fail therefore
 * depends on the mapper configuration or on BaseResponseModel.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class DrawlistBean extends BaseResponseModel {
    private String productNum;
    private String secrecy;
    private String title;
    private String drawlistId;
    private String image;
    private String browseNum;

    /**
     * The selectMode and isSelect fields are two independent booleans, both false by default;
     * nothing here ties one to the other.
     */
    private boolean selectMode;

    private boolean isSelect;

    /**
     * Primitive int defaulting to 0; the meaning of its values is set by the code that uses it.
     */
    private int nodataflag;

    private String ifAudio;

    public String getIfAudio() {
        return ifAudio;
    }

    public void setIfAudio(String ifAudio) {
        this.ifAudio = ifAudio;
    }

    public int getNodataflag() {
        return nodataflag;
    }

    public void setNodataflag(int nodataflag) {
        this.nodataflag = nodataflag;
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

    public String getSecrecy() {
        return secrecy;
    }

    public void setSecrecy(String secrecy) {
        this.secrecy = secrecy;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }
}
