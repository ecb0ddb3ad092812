/*
 * Holds one child of an art relation result, as RelationResponse lists them: its data type, id,
 * image, original keyword and type, shown keyword and text, all strings read from JSON. Properties
 * the class lacks are skipped, and fields missing from the JSON stay null.
 */
package com.galmelix.client.art.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RelationChildBean implements Serializable {
    private String dataType;
    private String id;
    private String img;
    private String orgKeyword;
    private String orgType;
    /**
     * Written with a capital W; Jackson maps it through getShowKeyWord, so the JSON property must
     * be spelled showKeyWord exactly.
     */
    private String showKeyWord;
    private String text;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOrgKeyword() {
        return orgKeyword;
    }

    public void setOrgKeyword(String orgKeyword) {
        this.orgKeyword = orgKeyword;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getShowKeyWord() {
        return showKeyWord;
    }

    public void setShowKeyWord(String showKeyWord) {
        this.showKeyWord = showKeyWord;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
