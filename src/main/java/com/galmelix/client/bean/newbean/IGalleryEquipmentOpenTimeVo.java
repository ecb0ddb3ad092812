/*
 * Response wrapper that carries the list of screen-timing entries (IGalleryEquipmentOpenTimeBean)
 * for the device schedules.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryEquipmentOpenTimeVo extends BaseResponseModel {

    /**
     * This stays null when the response has no powerTimes key. An empty JSON array gives an empty
     * list instead.
     */
    private List<IGalleryEquipmentOpenTimeBean> powerTimes;

    public List<IGalleryEquipmentOpenTimeBean> getPowerTimes() {
        return powerTimes;
    }

    public void setPowerTimes(List<IGalleryEquipmentOpenTimeBean> powerTimes) {
        this.powerTimes = powerTimes;
    }
}
