/*
 * Jackson wrapper for a response whose list array is read into EveryDailyPic items; unknown keys
 * are ignored, and a missing array leaves getList() returning null.
 */
package com.galmelix.client.discovery.everydaypic.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EveryDailyPicList extends BaseResponseModel {

    private List<EveryDailyPic> list;

    public List<EveryDailyPic> getList() {
        return list;
    }

    public void setList(List<EveryDailyPic> list) {
        this.list = list;
    }


}
