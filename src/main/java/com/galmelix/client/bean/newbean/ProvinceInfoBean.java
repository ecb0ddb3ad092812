package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProvinceInfoBean implements Serializable {
    private String areaid;
    private String areaname;
    private List<Object> cityList;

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

    public List<Object> getCityList() {
        return cityList;
    }

    public void setCityList(List<Object> cityList) {
        this.cityList = cityList;
    }
}
