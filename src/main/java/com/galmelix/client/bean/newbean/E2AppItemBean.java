/*
 * Jackson model with public fields only: an app name, description, image link, int status, and
 * week-day and work-day time strings, each with start and end. Jackson binds the public fields
 * directly without accessors, and unknown keys are ignored.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class E2AppItemBean extends BaseResponseModel {

    public String  appName;
    public String  weekDayTime;
    public String  weekDayStartTime;
    public String  weekDayEndTime;
    public String  workDayTime;
    public String  workDayStartTime;
    public String workDayEndTime;
    public String   appDesc;
    public String   imgUrl;
    public int   appStatus;

}
