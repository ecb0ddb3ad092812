/*
 * Maps one province entry, with its id, name and city list, from JSON and skips unknown keys. Any
 * fields declared by BaseResponseModel are read from the same object.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;

import java.util.List;

/**
 * A province of the region list (RegionInfoBean.regionList) with its cities.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProvinceInfoBean extends BaseResponseModel {
    private String areaid;
    private String areaname;
    /**
     * Null when the JSON has no cityList key; each element is bound as a CityInfoBean.
     */
    private List<CityInfoBean> cityList;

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

    public List<CityInfoBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityInfoBean> cityList) {
        this.cityList = cityList;
    }
}
