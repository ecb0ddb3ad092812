/*
 * Response model that extends BaseResponseModel with two int fields, officialPush and
 * weekStatistic, exposed through plain getters and setters.
 */
package com.galmelix.client.httpApi.setting;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * With ignoreUnknown set, Jackson skips JSON fields that have no matching property instead of
 * failing to deserialize.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoticeSettingBean extends BaseResponseModel{
    private int officialPush;
    private int weekStatistic;

    public int getOfficialPush() {
        return officialPush;
    }

    public void setOfficialPush(int officialPush) {
        this.officialPush = officialPush;
    }

    public int getWeekStatistic() {
        return weekStatistic;
    }

    public void setWeekStatistic(int weekStatistic) {
        this.weekStatistic = weekStatistic;
    }
}
