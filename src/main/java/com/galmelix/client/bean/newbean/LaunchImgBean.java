/*
 * Holds a list of image strings, a last-change time kept as text, and a webp flag, bound by
 * Jackson with unknown keys ignored.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LaunchImgBean extends BaseResponseModel {

    private String lastLaunchPageTime;
    private List<String> lstLaunchPages;
    /**
     * Primitive int, so an absent key reads as 0. How a non-zero value is tested is left to
     * callers.
     */
    private int useWebp;

    public String getLastLaunchPageTime() {
        return lastLaunchPageTime;
    }

    public void setLastLaunchPageTime(String lastLaunchPageTime) {
        this.lastLaunchPageTime = lastLaunchPageTime;
    }

    public List<String> getLstLaunchPages() {
        return lstLaunchPages;
    }

    public void setLstLaunchPages(List<String> lstLaunchPages) {
        this.lstLaunchPages = lstLaunchPages;
    }

    public int getUseWebp() {
        return useWebp;
    }

    public void setUseWebp(int useWebp) {
        this.useWebp = useWebp;
    }
}
