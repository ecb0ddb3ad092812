/*
 * Response model carrying four date strings: dayOfWeek, solar, ganZhi and lunar. Each is stored as
 * received. Nothing here computes or checks one from another, so they agree only when the response
 * does.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareGanzhiBean extends BaseResponseModel {
    private String dayOfWeek;
    private String solar;
    private String ganZhi;
    private String lunar;

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getSolar() {
        return solar;
    }

    public void setSolar(String solar) {
        this.solar = solar;
    }

    public String getGanZhi() {
        return ganZhi;
    }

    public void setGanZhi(String ganZhi) {
        this.ganZhi = ganZhi;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }
}
