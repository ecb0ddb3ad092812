/*
 * Response model holding a single IGalleryEquipmentBean under the JSON key "equ". Jackson skips
 * unknown keys, and equ stays null when that key is absent.
 */
package com.galmelix.client.discovery.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultDevice extends BaseResponseModel {
    private IGalleryEquipmentBean equ;

    public IGalleryEquipmentBean getEqu() {
        return equ;
    }

    public void setEqu(IGalleryEquipmentBean equ) {
        this.equ = equ;
    }
}
