/*
 * Holds an area id and name, with a nested countryList of AreaInfoBean entries filled element by
 * element from a JSON array.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;

import java.util.List;

/**
 * A city of the region list with its districts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CityInfoBean extends BaseResponseModel {
    private String areaid;
    private String areaname;
    /**
     * Null when the key is missing and empty for an empty array, so callers check both before
     * listing districts.
     */
    private List<AreaInfoBean> countryList;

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

    public List<AreaInfoBean> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<AreaInfoBean> countryList) {
        this.countryList = countryList;
    }
}
