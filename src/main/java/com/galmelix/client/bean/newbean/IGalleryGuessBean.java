/*
 * One suggested item. The server's id, image and title keys are renamed through @JsonProperty onto
 * the gussP-prefixed fields.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryGuessBean extends BaseResponseModel {

    /**
     * Jackson reads the JSON key id into gussPid and also writes it back under id. The Java name
     * never appears in JSON, and the same applies to image and title below.
     */
    @JsonProperty(value = "id")
    private String gussPid;
    @JsonProperty(value = "image")
    private String gussPUrl;
    @JsonProperty(value = "title")
    private String gussPName;
    /**
     * It has no annotation, so its JSON key is plates, matching the plates String in
     * IGalleryEquipmentBean.
     */
    private String plates;

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    public String getGussPid() {
        return gussPid;
    }

    public void setGussPid(String gussPid) {
        this.gussPid = gussPid;
    }

    public String getGussPUrl() {
        return gussPUrl;
    }

    public void setGussPUrl(String gussPUrl) {
        this.gussPUrl = gussPUrl;
    }

    public String getGussPName() {
        return gussPName;
    }

    public void setGussPName(String gussPName) {
        this.gussPName = gussPName;
    }
}
