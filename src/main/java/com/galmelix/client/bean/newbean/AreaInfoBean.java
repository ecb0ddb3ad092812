/*
 * Holds an area id and name as Strings, bound from JSON with unknown keys skipped, plus whatever
 * BaseResponseModel carries.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;

/**
 * A district of the region list (third level).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaInfoBean extends BaseResponseModel {
    /**
     * Uses the same key names as CityInfoBean's own id and name, so both levels read alike.
     */
    private String areaid;
    private String areaname;

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
